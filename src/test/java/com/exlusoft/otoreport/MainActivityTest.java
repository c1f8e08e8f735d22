package com.exlusoft.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import app.home.HomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The visible menu entries (views with an id "menu" + digits and an icon) below a view. */
    static List<String> menuEntries(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.getId() > 0x7f000000) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (name.matches("menu\\d+") && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
                found.add(name.substring(4));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(menuEntries(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void startShowsBothMenuGrids() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(List.of("241104", "38797", "38799", "38798", "281078", "281079", "38818", "165707", "38821",
                "101936", "102857", "38856", "38801", "38803", "38804", "38839", "38802", "101925", "101863", "277828"),
                menuEntries(activity.findViewById(R.id.homeTop)));
        assertEquals(List.of("38879", "339584", "320037", "339585", "339587", "339588", "38863", "38874", "38893",
                "38865", "38866", "38868", "38871", "38872", "38869", "38867", "158950", "158952", "158951"),
                menuEntries(activity.findViewById(R.id.homeBottom)));
    }

    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** The intent that MenuNavigator starts for a side-menu id. */
    private static Intent sideMenu(MainActivity activity, String id) {
        new ViewModelProvider(activity).get(HomeViewModel.class).setMenuCode(id);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void exitFinishesAndLogoutForgetsTheMember() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Robolectric.buildActivity(MainActivity.class, sideMenu(home, "sidemenu4328")).setup().get().isFinishing());

        preferences.edit().putString("idmember", "AG1").putString("server", "http://127.0.0.1:1/").commit();
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class, sideMenu(home, "sidemenu4327")).setup().get();
        assertFalse(loggedOut.isFinishing());
        assertFalse(preferences.contains("idmember"));
        assertEquals(20, menuEntries(loggedOut.findViewById(R.id.homeTop)).size());
        assertEquals("", ((TextView) loggedOut.findViewById(R.id.balanceText)).getText().toString());
    }

    private static void assertPadding(MainActivity activity, int side, int bottom) {
        for (int id : new int[] {R.id.contentLayout, R.id.menuContainer}) {
            View view = activity.findViewById(id);
            assertEquals(List.of(side, 0, side, bottom), List.of(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-420dpi")
    public void paddingFollowsOrientationAndBottomBar() {
        // Density 2.625 counts as 2: 60 px under the grids.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertPadding(controller.get(), 0, 60);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        int width = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertTrue(width > 1000);
        assertPadding(controller.get(), width / 4, 60);

        preferences.edit().putString("bottombar", "yes").commit();
        MainActivity withBar = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertPadding(withBar, width / 4, withBar.getResources().getDimensionPixelSize(R.dimen._48sdp));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertPadding(controller.get(), 0, withBar.getResources().getDimensionPixelSize(R.dimen._48sdp));
    }
}
