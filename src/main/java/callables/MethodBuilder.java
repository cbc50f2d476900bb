package callables;

import com.google.android.gms.common.api.internal.r_2;
import protoio.ProtoMarshaller;
import rpc.CallType;

// Builds an RPC method descriptor.
public final class MethodBuilder {
    public CallType type;
    public String fullName;
    public boolean sampledToLocalTracing;
    public ProtoMarshaller requestMarshaller, responseMarshaller;

    public r_2 build() {
        return new r_2(this);
    }
}
