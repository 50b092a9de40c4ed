package app.gms;

import com.google.android.gms.common.api.Status;

/**
 * Exception type that does nothing but wrap a {@link Status} value.
 */
public final class StatusCodeException extends ApiException {
    /**
     * Message and status come from ApiException unchanged.
     */
    public StatusCodeException(Status status) {
        super(status);
    }
}
