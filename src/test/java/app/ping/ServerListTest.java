/*
 * Tests the server list screen and the load rating of pools, both through the shared pool list of
 * ServerPoolHolder. The first test launches the activity, waits out the launch's own ping round,
 * then checks the rows, the ping card's vibration and ping round, and choosing a server. The
 * second fills pools by hand and runs the load and free-server tasks directly on this thread.
 */
package app.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.TestState;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.PoolModel.ServerLoad;
import com.rg.nomadvpnkz.model.ServerModel;
import com.rg.nomadvpnkz.model.ServerModelFactory;
import com.rg.nomadvpnkz.service.FreeServerRunnable;
import com.rg.nomadvpnkz.service.LoadRunnable;
import com.rg.nomadvpnkz.ui.connection.ConnectionFragment;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import pool.ServerPoolHolder;

/**
 * The tall screen qualifier lets the list lay out all nine positions at once, so each row's view
 * holder can be found by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ServerListTest {
    /**
     * The second test launches no activity and reads pools from index 0, so it expects this list
     * empty after TestState.reset.
     */
    private final List<PoolModel> pools = ServerPoolHolder.getInstance().pools;

    @Before
    public void start() throws Exception {
        TestState.reset();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms of real time and advances the main looper's clock
        // by 50 ms, about ten seconds in all; the final assertion fails the test if the condition
        // still doesn't hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Position 0 is not a server row: with eight pools the count is nine, and pool i shows at
     * position i + 1.
     */
    private static ServerViewHolder row(RecyclerView list, int position) {
        return (ServerViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsPoolsPingsThemAndChoosesOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start's own ping round ends first; its values are cleared so that only the button's round fills them.
        idleUntil(() -> pools.stream().allMatch(p -> p.getPing() != null));
        pools.forEach(p -> p.setPing(null));
        // Index 3 is stored before the list opens, so the row at position 4 shows the selected
        // background.
        activity.getSharedPreferences("server_name", 0).edit().putInt("server_index", 3).apply();
        // A flag name with no drawable shows no flag.
        pools.get(7).setFlagName("no_flag");
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_server, 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        String[] countries = {"Austria", "Germany", "Kazakhstan", "Netherlands", "Poland", "Russia", "Finland", "France"};
        Drawable.ConstantState selected = activity.getDrawable(R.drawable.item_backgroundselected).getConstantState();
        assertEquals(9, list.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(countries[i], row(list, i + 1).title.getText().toString());
            assertEquals("", row(list, i + 1).ping.getText().toString());
            assertEquals(i == 3, row(list, i + 1).container.getBackground().getConstantState() == selected);
            assertEquals(i == 7, row(list, i + 1).flag.getDrawable() == null);
        }

        View card = activity.findViewById(R.id.card_ping);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        vibrator.setHasAmplitudeControl(true);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(vibrator.isVibrating());
        assertEquals(25, vibrator.getMilliseconds());
        // Threads alive before the release are recorded so that only threads started afterwards
        // are joined; daemon threads are left out.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleUntil(() -> {
            for (int i = 1; i <= 8; i++) {
                // A row counts as pinged once its text is all digits; empty text keeps the wait
                // going.
                if (row(list, i) == null || !row(list, i).ping.getText().toString().matches("\\d+")) {
                    return false;
                }
            }
            return true;
        });
        // The round's worker threads end with it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }

        // Position 5 is pool index 4, so the stored index becomes 4 and the connection screen
        // opens with "Init" set to 1.
        row(list, 5).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.getSharedPreferences("server_name", 0).getInt("server_index", -1));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof ConnectionFragment);
        assertEquals(1, shown.requireArguments().getInt("Init"));
    }

    @Test
    public void loadThresholdsAndFreeServer() {
        // Bandwidth 100: three servers rate high above 70 and average above 40, one server high above 90.
        int[][] traffic = {{0, 20, 20}, {41, 0, 0}, {30, 30, 10}, {1, 70, 0}, {85}};
        ServerLoad[] loads = {ServerLoad.LOAD_LOW, ServerLoad.LOAD_AVERAGE, ServerLoad.LOAD_AVERAGE, ServerLoad.LOAD_HIGH, ServerLoad.LOAD_AVERAGE};
        // The least loaded server; of equal ones the first.
        int[] free = {0, 1, 2, 2, 0};
        for (int[] servers : traffic) {
            PoolModel pool = new PoolModel();
            // Ids follow the list's size, so each new pool's id equals its index, which the loop
            // below uses to match expectations.
            pool.setId(pools.size());
            pool.setBandwidth(100);
            for (int id = 0; id < servers.length; id++) {
                ServerModel server = ServerModelFactory.make("config.ovpn", id, id, "203.0.113.1");
                server.setInTraffic(servers[id]);
                pool.addServer(server);
            }
            pools.add(pool);
        }
        new LoadRunnable().call();
        new FreeServerRunnable().call();
        for (int i = 0; i < traffic.length; i++) {
            assertEquals(loads[i], pools.get(i).getLoad());
            assertEquals(free[i], pools.get(i).getFreeServerIndex());
        }
    }
}
