/*
 * Checks drawer navigation: each menu item, clicked as a row in the open drawer, shows its screen,
 * and back from any of them returns to the connection screen with its menu item checked again.
 */
package com.rg.nomadvpnkz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.rg.nomadvpnkz.ui.connection.ConnectionFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.filter.FilterTabsFragment;
import app.ping.ServerListFragment;
import app.rating.RatingFragment;
import pool.ServerPoolHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        TestState.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void choose(int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer count as open at once.
        drawer.openDrawer(activity.navigationView, false);
        assertTrue(drawer.isDrawerOpen(activity.navigationView));
        // Clicks the item's row in the drawer, as a user does.
        CharSequence title = activity.navigationView.getMenu().findItem(itemId).getTitle();
        ArrayList<View> found = new ArrayList<>();
        // The first view showing the title is a text view inside the item's row; the loop climbs
        // its parents to the first clickable one, which takes the click.
        activity.navigationView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric draws no frames: the drawer's close animation runs as the window is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames give about a second of animation time for the drawer to close.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(!drawer.isDrawerOpen(activity.navigationView));
    }

    @Test
    public void drawerOpensEachScreenAndBackReturnsToConnection() {
        // Launching fills the shared pool list with eight pools.
        assertEquals(8, ServerPoolHolder.getInstance().pools.size());
        assertTrue(shown() instanceof ConnectionFragment);
        int[] items = {R.id.nav_server, R.id.nav_filter, R.id.nav_rating};
        Class<?>[] screens = {ServerListFragment.class, FilterTabsFragment.class, RatingFragment.class};
        for (int i = 0; i < items.length; i++) {
            choose(items[i]);
            assertTrue(screens[i].isInstance(shown()));
            // Back is checked after each screen, so every screen is reached from the connection
            // screen.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown() instanceof ConnectionFragment);
            assertEquals(R.id.nav_connection, activity.navigationView.getCheckedItem().getItemId());
        }
        choose(R.id.nav_connection);
        assertTrue(shown() instanceof ConnectionFragment);
    }
}
