package firestore;

import com.google.android.gms.tasks.TaskCompletionSource;

// One pipeline execution; its source gets the streamed documents.
public final class PipelineRequest {
    public final TaskCompletionSource resultSource = new TaskCompletionSource();
}
