/*
 * Builds the home screen and starts loading the logged-in member's info. onCreate handles the exit
 * and logout extras first and loads settings. It then shows the two home fragments, passing each
 * the stored member id. loadMemberInfo fetches the info once in the background and keeps the
 * answer in memberJson, so every later balance toggle can re-post it without another request.
 */
package com.exlusoft.otoreport;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.home.BalanceViewModel;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.ToggleViewModel;

import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.TaskRunner;
import com.exlusoft.otoreport.library.setting;

import org.json.JSONObject;

/**
 * The start: the home screen, HomeFragment above HomeFragment2 in one scrolling view. Started with
 * "keluar" it closes at once; started with "logout" it forgets the stored member first.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Null until a successful answer arrives; until then the toggle observer posts nothing.
     */
    private JSONObject memberJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("keluar", false)) {
            finish();
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (getIntent().getBooleanExtra("logout", false)) {
            preferences.edit().remove("idmember").apply();
        }
        String memberId = preferences.getString("idmember", "");
        // Must come before loadMemberInfo, because the request reads the server address that this
        // fills into setting.server.
        new setting(this);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the existing fragments, so they are
        // added only on a fresh start to avoid replacing them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.homeTop, HomeFragment.newInstance(1, memberId))
                    .replace(R.id.homeBottom, HomeFragment2.newInstance(1, memberId))
                    .commit();
        }
        if (!memberId.isEmpty()) {
            loadMemberInfo(memberId, preferences.getString("regID", ""));
        }
    }

    /**
     * Asks the server for the member's info and posts it, and posts it again, masked or not, each
     * time the balance is toggled.
     */
    private void loadMemberInfo(String memberId, String regID) {
        BalanceViewModel balanceViewModel = new ViewModelProvider(this).get(BalanceViewModel.class);
        ToggleViewModel toggleViewModel = new ViewModelProvider(this).get(ToggleViewModel.class);
        new TaskRunner().executeAsync(() -> new AppUtils().sendRequest(memberId, regID, "info", "", "", "", "", "0", "0", "", ""), result -> {
            if (result != null && result.optString("0001").equals("01")) {
                memberJson = result;
                // Reads the toggle state at answer time, so the first post already masks or shows
                // the balance as last chosen; an answer whose "0001" is not "01" posts nothing.
                balanceViewModel.getMemberInfo().postValue(new MemberInfo(memberJson, toggleViewModel.getBalanceHidden().getValue()));
            }
        });
        toggleViewModel.getBalanceHidden().observe(this, hidden -> {
            if (memberJson != null) {
                balanceViewModel.getMemberInfo().postValue(new MemberInfo(memberJson, hidden));
            }
        });
    }
}
