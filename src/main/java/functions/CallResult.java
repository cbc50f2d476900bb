package functions;

// The decoded "data" of a callable's answer.
public class CallResult {
    public final Object data;

    public CallResult(Object data) {
        this.data = data;
    }
}
