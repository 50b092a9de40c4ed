/*
 * Stand-in for the Yandex Mobile Ads SDK, an ad service that is not served here and not rebuilt:
 * just the members the app calls.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /**
     * The real SDK has no such public flag; here loads fail while it is false.
     */
    public static volatile boolean initialized;

    /**
     * Completes on the main thread, as the SDK does; ads load only after it.
     */
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationCompleted();
        });
    }
}
