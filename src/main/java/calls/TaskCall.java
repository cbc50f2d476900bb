package calls;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import firestore.dispatch.DispatchRunnable;
import java.util.concurrent.Executor;

// Work that produces a Task.
public interface TaskCall {
    Task<?> call() throws Exception;

    // Runs the call on the executor; the returned task gets its task's outcome, or what the call threw.
    static Task<Object> callTask(Executor executor, TaskCall call) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        executor.execute(new DispatchRunnable(call, executor, source, 9));
        return source.getTask();
    }
}
