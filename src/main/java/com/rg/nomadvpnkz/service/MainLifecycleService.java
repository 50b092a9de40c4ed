/*
 * Lifecycle observer whose only work happens on resume: it triggers the interstitial ad and
 * refreshes the server pool data in the background; the other callbacks just reject a null owner.
 */
package com.rg.nomadvpnkz.service;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import locator.ServiceLocator;

import checks.ArgumentChecks;

public class MainLifecycleService implements DefaultLifecycleObserver {

    @Override
    public void onCreate(LifecycleOwner owner) {
        ArgumentChecks.checkNotNull(owner, "owner");

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        ArgumentChecks.checkNotNull(owner, "owner");

    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // show interstitial Ad
        ((Interstitial) ServiceLocator.get(Interstitial.class)).loadShowAd();

        final ConfigurationRunnable configurationRunnable = (ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class);
        // The single-thread executor runs the tasks one after another in submission order, so
        // free-server selection and load rating read the random traffic assigned first; shutdown
        // lets the queued tasks finish without this thread waiting for them.
        new Thread(new Runnable(){

            @Override
            public void run() {
                ExecutorService executor = Executors.newSingleThreadExecutor();

                // Returned futures are not kept, so results and any exception thrown by a task are
                // not observed here.
                executor.submit(new RandomBalancerRunnable());
                executor.submit(new StatsRunnable());
                executor.submit(new FreeServerRunnable());
                executor.submit(configurationRunnable);
                executor.submit(new LoadRunnable());
                executor.shutdown();
            }
        }
        ).start();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        ArgumentChecks.checkNotNull(owner, "owner");

    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ArgumentChecks.checkNotNull(owner, "owner");

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        ArgumentChecks.checkNotNull(owner, "owner");

    }
}
