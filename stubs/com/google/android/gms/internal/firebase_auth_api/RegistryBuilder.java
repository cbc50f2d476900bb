// Stand-in for Tink's registry builder: two maps.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Map;

public class RegistryBuilder {
    public Map<Object, Object> a, b;
}
