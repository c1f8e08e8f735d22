package com.exlusoft.otoreport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here, and prints the home screen's view tree. Run on
 * request (its name is not a test's): the system properties app.server and app.member are stored
 * as the phone's server address and logged-in member, and app.click names views (by id, comma
 * separated) to tap in turn, printing what each tap starts or shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server", System.getProperty("app.server", "http://127.0.0.1:8080/"))
                .putString("idmember", System.getProperty("app.member", ""))
                .commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        print(activity.getWindow().getDecorView(), "");
        if (dialog() != null) {
            System.out.println("dialog " + dialog());
        }
        for (String name : System.getProperty("app.click", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
            view.performClick();
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("tap " + name + ": " + (started != null ? "starts " + started
                    : dialog() != null ? "shows the dialog " + dialog()
                    : view instanceof TextView ? "shows \"" + ((TextView) view).getText() + "\"" : "nothing"));
        }
    }

    /** The dialog on screen, as "title": message [button], or null. */
    private static String dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return "\"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage()
                + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]";
    }

    /** Lets the server's answers reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " [image]";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
