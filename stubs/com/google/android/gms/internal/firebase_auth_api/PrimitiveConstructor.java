// Stand-in for Tink's primitive constructor: key class, primitive class, and what makes the primitive.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.function.Function;

public record PrimitiveConstructor(Class<?> keyClass, Class<?> primitiveClass, Function<?, ?> constructor) {
}
