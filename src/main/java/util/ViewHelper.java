package util;

import android.content.Context;

import com.rg.nomadvpnkz.utils.MyApplication;

/**
 * Holds the application context for the app's code; its library members are in
 * src/outside/java/util/ViewHelper.library.java, out of the build.
 */
public class ViewHelper {
    public static Context appContext;

    public ViewHelper() {
    }

    /**
     * Each construction overwrites the static appContext with the application context.
     */
    public ViewHelper(MyApplication application) {
        appContext = application.getApplicationContext();
    }
}
