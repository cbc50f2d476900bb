package functions;

import java.util.concurrent.TimeUnit;
import support.CallableOptions;

// Per-call options; a call that outlasts the timeout fails with DEADLINE_EXCEEDED.
public class CallOptions {
    // Kept for the App Check token request; no App Check provider exists here.
    public final CallableOptions callableOptions;
    public long timeout = 70;
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    public CallOptions(CallableOptions callableOptions) {
        this.callableOptions = callableOptions;
    }
}
