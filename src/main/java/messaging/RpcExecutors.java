package messaging;

import java.util.concurrent.Executor;

public class RpcExecutors {
    // RPC continuations are short, so they run on the thread that completes the task.
    public static final Executor DEFAULT = Runnable::run;
}
