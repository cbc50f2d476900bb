package unit;

// The result of a flow operation that finished without a value.
public enum Done {
    INSTANCE
}
