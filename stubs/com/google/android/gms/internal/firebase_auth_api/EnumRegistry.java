// Stand-in for Tink's enum registry: enum to value and value to enum.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Map;

public record EnumRegistry(Map<?, ?> enumToValue, Map<?, ?> valueToEnum) {
}
