package status;

import com.google.android.gms.common.api.Status;
import java.util.Map;

// Backend error codes as a Status; an unknown code is an internal error (17499) that keeps the code.
public final class StatusFactory {
    private static final Map<String, Integer> CODES = Map.of("EMAIL_EXISTS", 17007, "INVALID_ID_TOKEN", 17017,
            "USER_TOKEN_EXPIRED", 17021, "INTERNAL_SUCCESS_SIGN_OUT", 17091);

    public static Status fromCode(String code) {
        return new Status(code == null ? 17499 : CODES.getOrDefault(code, 17499), code, null, null);
    }
}
