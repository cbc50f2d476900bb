// Stand-in for Tink's registry key: (key class, primitive class).
package com.google.android.gms.internal.firebase_auth_api;

public record PrimitiveConstructorIndex(Class<?> a, Class<?> b) {
    @Override
    public String toString() {
        return a.getSimpleName() + " with primitive type " + b.getSimpleName();
    }
}
