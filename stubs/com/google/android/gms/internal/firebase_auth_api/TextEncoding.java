// Stand-in for Tink's charset constant.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TextEncoding {
    public static final Charset a = StandardCharsets.UTF_8;
}
