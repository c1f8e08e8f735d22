/*
 * Checks that each home grid entry, and each id that reaches MenuNavigator through HomeViewModel's
 * menu code, starts the expected screen or link with the expected extras, and that the settings
 * entry follows the app lock. Each test gets a new MainActivity with no server set up. next()
 * idles the main looper and takes the next started intent, and target() and extras() turn an
 * intent into strings that can be compared. The lock tests write "gunakanapplock" and
 * "setpassword" to the default preferences and work the password dialogs through
 * ShadowAlertDialog.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.SwitchPreference;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.SettingsActivity;
import com.exlusoft.otoreport.library.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.TreeMap;

/** The menu entries, the ids that reach MenuNavigator through HomeViewModel, and the settings lock. */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigatorTest {

    /**
     * The lock preferences that the navigator reads live in these same default preferences.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling first lets work posted by a click or by the menu code run before the intent is taken;
     * the result is null when nothing was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The started screen's class name in the app's package, or the address a link opens. */
    private static String target(Intent intent) {
        // For example, a component "com.exlusoft.otoreport.WebViewActivity" gives
        // "WebViewActivity". An intent with no component gives its data string, and a component
        // from another package keeps its full name.
        return intent.getComponent() != null ? intent.getComponent().getClassName().replace("com.exlusoft.otoreport.", "") : intent.getDataString();
    }

    /**
     * Collects the extras into a sorted map of strings, so that two intents compare equal whatever
     * the key order. A null bundle gives an empty map, and a null value becomes "null".
     */
    private static Map<String, String> extras(Intent intent) {
        Map<String, String> extras = new TreeMap<>();
        Bundle bundle = intent.getExtras();
        for (String key : bundle == null ? java.util.Set.<String>of() : bundle.keySet()) {
            extras.put(key, String.valueOf(bundle.get(key)));
        }
        return extras;
    }

    /**
     * Sets the code on the activity-scoped HomeViewModel; the activity's observer opens it once
     * next() idles the looper.
     */
    private void openByMenuCode(String id) {
        new ViewModelProvider(activity).get(HomeViewModel.class).setMenuCode(id);
    }

    @Test
    public void everyEntryStartsWhatItsBranchStarts() {
        // Pairs of a grid entry id and the target expected from clicking it.
        String[] entries = {
                "241104", "PilihKategoriActivity", "38797", "IsiPulsaActivity", "38799", "IsiPulsaActivity",
                "38798", "IsiPulsaActivity", "281078", "WebViewActivity", "281079", "PilihProdukActivity",
                "38818", "IsiPulsaActivity", "165707", "PilihKategoriActivity", "38821", "PilihKategoriActivity",
                "101936", "PilihKategoriActivity", "102857", "PilihKategoriActivity", "38856", "PilihKategoriActivity",
                "38801", "PilihKategoriActivity", "38803", "PilihKategoriActivity", "38804", "IsiPulsaActivity",
                "38839", "IsiPulsaActivity", "38802", "PilihProdukActivity", "101925", "PilihKategoriActivity",
                "101863", "PilihKategoriActivity", "277828", "PilihKategoriActivity",
                "38879", "WebViewActivity", "339584", "https://api.whatsapp.com/send?phone=6280000000001",
                "320037", "https://t.me/sampleshop_care_bot", "339585", "https://instagram.com/sampleshop.official",
                "339587", "https://www.facebook.com/official.sampleshop", "339588", "WebViewActivity",
                "38863", "CekSaldoActivity", "38874", "PriceListActivity", "38893", "TransferSaldoActivity",
                "38865", "DaftarkanAgenActivity", "38866", "HistoryInboxActivity", "38868", "ListDownlineActivity",
                "38871", "ListPengirim", "38872", "TransaksiDownlineActivity", "38869", "SettingsActivity",
                "38867", "StrukActivity", "158950", "https://t.me/sampleshop_info", "158952", "http://t.me/sampleshop_center_bot",
                "158951", "https://api.whatsapp.com/send?phone=6280000000002"};
        // A separate navigator with an empty MemberInfo gives the reference that each click is
        // compared with.
        MenuNavigator navigator = new MenuNavigator(activity, new MemberInfo());
        for (int i = 0; i < entries.length; i += 2) {
            String id = entries[i];
            // The view is looked up by the resource name "menu" + id. A missing name gives id 0,
            // findViewById returns null, and performClick throws.
            activity.findViewById(activity.getResources().getIdentifier("menu" + id, "id", activity.getPackageName())).performClick();
            Intent clicked = next();
            navigator.openMenuItem(id);
            Intent branch = next();
            assertEquals(id, entries[i + 1], target(clicked));
            // The click and openMenuItem must start the same target with the same extras, so the
            // grid and the navigator cannot drift apart.
            assertEquals(id, target(branch), target(clicked));
            assertEquals(id, extras(branch), extras(clicked));
        }
        // Three buttons outside the grids, each checked only for the screen it starts.
        String[] buttons = {"TukarKomisiActivity", "TiketDepositActivity", "TukarPoinSaldoActivity"};
        int[] ids = {R.id.commissionExchangeButton, R.id.depositTicketButton, R.id.pointExchangeButton};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(buttons[i], target(next()));
        }
    }

    @Test
    public void idsThatNoGridShowsArriveThroughTheMenuCode() {
        // Each case holds an id, a target, an extra key and that key's expected value. "none" is a
        // key that no intent carries, so "null" checks, through String.valueOf, that the extra is
        // absent.
        String[][] cases = {
                {"464474", "PilihProdukActivity", "jenis", "PROMO KILAT"}, {"464475", "PilihProdukActivity", "jenis", "ALOTIME"},
                {"110302", "HistoryTrxActivity", "jenis", ""}, {"38898", "HistoryMutasiActivity", "jenis", "tambahsaldo"},
                {"38894", "HistoryMutasiActivity", "jenis", "transfersaldo"}, {"38895", "HistoryMutasiActivity", "jenis", "tukarkomisi"},
                {"sidemenu4322", "WebViewActivity", "target", "https://helpdesk.sampleshop.example/"},
                {"sidemenu4323", "DaftarkanAgenActivity", "title", "Daftarkan Agen"},
                {"sidemenu4321", "TransferSaldoActivity", "title", "Transfer ALOGOLD"},
                {"sidemenu4324", "ListPengirim", "title", "Pengirim Terdaftar"},
                {"sidemenu4329", "https://report.sampleshop.example", "none", "null"},
                {"sidemenu4325", "SettingsActivity", "none", "null"}, {"sidemenu4326", "Settings2Activity", "none", "null"},
                {"sidemenu28708", "WebViewActivity", "target", "https://report.sampleshop.example/privacypolicy.php"},
                {"sidemenu4327", "MainActivity", "logout", "true"}, {"sidemenu4328", "MainActivity", "keluar", "true"}};
        for (String[] c : cases) {
            openByMenuCode(c[0]);
            Intent intent = next();
            assertEquals(c[0], c[1], target(intent));
            assertEquals(c[0], c[3], String.valueOf(extras(intent).get(c[2])));
            // The code is reset to "" after each open, so the same id sent again opens again.
            assertEquals("the code is cleared", "", new ViewModelProvider(activity).get(HomeViewModel.class).getMenuCode().getValue());
        }
        // The schedule mode: "0" unless the three-argument constructor names one.
        openByMenuCode("464474");
        // Opening through HomeViewModel gives "modejadwal" "0".
        assertEquals("0", next().getStringExtra("modejadwal"));
        new MenuNavigator(activity, new MemberInfo(), "1").openMenuItem("464474");
        assertEquals("1", next().getStringExtra("modejadwal"));
        // An empty or unknown id starts nothing.
        openByMenuCode("");
        // Neither the empty code nor the unknown id starts anything, so one next() covers both.
        new MenuNavigator(activity, new MemberInfo()).openMenuItem("99999");
        assertNull(next());
    }

    private void lock(boolean on, String password) {
        // Passing a null password to putString removes the key.
        preferences.edit().putBoolean("gunakanapplock", on).putString("setpassword", password).commit();
    }

    @Test
    public void settingsOpenAtOnceUnlessLockedWithAPassword() {
        // The lock is off, or on with no password or an empty one; in every case settings open at
        // once.
        Object[][] cases = {{false, null}, {false, "rahasia"}, {true, null}, {true, ""}};
        for (Object[] c : cases) {
            lock((Boolean) c[0], (String) c[1]);
            activity.findViewById(R.id.menu38869).performClick();
            assertEquals("SettingsActivity", target(next()));
            openByMenuCode("sidemenu4325");
            assertEquals("SettingsActivity", target(next()));
        }
        // No case showed a password dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The latest dialog must be on screen; the helpers below act on it.
     */
    private AlertDialog prompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the password field, presses OK and returns the latest dialog afterwards, which is the
     * error dialog when the password was wrong.
     */
    private AlertDialog enter(String password) {
        AlertDialog prompt = prompt();
        ((EditText) prompt.findViewById(R.id.editTextPassword)).setText(password);
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Both cancel paths end with MainActivity restarted with "keluar" set to true.
     */
    private void assertRestartedWithKeluar() {
        Intent intent = next();
        assertEquals("MainActivity", target(intent));
        assertTrue(intent.getBooleanExtra("keluar", false));
    }

    @Test
    public void theSettingsLockAsksForThePassword() {
        // The settings screen stores the two preferences that the lock reads.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SwitchPreference) settings.findPreference("gunakanapplock")).setChecked(true);
        ((EditTextPreference) settings.findPreference("setpassword")).setText("rahasia");

        // With the lock on and a password stored, the grid's settings entry shows a prompt and
        // starts nothing until the right password is entered.
        activity.findViewById(R.id.menu38869).performClick();
        prompt();
        assertNull("no screen before the password", next());
        enter("rahasia");
        assertEquals("SettingsActivity", target(next()));

        // An empty entry is treated as wrong just like a mismatching one.
        for (String wrong : new String[] {"salah", ""}) {
            openByMenuCode("sidemenu4325");
            AlertDialog first = prompt();
            // A wrong entry shows an error dialog with wrong_password_error and starts nothing.
            AlertDialog error = enter(wrong);
            assertTrue(error.isShowing());
            assertEquals(activity.getString(R.string.wrong_password_error), shadowOf(error).getMessage().toString());
            assertNull(next());
            // Forgot password: a new, empty prompt.
            press(error, AlertDialog.BUTTON_NEGATIVE);
            // Forgot password opens a new prompt dialog, not the first one shown again.
            assertNotSame(first, prompt());
            assertEquals("", ((EditText) prompt().findViewById(R.id.editTextPassword)).getText().toString());
            // Cancel on the error dialog restarts MainActivity with "keluar".
            press(enter(wrong), AlertDialog.BUTTON_POSITIVE);
            assertRestartedWithKeluar();
        }
        // The prompt's own Cancel does the same.
        activity.findViewById(R.id.menu38869).performClick();
        press(prompt(), AlertDialog.BUTTON_NEGATIVE);
        assertRestartedWithKeluar();
    }
}
