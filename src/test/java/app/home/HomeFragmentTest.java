/*
 * Drives MainActivity under Robolectric against a FakeServer that is started before each test and
 * stopped after it. Each test first stores a member id, then checks what the home does with the
 * server's "info" and "sldr2" answers: the balance fields, hiding of grid entries by group, the
 * balance toggle, the banner carousel and its taps, the cell fields sent with the banner request,
 * dialogs, and broken answers. The server answers on its own thread, so tests poll with waitFor,
 * which idles the main looper between checks. Member info can also be set directly on
 * BalanceViewModel, which skips the network.
 */
package app.home;

import static app.home.FakeServer.hex;
import static app.home.FakeServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.IsiPulsaActivity;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.MenuEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** What the home gets from the app's server, from MainActivity through both fragments. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Its default shared preferences hold the "server" address that FakeServer writes and the
     * "idmember" that start writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeServer server;
    private ActivityController<MainActivity> controller;

    /**
     * A new server per test starts with an empty answers map and request list, and writes its own
     * port into the "server" preference, so no answer carries over from one test to the next.
     */
    @Before
    public void startServer() throws Exception {
        server = new FakeServer();
    }

    /**
     * Runs even when a test fails, so the port is released with no delay.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The id must be committed before setup, because the activity is created and resumed inside
     * setup. The controller is kept so memberInfoFillsTheHome can pause and resume the same
     * activity later.
     */
    private MainActivity start(String memberId) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("idmember", memberId).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Builds the JSON that the server sends for "info". "sembunyisaldo" "1" lets the member hide
     * the balance, as tappingTheBalanceHidesAndShowsIt relies on, and "0" does not. The running
     * text template holds five placeholders that the home fills in order. Here that gives the
     * name, "AG1", "Rp 1.000", "Rp 50" and "7", separated by spaces.
     */
    static String member(String group, String hideable) throws Exception {
        return new JSONObject().put("0001", "01").put("idmember", "AG1").put("nama", "Budi").put("saldo", "Rp 1.000")
                .put("komisi", "Rp 50").put("poin", "7").put("grup", group).put("sembunyisaldo", hideable)
                .put("runningtext", "[nama] [idmember] [saldo] [komisi] [poin]").toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the value on the activity-scoped BalanceViewModel on the test thread, which is the main
     * looper's thread. LiveData.setValue notifies active observers at once, so both fragments
     * update before this returns.
     */
    private static void post(MainActivity activity, String json) throws Exception {
        new ViewModelProvider(activity).get(BalanceViewModel.class).getMemberInfo().setValue(new MemberInfo(new JSONObject(json), false));
    }

    @Test
    public void memberInfoFillsTheHome() throws Exception {
        // Only "info" has an answer; FakeServer answers every other command with an empty 500.
        server.answers.put("info", member("2", "0"));
        MainActivity activity = start("AG1");
        // Fails after about five seconds if the answer never reaches the balance view.
        waitFor(() -> text(activity, R.id.balanceText).equals("Rp 1.000"));

        // The recorded form carries the stored id as its "idmember" field.
        assertEquals("AG1", server.requests.get(0).get("idmember"));
        assertEquals("Rp 50", text(activity, R.id.commissionText));
        assertEquals("7", text(activity, R.id.pointText));
        assertEquals("Budi AG1 Rp 1.000 Rp 50 7", text(activity, R.id.runningText));

        // Info with an empty member id changes nothing.
        post(activity, "{\"saldo\":\"Rp 0\",\"runningtext\":\"x\"}");
        // This JSON has no "idmember", so the home ignores it and keeps the balance from the
        // server's answer.
        assertEquals("Rp 1.000", text(activity, R.id.balanceText));

        // onResume applies the last info again.
        ((TextView) activity.findViewById(R.id.runningText)).setText("");
        ((TextView) activity.findViewById(R.id.pointText)).setText("");
        // The two fields were blanked by hand, so text returning after pause and resume shows that
        // onResume reapplies the last info and does not wait for a new answer.
        controller.pause().resume();
        assertEquals("Budi AG1 Rp 1.000 Rp 50 7", text(activity, R.id.runningText));
        assertEquals("7", text(activity, R.id.pointText));
    }

    /**
     * Reads the fragment's private "menuItems" list by reflection. The test then replaces elements
     * in that same list, so the fragment sees the new entries. A renamed field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static List<MenuEntry> entries(Object fragment) throws Exception {
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("menuItems");
        field.setAccessible(true);
        return (List<MenuEntry>) field.get(fragment);
    }

    @Test
    public void bothGridsHideTheEntriesOfTheMembersGroup() throws Exception {
        // An empty member id means the server is never asked, so only the posts below set
        // visibility.
        MainActivity activity = start("");
        View pulsa = activity.findViewById(R.id.menu38797);
        View chat = activity.findViewById(R.id.menu339588);
        // Every entry the app registers has no group; two get groups here.
        entries(activity.getSupportFragmentManager().findFragmentById(R.id.homeTop)).set(1, new MenuEntry("38797", "|12|2|", pulsa));
        // Group lists are written between bars. "|12|2|" names groups 12 and 2, so a match has to
        // be on a whole group.
        entries(activity.getSupportFragmentManager().findFragmentById(R.id.homeBottom)).set(5, new MenuEntry("339588", "|2|", chat));

        post(activity, member("1", "0"));
        // Group "1" appears only inside "|12|" and matches neither entry, so pulsa stays visible.
        assertEquals(View.VISIBLE, pulsa.getVisibility());
        post(activity, member("2", "0"));
        // Group 2 is listed by both replaced entries, so both are hidden, while menu241104, which
        // has no group, stays visible.
        assertEquals(View.GONE, pulsa.getVisibility());
        assertEquals(View.GONE, chat.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu241104).getVisibility());
        post(activity, member("5", "0"));
        // Hiding is recomputed for each info, so a member of group 5 sees both entries again.
        assertEquals(View.VISIBLE, pulsa.getVisibility());
        assertEquals(View.VISIBLE, chat.getVisibility());
        // With no member stored, nothing is asked of the server.
        Thread.sleep(200);
        // The sleep gives any stray request time to reach the server before the list is checked.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void tappingTheBalanceHidesAndShowsIt() throws Exception {
        // "1" makes a tap on the balance toggle between masked and shown.
        server.answers.put("info", member("2", "1"));
        MainActivity activity = start("AG1");
        waitFor(() -> text(activity, R.id.balanceText).equals("Rp 1.000"));
        // hiddenIcon and shownIcon are fields of the top fragment; below they are compared by
        // identity with the balance's left compound drawable.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.homeTop);
        TextView balance = activity.findViewById(R.id.balanceText);

        // The first tap shows six asterisks and the hidden icon; the second tap restores the
        // balance from the info and shows the shown icon.
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("******", balance.getText().toString());
        assertSame(home.hiddenIcon, balance.getCompoundDrawables()[0]);
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rp 1.000", balance.getText().toString());
        assertSame(home.shownIcon, balance.getCompoundDrawables()[0]);
    }

    @Test
    public void tappingTheBalanceOfAMemberWhoMayNotHideItChangesNothing() throws Exception {
        // With "0" a tap leaves the text as it was and sets no left drawable.
        server.answers.put("info", member("2", "0"));
        MainActivity activity = start("AG1");
        waitFor(() -> text(activity, R.id.balanceText).equals("Rp 1.000"));
        TextView balance = activity.findViewById(R.id.balanceText);

        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rp 1.000", balance.getText().toString());
        assertNull(balance.getCompoundDrawables()[0]);
    }

    /**
     * Builds a "sldr2" answer. Each (jenis, linkweb) pair becomes one object in the "0101" list,
     * with a picture address, and count goes under "1001". For banners(3, "menu", "38797", "web",
     * url, "info", ""), i takes the values 0, 2 and 4, giving three objects with pictures 0.png,
     * 2.png and 4.png. An odd number of strings throws ArrayIndexOutOfBoundsException at
     * jenisAndLink[i + 1].
     */
    private static String banners(int count, String... jenisAndLink) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < jenisAndLink.length; i += 2) {
            list.put(new JSONObject().put("gambar", "http://127.0.0.1:1/" + i + ".png").put("jenis", jenisAndLink[i]).put("linkweb", jenisAndLink[i + 1]));
        }
        return new JSONObject().put("0001", "01").put("0101", list).put("1001", count).toString();
    }

    /**
     * Returns the index of the one dot whose drawable was made from the first resource id. It
     * asserts that every other dot comes from the second id and that no more than one dot matches;
     * -1 means none matches.
     */
    private static int highlightedDot(LinearLayout dots) {
        int highlighted = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            int resId = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (resId == 2131231089) {
                assertEquals("one dot highlighted", -1, highlighted);
                highlighted = i;
            } else {
                assertEquals(2131231090, resId);
            }
        }
        return highlighted;
    }

    /**
     * Moves the paused main looper's clock forward, running the carousel's delayed posts that fall
     * due within that span.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannersPageDotsAndAutoAdvance() throws Exception {
        server.answers.put("sldr2", banners(3, "menu", "38797", "web", "https://www.example.com/promo", "info", ""));
        MainActivity activity = start("AG1");
        ViewPager pager = activity.findViewById(R.id.bannerPager);
        LinearLayout dots = activity.findViewById(R.id.bannerIndicator);
        waitFor(() -> pager.getAdapter() != null);

        Map<String, String> request = server.request("sldr2");
        // The app sends the banner request with "data3" set to "1".
        assertEquals("1", request.get("data3"));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(0, highlightedDot(dots));
        // A swipe moves the highlight, a tap on a dot moves the page.
        pager.setCurrentItem(1);
        assertEquals(1, highlightedDot(dots));
        // Clicking a dot sets the pager's page and also moves the highlight.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, highlightedDot(dots));
        // Every 5 s the carousel advances, wrapping from the last page to the first.
        advance(5000);
        // Starting from page 2 of 3, one 5 s step wraps to page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, highlightedDot(dots));
        // A touch pauses it; it goes on 3 s later.
        advance(4000);
        // The touch is an ACTION_DOWN at 4 s after the wrap, 1 s before the next step is due. At 6
        // s the page is still 0, so that step was cancelled. By 11 s the page has moved to 1.
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        advance(2000);
        assertEquals(0, pager.getCurrentItem());
        advance(5000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingABannerOpensItsMenuEntryOrLink() throws Exception {
        // The first banner is of type "menu" and names grid entry 38797; the second is of type
        // "web".
        server.answers.put("sldr2", banners(2, "menu", "38797", "web", "https://www.example.com/promo"));
        MainActivity activity = start("AG1");
        ViewPager pager = activity.findViewById(R.id.bannerPager);
        waitFor(() -> pager.getAdapter() != null);

        // A "menu" banner opens what that grid entry opens, here IsiPulsaActivity with "jenis"
        // "PULSAREG".
        pager.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IsiPulsaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PULSAREG", opened.getStringExtra("jenis"));
        // A null here shows that one tap started only one activity.
        assertNull("opened once", shadowOf(activity).getNextStartedActivity());

        pager.getChildAt(1).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        // A "web" banner opens its linkweb with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.com/promo", opened.getDataString());
    }

    /**
     * Builds a GSM CellInfo with Robolectric's builders; the ids and codes are stored as given.
     */
    private static CellInfo gsmCell(int cid, int lac, String mcc, String mnc) {
        return CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setCid(cid).setLac(lac).setMcc(mcc).setMnc(mnc).build()).build();
    }

    /**
     * Each call starts another MainActivity. Callers clear server.requests first, because request
     * returns the first matching form and would otherwise return an older one.
     */
    private Map<String, String> sldr2Request() throws Exception {
        start("AG1");
        waitFor(() -> server.request("sldr2") != null);
        return server.request("sldr2");
    }

    @Test
    public void bannerRequestsCarryTheLastKnownGsmCell() throws Exception {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setNetworkOperator("51010");
        // The assertion below expects the second cell's values, not those of the first cell, which
        // matches the operator. The third cell has Integer.MAX_VALUE ids and is not the one sent.
        shadowOf(telephony).setAllCellInfo(List.of(gsmCell(11, 22, "510", "10"), gsmCell(33, 44, "510", "11"),
                gsmCell(Integer.MAX_VALUE, Integer.MAX_VALUE, "999", "99")));

        // Without the permissions nothing is read.
        Map<String, String> request = sldr2Request();
        // Without the permissions, cid and lac are sent as "0" and mcc and mnc as empty strings.
        assertEquals(List.of("0", "0", "", ""), List.of(request.get("cid"), request.get("lac"), request.get("mcc"), request.get("mnc")));

        // The permissions are granted on the shadow application, which the activity started next
        // sees.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        server.requests.clear();
        request = sldr2Request();
        assertEquals(List.of("33", "44", "510", "11"), List.of(request.get("cid"), request.get("lac"), request.get("mcc"), request.get("mnc")));

        // A phone that is not GSM sends the defaults.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        server.requests.clear();
        request = sldr2Request();
        assertEquals(List.of("0", "0", "", ""), List.of(request.get("cid"), request.get("lac"), request.get("mcc"), request.get("mnc")));
    }

    @Test
    public void aNoticeShowsADialogWhoseButtonOpensTheStore() throws Exception {
        // An answer with no "0001" key: title, message and button text, each hex-encoded two
        // digits per UTF-8 byte, under "0101" to "0103".
        server.answers.put("sldr2", new JSONObject().put("0101", hex("Pembaruan")).put("0102", hex("Versi baru tersedia"))
                .put("0103", hex("Perbarui")).toString());
        MainActivity activity = start("AG1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("Pembaruan", shadowOf(dialog).getTitle().toString());
        assertEquals("Versi baru tersedia", shadowOf(dialog).getMessage().toString());
        assertEquals("Perbarui", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first press opens the store's market: link for the app's package.
        assertEquals("market://details?id=com.exlusoft.otoreport", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no app for market: links, the web listing opens.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.exlusoft.otoreport"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // nothing resolves. Only the https intent was given a ResolveInfo, so the market: start
        // fails and the app opens the web listing.
        shadowOf(app).checkActivities(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anExpiredSessionLeadsBackToLogIn() throws Exception {
        // "0001" "04" with a title and message leads to the session dialog.
        server.answers.put("sldr2", new JSONObject().put("0001", "04").put("0101", hex("Sesi berakhir")).put("0102", hex("Silakan login")).toString());
        MainActivity activity = start("AG1");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("Sesi berakhir", shadowOf(dialog).getTitle().toString());
        // The button's expected text is read through a numeric string resource id.
        assertEquals(activity.getString(2131952136), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        // The button restarts MainActivity with "logout" set to true.
        assertTrue(login.getBooleanExtra("logout", false));

        // Starting an activity with that intent removes the stored member id.
        Robolectric.buildActivity(MainActivity.class, login).setup();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("idmember"));
    }

    @Test
    public void noBrokenOrEmptyAnswersLeaveTheHomeUsable() throws Exception {
        // Five "sldr2" answers: null (FakeServer then sends an empty 500), JSON that does not
        // parse, an empty banner list, "0101" as a string where a list is expected, and a banner
        // with no "linkweb". None of them may build an adapter, show a dialog or block the grid.
        String[] answers = {null, "{oops", banners(0), "{\"0001\":\"01\",\"0101\":\"teks\",\"1001\":1}",
                "{\"0001\":\"01\",\"0101\":[{\"gambar\":\"a.png\",\"jenis\":\"web\"}],\"1001\":1}"};
        for (String answer : answers) {
            server.answers.put("sldr2", answer);
            // Clearing makes waitForAnswers count only this start's forms.
            server.requests.clear();
            MainActivity activity = start("AG1");
            // Waits until two forms have been recorded, then idles ten more times at 20 ms
            // intervals, so the app has handled the answers before the checks.
            server.waitForAnswers(2);

            assertNull(answer, ((ViewPager) activity.findViewById(R.id.bannerPager)).getAdapter());
            assertNull(answer, ShadowAlertDialog.getLatestAlertDialog());
            // The grid still works after the bad answer: menu38863 starts the balance check
            // screen.
            activity.findViewById(R.id.menu38863).performClick();
            assertEquals(answer, "com.exlusoft.otoreport.CekSaldoActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
