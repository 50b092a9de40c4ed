package app.gms;

import com.google.android.gms.common.api.Status;

/**
 * Exception type that can represent any failure as a {@link Status} object.
 */
public class ApiException extends Exception {

    public ApiException(Status status) {
        // The message reads "c: d", with an empty string in place of a null d.
        super(status.c + ": " + (status.d == null ? "" : status.d));
        this.status = status;
    }

    public final Status status;
}
