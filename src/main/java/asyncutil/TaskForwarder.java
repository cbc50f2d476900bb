package asyncutil;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

// Copies a finished task's result or failure into the source.
public record TaskForwarder(TaskCompletionSource<Object> source) implements Continuation<Object, Void> {
    @Override
    public Void then(Task<Object> task) {
        if (task.isSuccessful()) source.setResult(task.getResult());
        else source.setException(task.getException());
        return null;
    }
}
