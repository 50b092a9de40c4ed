/*
 * Starts ApiServer before anything else so the launch's requests find it, then builds the activity
 * named by the package manager's launch intent rather than a fixed class. Output goes only to
 * standard out and nothing is asserted. The server is stopped only after the activity has been
 * paused and stopped and the looper idled.
 */
package com.rg.nomadvpnkz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.startup.InitializationProvider;

import com.rg.nomadvpnkz.model.PoolModel;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import pool.ServerPoolHolder;

/**
 * The README's start: launches the manifest's launcher activity in Robolectric and prints the
 * visible text of its screen, then of its open drawer, then each pool's load once the resume
 * tasks have rated it. The API stand-in serves src/test/resources/api/servers.json and version
 * code 7. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The body is read whole from the test resources as text; "7" is passed as the second
        // value.
        ApiServer.start(new String(StartApp.class.getResourceAsStream("/api/servers.json").readAllBytes()), "7");
        Context context = RuntimeEnvironment.getApplication();
        // the manifest's startup provider, as on a device: it attaches the process lifecycle
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass narrows the type for buildActivity and throws ClassCastException if the
        // launcher component isn't an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + launcher.getName() + ":");
        print(activity.getWindow().getDecorView());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(activity.findViewById(R.id.navigation_view), false);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Drawer:");
        print(activity.findViewById(R.id.navigation_view));
        // Waits up to 100 rounds of 100 ms for the pool at index 7 to get a load, so the list
        // needs at least eight pools.
        for (int i = 0; i < 100 && ServerPoolHolder.getInstance().pools.get(7).getLoad() == null; i++) {
            Thread.sleep(100);
        }
        System.out.println("Pools:");
        for (PoolModel pool : ServerPoolHolder.getInstance().pools) {
            System.out.println("  " + pool.getCountry() + ": " + pool.getLoad() + ", free server " + pool.getFreeServerIndex());
        }
        // to the background, so the process lifecycle is left stopped for later tests
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ApiServer.stop();
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children; only text views with nonempty text
        // print, depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
