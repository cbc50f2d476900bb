// Stand-in for gRPC's MethodDescriptor: one RPC method as the builder describes it.
package com.google.android.gms.common.api.internal;

import callables.MethodBuilder;

public final class r_2 {
    // The in-process call needs nothing from the description.
    public r_2(MethodBuilder spec) {
    }

    public static MethodBuilder d() {
        return new MethodBuilder();
    }

    // gRPC names a method "service/method".
    public static String b(String service, String method) {
        return service + "/" + method;
    }
}
