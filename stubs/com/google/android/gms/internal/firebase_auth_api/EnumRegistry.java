// Stand-in for Tink's enum registry: enum to value (a) and value to enum (b).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Map;

public record EnumRegistry(Map<?, ?> a, Map<?, ?> b) {
}
