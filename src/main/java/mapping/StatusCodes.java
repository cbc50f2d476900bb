package mapping;

import functions.ErrorCode;

public class StatusCodes {
    // The canonical HTTP mapping; of the codes sharing 400, 409 and 500 the general one is chosen.
    public static ErrorCode fromHttpStatus(int status) {
        switch (status) {
            case 200: return ErrorCode.OK;
            case 400: return ErrorCode.INVALID_ARGUMENT;
            case 401: return ErrorCode.UNAUTHENTICATED;
            case 403: return ErrorCode.PERMISSION_DENIED;
            case 404: return ErrorCode.NOT_FOUND;
            case 409: return ErrorCode.ABORTED;
            case 429: return ErrorCode.RESOURCE_EXHAUSTED;
            case 499: return ErrorCode.CANCELLED;
            case 500: return ErrorCode.INTERNAL;
            case 501: return ErrorCode.UNIMPLEMENTED;
            case 503: return ErrorCode.UNAVAILABLE;
            case 504: return ErrorCode.DEADLINE_EXCEEDED;
            default: return ErrorCode.UNKNOWN;
        }
    }
}
