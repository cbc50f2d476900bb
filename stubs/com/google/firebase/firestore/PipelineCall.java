// Stand-in for gRPC's in-process server-streaming ExecutePipeline call against FirestoreServer.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import firestoreutil.ExecutePipelineRequest;
import firestoreutil.ExecutePipelineResponse;
import java.util.Map;
import remote.ChannelCore;
import remote.PipelineCallback;

public final class PipelineCall implements OnCompleteListener {
    private final PipelineCallback callback;
    private final ExecutePipelineRequest request;

    // Tag 3 (the only one): start the call once it is made.
    public PipelineCall(ChannelCore channel, PipelineCallback callback, ExecutePipelineRequest request, int tag) {
        this.callback = callback;
        this.request = request;
    }

    // The server streams one response per document of the named collection, then closes.
    @Override
    public void onComplete(Task call) {
        if (!call.isSuccessful()) {
            callback.onClose(call.getException());
            return;
        }
        for (Map.Entry<String, Map<String, Object>> doc : ((FirestoreServer) call.getResult()).list(request.collection).entrySet())
            callback.onNext(new ExecutePipelineResponse(doc));
        callback.onClose(null);
    }
}
