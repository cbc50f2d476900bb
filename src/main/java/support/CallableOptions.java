package support;

// Options of a callable reference.
public record CallableOptions(boolean limitedUseAppCheckToken) {
}
