package support;

// Options of a callable reference.
public class CallableOptions {
    public final boolean limitedUseAppCheckToken;

    public CallableOptions(boolean limitedUseAppCheckToken) {
        this.limitedUseAppCheckToken = limitedUseAppCheckToken;
    }
}
