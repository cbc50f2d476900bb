/*
 * Pairs the channel's task with the executor holder its calls use; FirestoreClientCore passes an
 * already-completed task for the in-process server.
 */
package handles;

import asyncutil.ExecutorHolder;
import com.google.android.gms.tasks.Task;

public final class CallProvider {
    public final Task channelTask;
    public final ExecutorHolder executorHolder;

    public CallProvider(Task channelTask, ExecutorHolder executorHolder) {
        this.channelTask = channelTask;
        this.executorHolder = executorHolder;
    }
}
