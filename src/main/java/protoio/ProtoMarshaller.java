package protoio;

// Marshals one message type; the in-process channel never marshals, so nothing is kept.
public final class ProtoMarshaller {
    public ProtoMarshaller(Object defaultInstance) {
    }
}
