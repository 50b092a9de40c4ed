/*
 * Hosts the app's single screen: on create it builds the VPN server catalogue, sets up the ad and
 * background services, the navigation drawer, the first fragment and the system bar colours.
 * Server models are built from config file names, grouped into per-country pools and appended to
 * the shared ServerPoolHolder, so the country order of the pool list comes from the order of the
 * add calls. A static reference to the live instance is set in onCreate and cleared in onDestroy.
 * Back presses return to ConnectionFragment from any other drawer section and only fall through to
 * the default behaviour from the connection section.
 */
package com.rg.nomadvpnkz;

import util.ViewHelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.rg.nomadvpnkz.model.PoolModel;
import com.rg.nomadvpnkz.model.ServerModel;
import com.rg.nomadvpnkz.model.ServerModelFactory;
import com.rg.nomadvpnkz.service.AdInterstitialYandex;
import com.rg.nomadvpnkz.service.ExecutorRunnableService;
import com.rg.nomadvpnkz.service.Interstitial;
import com.rg.nomadvpnkz.service.MainLifecycleService;
import com.rg.nomadvpnkz.ui.connection.ConnectionFragment;

import pool.ServerPoolHolder;

import locator.ServiceLocator;

import app.ui.adapter.ComponentBridge;

/**
 * Single activity whose fragment_container shows one section at a time; the drawer's checked item
 * decides what Back does.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate and again on every back press, so it always refers to this instance's
     * current layout.
     */
    public NavigationView navigationView;

    /**
     * Created when the activity is constructed, so it posts to the looper of that thread, and is
     * final so every caller shares the same one.
     */
    public final Handler handler = new Handler();

    /**
     * Set to the most recently created instance in onCreate, and cleared when that instance is
     * destroyed.
     */
    public static MainActivity current;

    /**
     * Clears the static reference only if it still points here: if a newer instance has already
     * replaced current in its onCreate, this older one's destroy leaves that newer reference
     * untouched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    /**
     * Final, so subclasses cannot change the rule that Back from any section other than the
     * connection section goes back to ConnectionFragment instead of leaving.
     */
    @Override
    public final void onBackPressed() {
        // getCheckedItem is dereferenced directly below, so a drawer item must be checked whenever
        // Back can be pressed.
        navigationView = findViewById(R.id.navigation_view);
        // Only the connection section hands Back to the default handling, which can finish the
        // activity.
        if (navigationView.getCheckedItem().getItemId() == R.id.nav_connection) {
            super.onBackPressed();
        }
        else {
            // From another section, ConnectionFragment replaces it in a new transaction of the
            // support fragment manager, with the slide_in and slide_out animations.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The two zeros mean no animation on the pop enter and pop exit, since this
            // transaction is never added to the back stack.
            ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, 0,0);
            ft.replace(R.id.fragment_container, ConnectionFragment.class, null);
            ft.commit();
        }
    }

    /**
     * Final; the steps run in a fixed order: ad, servers, pools, executor, drawer, first fragment,
     * window colours, lifecycle registration.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Published before any service runs, so code reached from the calls below can already read
        // MainActivity.current.
        current = this;

        // The locator returns a plain object that is cast here, so an Interstitial must be
        // registered under this class key before the activity is created.
        Interstitial interstitial = (Interstitial) ServiceLocator.get(Interstitial.class);
        // The ad implementation is attached first because initAd on the next line works on
        // whatever ad was set.
        interstitial.setAd(new AdInterstitialYandex());
        interstitial.initAd();


//------ серверы --------
//############# AUSTRIA 6 servers ######################
        ServerModel server_austria_1 = ServerModelFactory.make(
                "config_austria1.ovpn",
                0,
                3001,
                "203.0.113.1");
        // Each make call takes the .ovpn config file name, a position that counts up from 0 within
        // its country in the same order the servers are later added to the pool, a numeric value
        // and an IPv4 address; the address and the numeric value differ for every server.
        ServerModel server_austria_2 = ServerModelFactory.make(
                "config_austria2.ovpn",
                1,
                3002,
                "203.0.113.2");
        ServerModel server_austria_3 = ServerModelFactory.make(
                "config_austria3.ovpn",
                2,
                3003,
                "203.0.113.3");
        ServerModel server_austria_4 = ServerModelFactory.make(
                "config_austria4.ovpn",
                3,
                3004,
                "203.0.113.4");
        ServerModel server_austria_5 = ServerModelFactory.make(
                "config_austria5.ovpn",
                4,
                3005,
                "203.0.113.5");
        ServerModel server_austria_6 = ServerModelFactory.make(
                "config_austria6.ovpn",
                5,
                3006,
                "203.0.113.6");
//############ GERMANY 6 servers ########################
        ServerModel server_germany_1 = ServerModelFactory.make(
                "config_germany1.ovpn",
                0,
                1001,
                "203.0.113.7");
        ServerModel server_germany_2 = ServerModelFactory.make(
                "config_germany2.ovpn",
                1,
                1002,
                "203.0.113.8");
        ServerModel server_germany_3 = ServerModelFactory.make(
                "config_germany3.ovpn",
                2,
                1003,
                "203.0.113.9");
        ServerModel server_germany_4 = ServerModelFactory.make(
                "config_germany4.ovpn",
                3,
                1004,
                "203.0.113.10");
        ServerModel server_germany_5 = ServerModelFactory.make(
                "config_germany5.ovpn",
                4,
                1005,
                "203.0.113.11");
        ServerModel server_germany_6 = ServerModelFactory.make(
                "config_germany6.ovpn",
                5,
                1006,
                "203.0.113.12");
//###### NETHERLANDS 4 servers #####
        ServerModel server_netherlands_1 = ServerModelFactory.make(
                "config_netherlands1.ovpn",
                0,
                1308664,
                "203.0.113.13");
        // Netherlands servers are created before Kazakhstan's, yet their pool is appended after
        // Kazakhstan's, so only the pool add order shapes the list.
        ServerModel server_netherlands_2 = ServerModelFactory.make(
                "config_netherlands2.ovpn",
                1,
                1308674,
                "203.0.113.14");
        ServerModel server_netherlands_3 = ServerModelFactory.make(
                "config_netherlands3.ovpn",
                2,
                1430733,
                "203.0.113.15");
        ServerModel server_netherlands_4 = ServerModelFactory.make(
                "config_netherlands4.ovpn",
                3,
                1743425,
                "203.0.113.16");
//############ KAZAKHSTAN 11 servers #####################
        ServerModel server_kazakhstan_1 = ServerModelFactory.make(
                "config_kazakhstan1.ovpn",
                0,
                1256109,
                "203.0.113.17");
        ServerModel server_kazakhstan_2 = ServerModelFactory.make(
                "config_kazakhstan2.ovpn",
                1,
                1297789,
                "203.0.113.18");
        ServerModel server_kazakhstan_3 = ServerModelFactory.make(
                "config_kazakhstan3.ovpn",
                2,
                1346455,
                "203.0.113.19");
        ServerModel server_kazakhstan_4 = ServerModelFactory.make(
                "config_kazakhstan4.ovpn",
                3,
                1373539,
                "203.0.113.20");
        ServerModel server_kazakhstan_5 = ServerModelFactory.make(
                "config_kazakhstan5.ovpn",
                4,
                1509329,
                "203.0.113.21");
        ServerModel server_kazakhstan_6 = ServerModelFactory.make(
                "config_kazakhstan6.ovpn",
                5,
                1690633,
                "203.0.113.22");
        ServerModel server_kazakhstan_7 = ServerModelFactory.make(
                "config_kazakhstan7.ovpn",
                6,
                1690675,
                "203.0.113.23");
        ServerModel server_kazakhstan_8 = ServerModelFactory.make(
                "config_kazakhstan8.ovpn",
                7,
                1690657,
                "203.0.113.24");
        ServerModel server_kazakhstan_9 = ServerModelFactory.make(
                "config_kazakhstan9.ovpn",
                8,
                1743445,
                "203.0.113.25");
        ServerModel server_kazakhstan_10 = ServerModelFactory.make(
                "config_kazakhstan10.ovpn",
                9,
                1746251,
                "203.0.113.26");
        ServerModel server_kazakhstan_11 = ServerModelFactory.make(
                "config_kazakhstan11.ovpn",
                10,
                1743621,
                "203.0.113.27");
 //######## POLAND 15 servers#####################
        ServerModel server_poland_1 = ServerModelFactory.make(
                "config_poland1.ovpn",
                0,
                1276751,
                "203.0.113.28");
        // The variable suffix counts servers, not config files: server_poland_2 loads
        // config_poland3.ovpn, and from there the file numbers skip ahead, up to
        // config_poland18.ovpn for server_poland_15.
        ServerModel server_poland_2 = ServerModelFactory.make(
                "config_poland3.ovpn",
                1,
                1473805,
                "203.0.113.29");
        ServerModel server_poland_3 = ServerModelFactory.make(
                "config_poland5.ovpn",
                2,
                1459161,
                "203.0.113.30");
        ServerModel server_poland_4 = ServerModelFactory.make(
                "config_poland6.ovpn",
                3,
                1460409,
                "203.0.113.31");
        ServerModel server_poland_5 = ServerModelFactory.make(
                "config_poland7.ovpn",
                4,
                1472427,
                "203.0.113.32");
        ServerModel server_poland_6 = ServerModelFactory.make(
                "config_poland9.ovpn",
                5,
                1472549,
                "203.0.113.33");
        ServerModel server_poland_7 = ServerModelFactory.make(
                "config_poland10.ovpn",
                6,
                1480425,
                "203.0.113.34");
        ServerModel server_poland_8 = ServerModelFactory.make(
                "config_poland11.ovpn",
                7,
                1518569,
                "203.0.113.35");
        ServerModel server_poland_9 = ServerModelFactory.make(
                "config_poland12.ovpn",
                8,
                1518631,
                "203.0.113.36");
        ServerModel server_poland_10 = ServerModelFactory.make(
                "config_poland13.ovpn",
                9,
                1518769,
                "203.0.113.37");
        ServerModel server_poland_11 = ServerModelFactory.make(
                "config_poland14.ovpn",
                10,
                1585207,
                "203.0.113.38");
        ServerModel server_poland_12 = ServerModelFactory.make(
                "config_poland15.ovpn",
                11,
                1585327,
                "203.0.113.39");
        ServerModel server_poland_13 = ServerModelFactory.make(
                "config_poland16.ovpn",
                12,
                1585709,
                "203.0.113.40");
        ServerModel server_poland_14 = ServerModelFactory.make(
                "config_poland17.ovpn",
                13,
                1607709,
                "203.0.113.41");
        ServerModel server_poland_15 = ServerModelFactory.make(
                "config_poland18.ovpn",
                14,
                1607753,
                "203.0.113.42");
 //######### RUSSIA 2 servers #################
        ServerModel server_russia_1 = ServerModelFactory.make(
                "config_russia1.ovpn",
                0,
                1267827,
                "203.0.113.43");
        // The second Russian server loads config_russia3.ovpn, so its file number does not match
        // its variable suffix.
        ServerModel server_russia_2 = ServerModelFactory.make(
                "config_russia3.ovpn",
                1,
                1635041,
                "203.0.113.44");
//############ FRANCE 2 servers #################
        ServerModel server_france_1 = ServerModelFactory.make(
                "config_france1.ovpn",
                0,
                5001,
                "203.0.113.45");
        ServerModel server_france_2 = ServerModelFactory.make(
                "config_france2.ovpn",
                1,
                5002,
                "203.0.113.46");
 //############# FINLAND 2 servers ################
        ServerModel server_finland_1 = ServerModelFactory.make(
                "config_finland1.ovpn",
                0,
                4001,
                "203.0.113.47");
        ServerModel server_finland_2 = ServerModelFactory.make(
                "config_finland2.ovpn",
                1,
                4002,
                "203.0.113.48");
        // Shared holder; each pool below is appended to its pools list, so order of the add calls
        // is the order of the list. The holder outlives the activity: on a later create the
        // pools' ids already stand there, and it keeps the first ones.
        ServerPoolHolder serverPoolHolder = ServerPoolHolder.getInstance();
//----------------- пул серверов ------------------------
        PoolModel pool_austria = new PoolModel();
        // Pool ids run 0 to 7 across the eight pools in the order they are appended: austria 0,
        // germany 1, kazakhstan 2, netherlands 3, poland 4, russia 5, finland 6, france 7.
        pool_austria.setId(0);
        pool_austria.setType(PoolModel.ServerType.POOL_TYPE);
        // Every pool starts with its free server index at 0, the position of the first server
        // added to it.
        pool_austria.setFreeServerIndex(0);
        // Country and city come from string resources through ViewHelper.appContext, which must
        // already hold a context before this activity is created, or each of these lookups fails.
        pool_austria.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_austria));
        pool_austria.setCity(ViewHelper.appContext.getResources().getString(R.string.city_vienna));
        pool_austria.setBandwidth(1140);
        pool_austria.setFlagName("austria_flag");
        // Servers are added in their position order 0, 1, 2 and so on, so the position passed to
        // make matches their place in the pool.
        pool_austria.addServer(server_austria_1);
        pool_austria.addServer(server_austria_2);
        pool_austria.addServer(server_austria_3);
        pool_austria.addServer(server_austria_4);
        pool_austria.addServer(server_austria_5);
        pool_austria.addServer(server_austria_6);
        // The pool is appended only after all six servers are added, so it enters the shared list
        // complete.
        serverPoolHolder.pools.add(pool_austria);

        PoolModel pool_germany = new PoolModel();
        pool_germany.setId(1);
        pool_germany.setType(PoolModel.ServerType.POOL_TYPE);
        pool_germany.setFreeServerIndex(0);
        pool_germany.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_germany));
        pool_germany.setCity(ViewHelper.appContext.getResources().getString(R.string.city_falkenstein));
        pool_germany.setBandwidth(1140);
        pool_germany.setFlagName("germany_flag");
        pool_germany.addServer(server_germany_1);
        pool_germany.addServer(server_germany_2);
        pool_germany.addServer(server_germany_3);
        pool_germany.addServer(server_germany_4);
        pool_germany.addServer(server_germany_5);
        pool_germany.addServer(server_germany_6);
        serverPoolHolder.pools.add(pool_germany);

        PoolModel pool_kazakhstan = new PoolModel();
        // Kazakhstan takes id 2 and is appended third, ahead of the Netherlands, keeping each id
        // equal to the pool's place among the pools added here.
        pool_kazakhstan.setId(2);
        pool_kazakhstan.setType(PoolModel.ServerType.POOL_TYPE);
        pool_kazakhstan.setFreeServerIndex(0);
        pool_kazakhstan.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_kazakhstan));
        pool_kazakhstan.setCity(ViewHelper.appContext.getResources().getString(R.string.city_almaty));
        // Here the flag name is set before the bandwidth, the reverse of the Austria and Germany
        // blocks; the order of these setters makes no difference to the result.
        pool_kazakhstan.setFlagName("kazakhstan_flag");
        pool_kazakhstan.setBandwidth(1100);
        pool_kazakhstan.addServer(server_kazakhstan_1);
        pool_kazakhstan.addServer(server_kazakhstan_2);
        pool_kazakhstan.addServer(server_kazakhstan_3);
        pool_kazakhstan.addServer(server_kazakhstan_4);
        pool_kazakhstan.addServer(server_kazakhstan_5);
        pool_kazakhstan.addServer(server_kazakhstan_6);
        pool_kazakhstan.addServer(server_kazakhstan_7);
        pool_kazakhstan.addServer(server_kazakhstan_8);
        pool_kazakhstan.addServer(server_kazakhstan_9);
        pool_kazakhstan.addServer(server_kazakhstan_10);
        pool_kazakhstan.addServer(server_kazakhstan_11);
        serverPoolHolder.pools.add(pool_kazakhstan);

        PoolModel pool_netherlands = new PoolModel();
        pool_netherlands.setId(3);
        pool_netherlands.setType(PoolModel.ServerType.POOL_TYPE);
        pool_netherlands.setFreeServerIndex(0);
        pool_netherlands.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_netherlands));
        pool_netherlands.setCity(ViewHelper.appContext.getResources().getString(R.string.city_amsterdam));
        // The flag name is passed exactly as written, "netherland_flag" in the singular, unlike
        // the country and city resources.
        pool_netherlands.setFlagName("netherland_flag");
        pool_netherlands.setBandwidth(720);
        pool_netherlands.addServer(server_netherlands_1);
        pool_netherlands.addServer(server_netherlands_2);
        pool_netherlands.addServer(server_netherlands_3);
        pool_netherlands.addServer(server_netherlands_4);
        // With four servers the Netherlands pool holds positions 0 to 3.
        serverPoolHolder.pools.add(pool_netherlands);

        PoolModel pool_poland = new PoolModel();
        pool_poland.setId(4);
        pool_poland.setType(PoolModel.ServerType.POOL_TYPE);
        pool_poland.setFreeServerIndex(0);
        pool_poland.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_poland));
        pool_poland.setCity(ViewHelper.appContext.getResources().getString(R.string.city_warsaw));
        pool_poland.setFlagName("poland_flag");
        pool_poland.setBandwidth(1500);
        pool_poland.addServer(server_poland_1);
        pool_poland.addServer(server_poland_2);
        pool_poland.addServer(server_poland_3);
        pool_poland.addServer(server_poland_4);
        pool_poland.addServer(server_poland_5);
        pool_poland.addServer(server_poland_6);
        pool_poland.addServer(server_poland_7);
        pool_poland.addServer(server_poland_8);
        pool_poland.addServer(server_poland_9);
        pool_poland.addServer(server_poland_10);
        pool_poland.addServer(server_poland_11);
        pool_poland.addServer(server_poland_12);
        pool_poland.addServer(server_poland_13);
        pool_poland.addServer(server_poland_14);
        pool_poland.addServer(server_poland_15);
        // Poland holds the most servers, fifteen, with positions 0 to 14.
        serverPoolHolder.pools.add(pool_poland);

        PoolModel pool_russia = new PoolModel();
        pool_russia.setId(5);
        pool_russia.setType(PoolModel.ServerType.POOL_TYPE);
        pool_russia.setFreeServerIndex(0);
        pool_russia.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_russia));
        pool_russia.setCity(ViewHelper.appContext.getResources().getString(R.string.city_moscow));
        pool_russia.setFlagName("russia_flag");
        pool_russia.setBandwidth(360);
        pool_russia.addServer(server_russia_1);
        pool_russia.addServer(server_russia_2);
        // Russia's pool holds two servers, positions 0 and 1.
        serverPoolHolder.pools.add(pool_russia);

        PoolModel pool_finland = new PoolModel();
        pool_finland.setId(6);
        pool_finland.setType(PoolModel.ServerType.POOL_TYPE);
        pool_finland.setFreeServerIndex(0);
        pool_finland.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_finland));
        pool_finland.setCity(ViewHelper.appContext.getResources().getString(R.string.city_helsinki));
        pool_finland.setBandwidth(380);
        pool_finland.setFlagName("finland_flag");
        pool_finland.addServer(server_finland_1);
        pool_finland.addServer(server_finland_2);
        serverPoolHolder.pools.add(pool_finland);

        PoolModel pool_france = new PoolModel();
        pool_france.setId(7);
        pool_france.setType(PoolModel.ServerType.POOL_TYPE);
        pool_france.setFreeServerIndex(0);
        pool_france.setCountry(ViewHelper.appContext.getResources().getString(R.string.country_france));
        pool_france.setCity(ViewHelper.appContext.getResources().getString(R.string.city_paris));
        pool_france.setBandwidth(380);
        pool_france.setFlagName("france_flag");
        pool_france.addServer(server_france_1);
        pool_france.addServer(server_france_2);
        // France is the last of eight pools appended, so the executor service started in the next
        // statement is started only once the whole catalogue is in the holder's list.
        serverPoolHolder.pools.add(pool_france);
        ((ExecutorRunnableService) ServiceLocator.get(ExecutorRunnableService.class)).start();
        // The toolbar is passed to the drawer toggle below so its navigation icon opens and closes
        // the drawer.
        Toolbar toolbar = findViewById(R.id.toolbar);

        // настраиваем навигационное меню
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The same view that onBackPressed looks up again later.
        navigationView = findViewById(R.id.navigation_view);

        // The two strings are accessibility descriptions announced when the drawer opens and
        // closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle only follows drawer slides after it has been added as a listener.
        drawer.addDrawerListener(toggle);
        // bring the toggle icon in line with the current drawer state
        toggle.syncState();
        // Moves the navigation view to the top of its parent's drawing order so its menu items,
        // not the content beneath, receive touches.
        navigationView.bringToFront();
        // Menu selections are handled by a ComponentBridge that receives this activity, the drawer
        // and 0.
        navigationView.setNavigationItemSelectedListener(new ComponentBridge(this, drawer, 0));

        // On a fresh start the connection section is shown; when savedInstanceState is present the
        // fragment manager restores the previous fragment, and replacing it here would discard the
        // restored section.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // No custom animations here, unlike the back press path, so the first screen
                // appears without the slide.
                ft.replace(R.id.fragment_container, ConnectionFragment.class, null);
                ft.commit();
        }

        // Colouring the bars requires FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to be set and
        // FLAG_TRANSLUCENT_STATUS to be cleared first; with a translucent status bar the colour
        // set below would not show.
        Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The status bar uses status_background and the navigation bar uses main_background,
            // both read through the application context.
            window.setStatusBarColor(ViewHelper.appContext.getResources().getColor(R.color.status_background));
            window.setNavigationBarColor(ViewHelper.appContext.getResources().getColor(R.color.main_background));

        // Registered last, after the pools, services, drawer and window are set up. The process
        // lifecycle keeps one observer: every create hands on the same service, added only once.
        MainLifecycleService service = (MainLifecycleService) ServiceLocator.get(MainLifecycleService.class);
        // Registration happens last, after the pools are filled and the executor is running, so
        // the lifecycle service is handed over only once the rest of the setup is in place.
        AppLifecycle.register(service);
    }

}
