/*
 * Runs the filter, ping and version tasks in parallel on a background thread, so start() returns
 * at once. Each of the three tasks gets its own thread from a pool of ten; invokeAll waits up to
 * 20 seconds, cancels any task still running, and the pool is then shut down. Task results are
 * discarded.
 */
package com.rg.nomadvpnkz.service;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import base.ServiceBase;

public class ExecutorRunnableService extends ServiceBase {

    private static final int THREAD_SIZE = 10;

    public void start() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ExecutorService executor = Executors.newFixedThreadPool(THREAD_SIZE);
                List<Callable<Integer>> callableTasks = new ArrayList<>();
                callableTasks.add(new FilterRunnable());
                callableTasks.add(new PingRunnable());
                callableTasks.add(new VersionRunnable());
                try {
                    executor.invokeAll(callableTasks, 20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupt while waiting is only printed; shutdown still runs afterwards.
                    e.printStackTrace();
                }
                executor.shutdown();
            }
        }).start();
    }
}
