package functions;

import java.util.concurrent.TimeUnit;
import support.CallableOptions;

// Per-call options; a call that outlasts the timeout fails with DEADLINE_EXCEEDED.
public class CallOptions {
    public long timeout = 70;
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    // The callable options only matter for App Check, which does not exist here.
    public CallOptions(CallableOptions callableOptions) {
    }
}
