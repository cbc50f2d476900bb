package functionsplugin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import core.App;
import firestore.dispatch.DispatchRunnable;
import functions.FunctionsClient;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The Functions plug-in's handlers for the host's method channel.
public class FunctionsPlugin {
    // The call blocks until the server answers, so it runs off the host's thread.
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static FunctionsClient getFunctions(Map arguments) {
        return new FunctionsClient(App.byName((String) arguments.get("appName")), (String) arguments.get("region"));
    }

    // "FirebaseFunctions#call": the task gets the callable's data or the failure.
    public Task<Object> call(Map arguments) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        executor.execute(new DispatchRunnable(this, arguments, source, 10));
        return source.getTask();
    }
}
