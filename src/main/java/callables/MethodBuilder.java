/*
 * Collects a method's call type, full name, tracing flag and marshallers as public fields. Calling
 * build returns a MethodDescriptor that keeps none of them.
 */
package callables;

import protoio.ProtoMarshaller;
import rpc.CallType;

// Builds an RPC method descriptor.
public final class MethodBuilder {
    public CallType type;
    public String fullName;
    public boolean sampledToLocalTracing;
    public ProtoMarshaller requestMarshaller, responseMarshaller;

    public MethodDescriptor build() {
        return new MethodDescriptor();
    }
}
