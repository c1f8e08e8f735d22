package com.exlusoft.otoreport;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
