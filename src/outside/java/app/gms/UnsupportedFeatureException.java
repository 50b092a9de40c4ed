/*
 * Unchecked exception carrying the Feature that was not available.
 */
package app.gms;

import com.google.android.gms.common.Feature;

/**
 * Exception type that indicates a missing {@link Feature}.
 */
public final class UnsupportedFeatureException extends UnsupportedOperationException {

    public final Feature feature;

    public UnsupportedFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        // Built on each call from the stored feature; a null feature gives "Missing null".
        return "Missing " + feature;
    }
}
