package com.exlusoft.otoreport.library;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.R;

/**
 * Loads the app's settings into static fields: whether a bottom bar is shown ("yes" or "no") and
 * the server's address. Each comes from the default SharedPreferences, or else from the string
 * resource of the same name.
 */
public class setting {

    public static String bottomBar = "no";
    public static String server = "";

    public setting(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        bottomBar = preferences.getString("bottombar", context.getString(R.string.bottombar));
        server = preferences.getString("server", context.getString(R.string.server));
    }
}
