package messaging;

import android.os.Bundle;
import app.tagged.TaggedHolder;
import com.google.android.gms.cloudmessaging.MessagingEndpoint;
import com.google.android.gms.tasks.Task;

// Sends RPCs to Play services' messaging endpoint.
public record RpcClient(MessagingEndpoint endpoint) {
    public Task<Bundle> send(Bundle options) {
        return endpoint.send(options);
    }

    // The TaggedHolder continuation re-sends the options when the answer asks for the messenger.
    @SuppressWarnings("unchecked")
    public Task<Bundle> request(Bundle options) {
        return ((Task) send(options)).continueWithTask(RpcExecutors.DEFAULT, new TaggedHolder(20, this, options));
    }
}
