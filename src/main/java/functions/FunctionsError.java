package functions;

// A failed callable call: its status code and any details the server sent.
public class FunctionsError extends Exception {
    public final ErrorCode code;
    public final Object details;

    public FunctionsError(String message, ErrorCode code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public FunctionsError(String message, ErrorCode code, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.details = null;
    }
}
