/*
 * Keeps a value only weakly reachable; a null value leaves reference itself null, so readers check
 * it before calling get().
 */
package app.util;

import java.lang.ref.WeakReference;

public final class WeakValue {
    public WeakReference<Object> reference;

    public WeakValue(Object value) {
        WeakReference<Object> weakReference;
        if (value == null) {
            weakReference = null;
        } else {
            weakReference = new WeakReference<>(value);
        }
        this.reference = weakReference;
    }
}
