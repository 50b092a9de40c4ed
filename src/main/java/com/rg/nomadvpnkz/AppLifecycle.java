/*
 * Attaches an observer to ProcessLifecycleOwner, whose callbacks follow the app as a whole moving
 * between foreground and background rather than any single activity.
 */
package com.rg.nomadvpnkz;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Registers observers on the lifecycle of the whole app process.
 */
public class AppLifecycle {
    public static void register(DefaultLifecycleObserver observer) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }
}
