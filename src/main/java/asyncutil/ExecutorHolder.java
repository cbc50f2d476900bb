package asyncutil;

import java.util.concurrent.Executor;

// An executor that a queue or call provider runs its work on.
public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
