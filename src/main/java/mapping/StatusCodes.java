/*
 * Translates an HTTP status into an ErrorCode through one switch, where each listed status maps to
 * exactly one code and every other status becomes UNKNOWN.
 */
package mapping;

import static functions.ErrorCode.*;

import functions.ErrorCode;

public class StatusCodes {
    // The canonical HTTP mapping; of the codes sharing 400, 409 and 500 the general one is chosen.
    public static ErrorCode fromHttpStatus(int status) {
        return switch (status) {
            case 200 -> OK;
            case 400 -> INVALID_ARGUMENT;
            case 401 -> UNAUTHENTICATED;
            case 403 -> PERMISSION_DENIED;
            case 404 -> NOT_FOUND;
            case 409 -> ABORTED;
            case 429 -> RESOURCE_EXHAUSTED;
            case 499 -> CANCELLED;
            case 500 -> INTERNAL;
            case 501 -> UNIMPLEMENTED;
            case 503 -> UNAVAILABLE;
            case 504 -> DEADLINE_EXCEEDED;
            // For example 201, 302 and 502 all land here, so they come back as UNKNOWN, the same
            // as a status nobody expected.
            default -> UNKNOWN;
        };
    }
}
