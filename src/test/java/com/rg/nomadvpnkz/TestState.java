/*
 * Test setup calls reset before building anything: it empties the pool list in place, and reaches
 * ServiceLocator's static services map and MyApplicationDatabase's static instance field by
 * reflection to clear them.
 */
package com.rg.nomadvpnkz;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.service.MainLifecycleService;

import java.lang.reflect.Field;
import java.util.Map;

import locator.ServiceLocator;
import pool.ServerPoolHolder;

/**
 * Clears the app's process-wide state that outlives one Robolectric test: the pools, the services
 * (the lifecycle service off the process lifecycle too) and the database bound to an earlier
 * test's application.
 */
public final class TestState {
    public static void reset() throws Exception {
        ServerPoolHolder.getInstance().pools.clear();
        Field services = ServiceLocator.class.getDeclaredField("services");
        services.setAccessible(true);
        // The lifecycle service is unhooked before the map is cleared, because
        // ProcessLifecycleOwner is itself process-wide and would keep calling the earlier test's
        // instance.
        Object lifecycleService = ((Map<?, ?>) services.get(null)).get(MainLifecycleService.class);
        if (lifecycleService != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) lifecycleService);
        }
        ((Map<?, ?>) services.get(null)).clear();
        Field instance = MyApplicationDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null instance means no earlier test opened the database; otherwise it is closed before
        // the field is nulled, so the next getInstance opens a new one.
        MyApplicationDatabase database = (MyApplicationDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }
}
