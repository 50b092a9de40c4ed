/*
 * Saves and restores the list of apps that bypass the tunnel as JSON in SharedPreferences. Gson
 * uses a TypeToken so the elements come back as ApplicationEntity rather than as maps.
 */
package data;

import util.ViewHelper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rg.nomadvpnkz.model.ApplicationEntity;

import java.util.List;

/**
 * The disallowed apps as a JSON list under "apps" in prefs "disallowed_name"; null until saved.
 */
public class DisallowedAppsStorage {
    public static List<ApplicationEntity> load() {
        String json = ViewHelper.appContext.getSharedPreferences("disallowed_name", Context.MODE_PRIVATE).getString("apps", null);
        return new Gson().fromJson(json, new TypeToken<List<ApplicationEntity>>() {}.getType());
    }

    public static void save(List<ApplicationEntity> list) {
        ViewHelper.appContext.getSharedPreferences("disallowed_name", Context.MODE_PRIVATE).edit()
                .putString("apps", new Gson().toJson(list)).apply();
    }
}
