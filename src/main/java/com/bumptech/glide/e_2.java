package com.bumptech.glide;

import util.ViewHelper;

import android.content.Context;

/**
 * The chosen pool, which ServerViewHolder stores as "server_index" in prefs "server_name".
 */
public class e_2 {
    public static int O() {
        return ViewHelper.appContext.getSharedPreferences("server_name", Context.MODE_PRIVATE).getInt("server_index", 0);
    }
}
