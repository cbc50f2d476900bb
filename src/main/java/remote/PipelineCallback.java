package remote;

import firestore.PipelineRequest;
import firestoreutil.ExecutePipelineResponse;
import java.util.ArrayList;
import java.util.List;

// Collects the streamed responses; the close completes the request's source with them or the error.
public final class PipelineCallback {
    private final PipelineRequest request;
    private final List<Object> documents = new ArrayList<>();

    public PipelineCallback(DatastoreCore datastore, PipelineRequest request) {
        this.request = request;
    }

    public void onNext(ExecutePipelineResponse response) {
        documents.add(response.document);
    }

    public void onClose(Exception error) {
        if (error != null) request.resultSource.setException(error);
        else request.resultSource.setResult(documents);
    }
}
