/*
 * Robolectric tests that drive MainActivity's connection screen with touches and clicks and check
 * the VPN state end to end: ConnectionController over VpnEngine, the screen's title, progress,
 * disconnect card and animation, and the profile ConfigurationRunnable prepares. Each test starts
 * from TestState.reset, launches MainActivity and fetches the controller and configuration
 * runnable it registered in ServiceLocator. After every action the helpers advance the main looper
 * so posted work and animations finish, and assertConnected then checks all the screen's signs of
 * one state together.
 */
package com.rg.nomadvpnkz.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.TestState;
import com.rg.nomadvpnkz.controller.ConnectionController;
import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ping.ServerListFragment;
import locator.ServiceLocator;
import pool.ServerPoolHolder;
import vpn.VpnEngine;

@RunWith(RobolectricTestRunner.class)
public class ConnectionFragmentTest {
    private MainActivity activity;
    private ConnectionController controller;
    private ConfigurationRunnable configuration;

    @Before
    public void start() throws Exception {
        TestState.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        controller = (ConnectionController) ServiceLocator.get(ConnectionController.class);
        configuration = (ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class);
        // MainLifecycleService's onResume prepares the profile on a device; Robolectric leaves the
        // process lifecycle unstarted, so it is prepared here as the filter does.
        configuration.preload();
    }

    /**
     * Up to 200 rounds of draining the main looper and sleeping 50 ms, about ten seconds, for work
     * done off the main thread; the last assert fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void settle() {
        // Advances the main looper by five seconds, so delayed posts and animations run before the
        // asserts read the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The card gets a down and an up event at (0, 0), 100 ms apart, rather than a performClick,
     * and the screen is settled afterwards.
     */
    private void pressConnect() {
        View card = activity.findViewById(R.id.button_card);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /**
     * Every check holds for both states, so a screen that updates only some of its views fails
     * here; the cast also fails if another fragment is shown.
     */
    private void assertConnected(boolean connected) {
        ConnectionFragment screen = (ConnectionFragment) shown();
        assertEquals(connected ? VpnEngine.State.CONNECTED : VpnEngine.State.DISCONNECTED, controller.getEngine().getState());
        assertEquals(activity.getString(connected ? R.string.connected : R.string.start_connection), text(R.id.button_title));
        assertEquals(connected ? 100000 : 0, screen.button.progress.getProgress());
        assertEquals(connected ? View.VISIBLE : View.GONE, activity.findViewById(R.id.card_disconnect).getVisibility());
        assertEquals(connected ? 1f : 0f, screen.connectionView.animationValue, 0.01f);
    }

    @Test
    public void connectThenDisconnectThroughTheScreen() {
        // Before any press the screen shows the first pool's country.
        assertEquals(ServerPoolHolder.getInstance().pools.get(0).getCountry(), text(R.id.item_country));
        pressConnect();
        assertConnected(true);
        // Opened anew, from the server list and back, the screen shows the tunnel again.
        activity.findViewById(R.id.button_server).performClick();
        settle();
        assertTrue(shown() instanceof ServerListFragment);
        activity.onBackPressed();
        settle();
        assertConnected(true);
        // The disconnect card is visible only while connected, as assertConnected checks, so this
        // click is possible only here.
        activity.findViewById(R.id.card_disconnect).performClick();
        settle();
        assertConnected(false);
    }

    @Test
    public void serverChangeDropsTunnelAndRefusedConfigReachesUser() throws Exception {
        pressConnect();
        assertConnected(true);
        // The chosen pool's free server has a config with no remote (none can be read).
        PoolModel pool = ServerPoolHolder.getInstance().pools.get(1);
        pool.getServerList().get(pool.getFreeServerIndex()).setFileName("config_missing.ovpn");
        // Nor has it a flag drawable.
        pool.setFlagName("no_flag");
        activity.findViewById(R.id.button_server).performClick();
        settle();
        RecyclerView list = (RecyclerView) ((ServerListFragment) shown()).getView();
        // Position 0 is the header row, so position 2 is the second pool, the one changed above.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Choosing a server drops the tunnel at once, before the new config has been read.
        assertEquals(VpnEngine.State.DISCONNECTED, controller.getEngine().getState());
        // The profile is prepared in the background, so this polls until the missing config has
        // left it null.
        waitFor(() -> configuration.getPreloadProfile() == null);
        settle();
        assertConnected(false);
        assertEquals(pool.getCountry(), text(R.id.item_country));
        // The missing flag drawable leaves the image empty rather than failing the screen.
        assertEquals(null, ((ImageView) activity.findViewById(R.id.item_image)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_profile).getVisibility());
        pressConnect();
        // With no profile the press is refused: the connection_error toast appears and the screen
        // stays disconnected.
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertConnected(false);
    }

    @Test
    public void disallowedAppsReachProfileAndAppListChangeRemakesTunnel() {
        // Rows go straight into the apps table through Room's open helper; status 0 puts an app in
        // the profile's disallowedApps and status 1 keeps it out, as the asserts below show.
        SupportSQLiteDatabase db = MyApplicationDatabase.getInstance().getOpenHelper().getWritableDatabase();
        String insert = "INSERT INTO apps (packageName, appName, type, status) VALUES (?, ?, 0, ?)";
        db.execSQL(insert, new Object[]{"test.blocked", "Blocked", 0});
        db.execSQL(insert, new Object[]{"test.allowed", "Allowed", 1});
        // Not live: a changed app list makes no tunnel.
        configuration.preload();
        controller.checkConnection();
        assertEquals(VpnEngine.State.DISCONNECTED, controller.getEngine().getState());
        // connect builds the tunnel from the profile preloaded above, so the blocked app is
        // already in its disallowedApps.
        controller.connect();
        assertTrue(controller.getEngine().getProfile().disallowedApps.contains("test.blocked"));
        assertFalse(controller.getEngine().getProfile().disallowedApps.contains("test.allowed"));
        // Once test.allowed is moved to status 0 and the profile preloaded again, checkConnection
        // finds a live tunnel with an outdated app list and remakes it.
        db.execSQL("UPDATE apps SET status = ? WHERE packageName = ?", new Object[]{0, "test.allowed"});
        configuration.preload();
        controller.checkConnection();
        assertEquals(VpnEngine.State.CONNECTED, controller.getEngine().getState());
        assertTrue(controller.getEngine().getProfile().disallowedApps.contains("test.allowed"));
    }
}
