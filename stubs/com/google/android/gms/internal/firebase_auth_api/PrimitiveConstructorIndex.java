// Stand-in for Tink's registry key: (key class, primitive class).
package com.google.android.gms.internal.firebase_auth_api;

public record PrimitiveConstructorIndex(Class<?> keyClass, Class<?> primitiveClass) {
    @Override
    public String toString() {
        return keyClass.getSimpleName() + " with primitive type " + primitiveClass.getSimpleName();
    }
}
