/*
 * Reads the select-all flag of one filter tab: USER_APP reads the key select_user, any other value
 * reads select_system, and a missing key gives true.
 */
package data;

import util.ViewHelper;

import android.content.Context;

import com.rg.nomadvpnkz.service.AppsRunnable;

/**
 * The select-all state of a filter tab, as AppsRunnable.setSelectAll stores it in prefs
 * "select_name"; apps start allowed, so an unset state reads as selected.
 */
public class SelectAllStorage {
    public static boolean load(int systemOrUser) {
        String shared = systemOrUser == AppsRunnable.USER_APP ? "select_user" : "select_system";
        return ViewHelper.appContext.getSharedPreferences("select_name", Context.MODE_PRIVATE).getBoolean(shared, true);
    }
}
