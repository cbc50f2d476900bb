// Stand-in for Tink's primitive constructor: key class a, primitive class b, and c making the primitive.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.function.Function;

public record PrimitiveConstructor(Class<?> a, Class<?> b, Function<?, ?> c) {
}
