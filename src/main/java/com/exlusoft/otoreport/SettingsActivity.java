package com.exlusoft.otoreport;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the app lock switch ("gunakanapplock") and its password ("setpassword"),
 * kept in the default SharedPreferences that MenuNavigator reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pengaturan);
    }
}
