/*
 * Reads the stored pool index, 0 when none was saved; ConnectionFragment uses it as a position in
 * ServerPoolHolder's list.
 */
package data;

import util.ViewHelper;

import android.content.Context;

/**
 * The chosen pool, which ServerViewHolder stores as "server_index" in prefs "server_name".
 */
public class SelectedServerStorage {
    public static int load() {
        return ViewHelper.appContext.getSharedPreferences("server_name", Context.MODE_PRIVATE).getInt("server_index", 0);
    }
}
