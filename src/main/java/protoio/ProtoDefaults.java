package protoio;

import com.google.protobuf.u_2;

public final class ProtoDefaults {
    public static final u_2 registry = new u_2();
}
