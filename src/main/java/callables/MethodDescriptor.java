package callables;

// An RPC method as the builder describes it; the in-process call needs nothing from the description.
public final class MethodDescriptor {
    public static MethodBuilder newBuilder() {
        return new MethodBuilder();
    }

    // gRPC names a method "service/method".
    public static String generateFullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
