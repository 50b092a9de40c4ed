/*
 * Checks the app filter against a fake package list: install registers packages before the
 * activity starts, the launch's sync copies them into the database, and the tests compare that
 * database, read by table, with the switches on the two tabs, read by page and rows. Switch
 * changes must also reach the tunnel's profile, and a sync run directly must follow package
 * changes.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.TestState;
import com.rg.nomadvpnkz.controller.ConnectionController;
import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.service.ApplicationService;
import com.rg.nomadvpnkz.service.AppsRunnable;
import com.rg.nomadvpnkz.service.ConfigurationRunnable;
import com.rg.nomadvpnkz.service.FilterRunnable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.ApplicationDao;
import data.SelectAllStorage;
import locator.ServiceLocator;
import vpn.VpnEngine;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private MainActivity activity;

    /**
     * The label drops the first four characters, so "org.notes" shows as "notes". The tests expect
     * "org.plain", whose icon is 0, and "com.android.settings" to stay out of both tables; the
     * blue drawable gives icon loading a result.
     */
    private static void install(String name, int flags, int icon) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = name.substring(4);
        info.applicationInfo.flags = flags;
        info.applicationInfo.icon = icon;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.BLUE));
    }

    // Package name to status, of the table's rows of one type.
    private static Map<String, Boolean> table(int type) {
        ApplicationDao dao = MyApplicationDatabase.getInstance().applicationDao();
        Map<String, Boolean> map = new TreeMap<>();
        (type == 0 ? dao.getUserAppList() : dao.getSystemAppList()).forEach(row -> map.put(row.getPackageName(), row.getStatus()));
        return map;
    }

    @Before
    public void start() throws Exception {
        TestState.reset();
        int icon = android.R.drawable.sym_def_app_icon;
        install("org.notes", 0, icon);
        install("org.maps", 0, icon);
        install("org.phone", ApplicationInfo.FLAG_SYSTEM, icon);
        install("org.plain", 0, 0);
        install("com.android.settings", ApplicationInfo.FLAG_SYSTEM, icon);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launch's sync runs on its own thread: user apps first, then system apps.
        waitFor(() -> !table(1).isEmpty());
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds, idling the main looper each
     * round so that work posted to it runs; it never fails on timeout, leaving that to later
     * assertions, and the last idle runs whatever was posted after the condition held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens the filter from the drawer's menu.
    private void open() {
        // Idling commits the fragment change that the menu action starts.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_filter, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("User apps", FilterTabsFragment.tabLayout.getTabAt(0).getText());
        assertEquals("System apps", FilterTabsFragment.tabLayout.getTabAt(1).getText());
    }

    private RecyclerView page(int position) {
        // The tag is the one FragmentPagerAdapter gives the page at this position in the pager;
        // that page's view is its app list.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    // Shown app names to their switches' states.
    private static Map<String, Boolean> rows(RecyclerView list) {
        Map<String, Boolean> map = new TreeMap<>();
        // Positions 0 and 1 hold no app, 1 being the select-all row, so the map keys only apps by
        // their shown labels.
        for (int i = 2; i < list.getAdapter().getItemCount(); i++) {
            AppViewHolder row = (AppViewHolder) list.findViewHolderForAdapterPosition(i);
            map.put(row.title.getText().toString(), row.toggle.isChecked());
        }
        return map;
    }

    private static void click(RecyclerView list, String name) {
        // A null name clicks the select-all switch; otherwise every app row showing that label has
        // its switch clicked.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (name == null && row instanceof SelectAllViewHolder) {
                ((SelectAllViewHolder) row).selectAll.performClick();
            } else if (row instanceof AppViewHolder && ((AppViewHolder) row).title.getText().equals(name)) {
                ((AppViewHolder) row).toggle.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowAppsAndSwitchesSetTableAndProfile() throws Exception {
        assertEquals(Map.of("org.maps", true, "org.notes", true), table(0));
        assertEquals(Map.of("org.phone", true), table(1));
        open();
        assertEquals(Map.of("maps", true, "notes", true), rows(page(0)));
        assertEquals(Map.of("phone", true), rows(page(1)));
        // Position 2 is the system tab's first app, "phone"; its icon may arrive after the row is
        // bound, hence the wait.
        AppViewHolder phone = (AppViewHolder) page(1).findViewHolderForAdapterPosition(2);
        waitFor(() -> phone.icon.getDrawable() != null);
        assertTrue(phone.icon.getDrawable() != null);

        // An app's switch drops a live tunnel; select-all makes it again with the new profile.
        ConnectionController tunnel = (ConnectionController) ServiceLocator.get(ConnectionController.class);
        ConfigurationRunnable configuration = (ConfigurationRunnable) ServiceLocator.get(ConfigurationRunnable.class);
        // Preloading and connecting first gives the switch below a live tunnel to drop and a
        // profile to update.
        configuration.preload();
        tunnel.connect();
        click(page(0), "notes");
        assertEquals(Map.of("org.maps", true, "org.notes", false), table(0));
        assertEquals(List.of("org.notes"), configuration.getPreloadProfile().disallowedApps);
        assertEquals(VpnEngine.State.DISCONNECTED, tunnel.getEngine().getState());

        tunnel.connect();
        // Select-all on the system tab turns off every system app, here only "phone"; after the
        // reconnect the engine's profile lists the user app first, then the system one.
        click(page(1), null);
        assertEquals(Map.of("org.phone", false), table(1));
        assertEquals(Map.of("phone", false), rows(page(1)));
        assertEquals(List.of("org.notes", "org.phone"), tunnel.getEngine().getProfile().disallowedApps);
        // Select-all state is stored per tab type: type 1 is now off, type 0 still on.
        assertFalse(SelectAllStorage.load(1));
        assertTrue(SelectAllStorage.load(0));

        // Opened again: each select-all shows its stored state and changes no row.
        open();
        RecyclerView user = page(0);
        assertTrue(((SelectAllViewHolder) user.findViewHolderForAdapterPosition(1)).selectAll.isChecked());
        assertEquals(Map.of("maps", true, "notes", false), rows(user));
        assertFalse(((SelectAllViewHolder) page(1).findViewHolderForAdapterPosition(1)).selectAll.isChecked());
        assertEquals(Map.of("org.maps", true, "org.notes", false), table(0));
    }

    @Test
    public void syncAddsNewAppsKeepsStatusAndDropsRemovedOnes() {
        // Set before the packages change, so the sync must keep this status for an app that is
        // still installed.
        new ApplicationService().changeStatus("org.notes", false);
        install("org.chat", 0, android.R.drawable.sym_def_app_icon);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.maps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("org.phone");
        // A switch of an app removed meanwhile changes nothing.
        new AppsRunnable().changeAppStatus("org.maps", false);
        // One sync on this thread: "chat" comes in enabled, "notes" keeps false, and the
        // uninstalled "maps" and "phone" are dropped, which empties the system table.
        new FilterRunnable().call();
        assertEquals(Map.of("org.chat", true, "org.notes", false), table(0));
        assertEquals(Map.of(), table(1));
    }
}
