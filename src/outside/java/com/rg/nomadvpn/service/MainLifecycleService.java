package com.rg.nomadvpn.service;

import androidx.lifecycle.d;

import locator.ServiceLocator;

import tasks.StartupTask;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Lifecycle observer that queues the startup tasks on a single background thread. */
public class MainLifecycleService implements d {
  @Override
  public final void d() {
    // Define the setup task steps
    SetupTask setupTask = new SetupTask();
    setupTask.settings = new Settings();

    tasks.ConnectTask connectTask = (tasks.ConnectTask) ServiceLocator.get(tasks.ConnectTask.class);

    // Set up a serial executor service with our tasks
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // The single thread runs these one at a time in submission order, so each task starts only
    // after the previous one has finished; reordering the submits changes the startup sequence.
    executor.submit(new StartupTask());
    executor.submit(setupTask);
    executor.submit(new tasks.MonitorTask());
    executor.submit(connectTask);
    executor.submit(new tasks.CleanupTask());
    executor.shutdown();

    // Always ends with a NullPointerException
    Objects.requireNonNull((tasks.StatusProvider) ServiceLocator.get(tasks.StatusProvider.class));
    throw null;
  }
}
