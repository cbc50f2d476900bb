// Stand-in for Tink's registry builder: primitive constructors and wrappers.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Map;

public class RegistryBuilder {
    public Map<Object, Object> constructors, wrappers;
}
