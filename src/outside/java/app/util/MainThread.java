/*
 * Shares one Handler bound to the main looper and tells whether the calling thread is that
 * looper's thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import x3.ArgumentChecks;

public abstract class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isMainThread() {
        if (ArgumentChecks.areEqual(Thread.currentThread(), Looper.getMainLooper().getThread())) {
            return true;
        }
        return false;
    }
}
