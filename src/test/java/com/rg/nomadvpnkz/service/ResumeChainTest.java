/*
 * Robolectric tests of the work MainActivity's launch and resume start: the version fetch, the
 * interstitial ad and its hourly timing, and rating each pool's load from the traffic the API
 * reports. Every test begins from TestState.reset and an ApiServer serving the servers.json
 * resource with version code 7. The launch tests attach the process lifecycle first, so resuming
 * the activity drives the chain as on a device. The others call StatsRunnable, VersionRunnable and
 * Interstitial directly, switching or stopping the API between calls, and read the results from
 * the version_name and time_name preferences.
 */
package com.rg.nomadvpnkz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.TestState;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;
import com.rg.nomadvpnkz.model.ServerModelFactory;
import com.yandex.mobile.ads.common.MobileAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import apiserver.ApiServer;
import locator.ServiceLocator;
import pool.ServerPoolHolder;
import util.ViewHelper;

@RunWith(RobolectricTestRunner.class)
public class ResumeChainTest {
    /**
     * Set only by the launch tests, which stop() sends to the background; it stays null in the
     * tests that build no activity through it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        TestState.reset();
        ApiServer.start(new String(getClass().getResourceAsStream("/api/servers.json").readAllBytes()), "7");
    }

    @After
    public void stop() {
        ApiServer.stop();
        if (controller != null) {
            // to the background, so the process lifecycle is left stopped for the next test
            controller.pause().stop();
            // ProcessLifecycleOwner dispatches its pause and stop 700 ms after the last activity
            // stops, so one second of looper time lets them arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static SharedPreferences prefs(String name) {
        return ViewHelper.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 100 times, draining the main looper and sleeping 100 ms between checks, which
     * gives background work about ten seconds; the final assert fails the test if the condition
     * never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void attachProcessLifecycle() throws Exception {
        // as on a device, the manifest's startup provider attaches the process lifecycle (its
        // initializer, a singleton, is dropped so that it attaches it to this test's application)
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        // The authority must match the provider's in the merged manifest, where androidx.startup
        // uses the application id followed by .androidx-startup.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.rg.nomadvpnkz.androidx-startup");
    }

    @Test
    public void launchStoresVersionShowsAdAndRatesPoolsByApiTraffic() throws Exception {
        attachProcessLifecycle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        List<PoolModel> pools = ServerPoolHolder.getInstance().pools;
        // The last of the eight pools is polled, and 7 is the version code ApiServer was started
        // with in start().
        await(() -> pools.get(7).getLoad() != null && prefs("version_name").getInt("version_code", 0) == 7);
        // A time_start above zero shows that the launch showed an ad and stamped the time of the
        // show.
        assertTrue(prefs("time_name").getLong("time_start", 0) > 0);
        // servers.json: Austria 1090 of 1140 (high), Germany 1050 (average), Kazakhstan low
        assertEquals(150, pools.get(0).getServerList().get(2).getInTraffic());
        // Both arrays are indexed by pool position, so pool i must get loads[i] and the free
        // server index free[i].
        PoolModel.ServerLoad[] loads = {PoolModel.ServerLoad.LOAD_HIGH, PoolModel.ServerLoad.LOAD_AVERAGE, PoolModel.ServerLoad.LOAD_LOW};
        int[] free = {2, 3, 4};
        for (int i = 0; i < 3; i++) {
            assertEquals(loads[i], pools.get(i).getLoad());
            assertEquals(free[i], pools.get(i).getFreeServerIndex());
        }
    }

    @Test
    public void rotationAndRelaunchKeepEightPoolsAndOneResumeChain() throws Exception {
        attachProcessLifecycle();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity in the same process as a rotation does; the count of
        // eight pools at the end shows it added none.
        controller.recreate();
        // back on the connection screen: the activity finishes, the process stays and goes to the background
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Again enough looper time for the process lifecycle's delayed stop, so the relaunch below
        // starts from the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // an ad is due again, so the next resume loads one for each chain it runs
        prefs("time_name").edit().clear().commit();
        // Clearing the log lets the count below see only the relaunch's ad loads.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_server, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one placeholder load means the relaunch ran a single chain; a chain left over
        // from the first activity or the recreate would log a second line.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.startsWith("Placeholder ad loaded")).count());
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // a header row, then the eight pools
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void statsCopyTrafficOfKnownServersOnlyAndKeepItOnFailedOrEmptyFetch() throws Exception {
        // The pool is built by hand and added to the holder that reset emptied, so it is the only
        // pool StatsRunnable sees.
        PoolModel pool = new PoolModel();
        pool.addServer(ServerModelFactory.make("a.ovpn", 0, 11, "203.0.113.1"));
        pool.addServer(ServerModelFactory.make("b.ovpn", 1, 12, "203.0.113.2"));
        pool.getServerList().get(0).setInTraffic(10);
        pool.getServerList().get(1).setInTraffic(20);
        ServerPoolHolder.getInstance().pools.add(pool);
        int[] after = {0};
        StatsRunnable stats = new StatsRunnable();
        stats.setRunAfterInterface(() -> after[0]++);
        // Three answers in turn: a list naming id 12 (the second server) and the unknown id 13, an
        // empty body, and no server at all, which null stands for.
        String[] answers = {"[{\"serverId\": 12, \"inTraffic\": 70}, {\"serverId\": 13, \"inTraffic\": 5}]", "", null};
        for (String answer : answers) {
            if (answer == null) {
                ApiServer.stop();
            } else {
                ApiServer.start(answer, "7");
            }
            stats.call();
            List<ServerModel> servers = pool.getServerList();
            // After the first answer server 12 goes from 20 to 70 and id 13 matches nothing; the
            // empty and the failed fetch must leave 10 and 70 as they were.
            assertEquals(10, servers.get(0).getInTraffic());
            assertEquals(70, servers.get(1).getInTraffic());
        }
        // The after-callback runs on every call, failed fetches included: three calls, three runs.
        assertEquals(3, after[0]);
    }

    @Test
    public void versionIsStoredAtMostOnceADay() throws Exception {
        VersionRunnable version = new VersionRunnable();
        // The first call fetches version code 7 from the server started in start() and stamps
        // version_time.
        version.call();
        long stored = prefs("version_name").getLong("version_time", 0);
        assertTrue(stored > 0);
        // The API now answers 8, but a second call within the day must not fetch, so 7 stays.
        ApiServer.start("[]", "8");
        version.call();
        assertEquals(7, prefs("version_name").getInt("version_code", 0));
        // a day and a millisecond later it is fetched again
        prefs("version_name").edit().putLong("version_time", stored - 86_400_001L).commit();
        version.call();
        assertEquals(8, prefs("version_name").getInt("version_code", 0));
        // a failed fetch stores nothing, so the next call tries again
        ApiServer.stop();
        // A version_time 1 ms after the epoch makes a fetch due at once, so the asserts show the
        // failed fetch changed neither key.
        prefs("version_name").edit().putLong("version_time", 1L).commit();
        version.call();
        assertEquals(8, prefs("version_name").getInt("version_code", 0));
        assertEquals(1L, prefs("version_name").getLong("version_time", 0));
    }

    @Test
    public void adLoadsOnlyAfterSdkInitAndShowsOnlyAnHourAfterTheLastShow() throws Exception {
        // The flag is static and may still be true from an earlier test, so it is cleared to make
        // this early load fail.
        MobileAds.initialized = false;
        Interstitial early = new Interstitial();
        early.setAd(new AdInterstitialYandex());
        early.loadShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        // time_start stays 0 because a failed load shows nothing and stamps no time.
        assertEquals(0, prefs("time_name").getLong("time_start", 0));
        assertTrue(ShadowLog.getLogsForTag("Logname").stream().anyMatch(log -> log.msg.startsWith("Ad failed to load")));

        // MainActivity sets up the ad and initializes the SDK
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The Interstitial that MainActivity registered, its SDK now initialized by the idle
        // above.
        Interstitial interstitial = (Interstitial) ServiceLocator.get(Interstitial.class);
        // shown 10 s short of an hour ago: no ad; an hour and a millisecond ago: the ad is shown
        long withinHour = System.currentTimeMillis() - 3_590_000L;
        prefs("time_name").edit().putLong("time_start", withinHour).commit();
        interstitial.loadShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(withinHour, prefs("time_name").getLong("time_start", 0));
        // 10 001 ms earlier makes the stamp 3 600 001 ms old, one millisecond past the hour, so
        // this show happens and rewrites time_start with the current time.
        prefs("time_name").edit().putLong("time_start", withinHour - 10_001L).commit();
        interstitial.loadShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs("time_name").getLong("time_start", 0) > withinHour);
    }
}
