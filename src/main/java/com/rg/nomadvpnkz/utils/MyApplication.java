/*
 * Runs first in the process, so ViewHelper.appContext is set before any screen, database or
 * storage class reads it.
 */
package com.rg.nomadvpnkz.utils;

import android.app.Application;

import util.ViewHelper;

/**
 * The app's Application: hands its context to ViewHelper before any activity starts.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new ViewHelper(this);
    }
}
