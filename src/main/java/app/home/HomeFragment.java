/*
 * Builds the home screen: a grid of menu tiles, the member's balance, commission and points, a
 * scrolling text line, and a banner carousel with dot indicators. onViewCreated binds the views,
 * creates the handlers and the MenuNavigator, and registers observers on three activity-scoped
 * view models. Each tile opens a fixed menu code; HomeViewModel can also push a code to open and
 * can pause or resume the carousel. Banner data is fetched in the background by
 * NetworkInfoCallable and comes back through onBannerResponse and handleResponse, which fill the
 * pager and start a self-rescheduling auto-advance loop on mainHandler. The fields balanceInfo and
 * autoScroll are shared between the observers, the lifecycle callbacks and that loop.
 */
package app.home;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import app.databinding.HomeBinding;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.MainActivity;
import com.exlusoft.otoreport.TiketDepositActivity;
import com.exlusoft.otoreport.TukarKomisiActivity;
import com.exlusoft.otoreport.TukarPoinSaldoActivity;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.IconDrawable;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.MenuEntry;
import com.exlusoft.otoreport.library.TaskRunner;
import com.exlusoft.otoreport.library.TextDecoder;
import com.exlusoft.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Activity-scoped, so it can be shared with other screens of the same activity; it carries the
     * pending menu code and the scroll-enabled flag.
     */
    private HomeViewModel homeViewModel;
    private BalanceViewModel balanceViewModel;
    private Handler mainHandler;
    private ArrayList<MenuEntry> menuItems;
    private TextView balanceView;
    /**
     * Gates only whether a scheduled tick moves the pager; autoAdvance keeps rescheduling itself
     * while this is false, so clearing it pauses the carousel without stopping the loop.
     */
    boolean autoScroll = false, spareFlag = false;
    private TextView commissionView;
    private TextView pointView;
    LinearLayout contentLayout;
    /**
     * Holds the last MemberInfo applied. applyBalance compares its group with the incoming one
     * before replacing it, and onResume redraws the header from it.
     */
    MemberInfo balanceInfo = new MemberInfo();
    boolean balanceVisible = true;
    /**
     * memberId comes from the "idmem" argument in onCreate; when it is empty, onViewCreated skips
     * the banner request.
     */
    String spareText1 = "", spareText2 = "", spareText3 = "", spareText4 = "", spareText5 = "", spareText6 = "", memberId = "";
    private String currentCategory;
    private TextView marqueeText;
    setting settings;

    /**
     * screenWidth and itemWidth are set in onCreate. density is the display density truncated to
     * an int and is used for the 30 * density bottom padding.
     */
    int screenWidth, itemWidth, density;
    /**
     * shownIcon and hiddenIcon are used by applyBalance and onBalanceClick; the Alt pair is tinted
     * with a different colour and is used only by onResume.
     */
    IconDrawable shownIcon, hiddenIcon, shownIconAlt, hiddenIconAlt;
    /**
     * Non-null only while a delayed resumeAutoScroll is pending; setAutoScroll uses this to avoid
     * stacking timers.
     */
    private Handler scrollHandler;
    private int homeType;
    MenuNavigator menuLauncher;
    private HomeBinding binding;

    /**
     * Returns true only when the system does not flag the device as low-RAM and the per-app memory
     * class is at least 128 MB. onCreate uses it to choose the item width.
     */
    boolean isHighMemoryDevice() {
        ActivityManager activityManager = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);

        return !activityManager.isLowRamDevice() && activityManager.getMemoryClass() >= 128;
    }

    @Override
    public void onClick(View view) {

    }


    // Reads the GSM cell info when permitted and requests the banner data for the member.
    class NetworkInfoCallable implements Callable<JSONObject> {
        /**
         * Passed through unchanged as the banner-type argument of the request.
         */
        private final String bannerType;

        public NetworkInfoCallable(String banner) {
            this.bannerType = banner;
        }

        /**
         * Sends zero for cid and lac and empty mcc and mnc whenever a permission is missing, the
         * phone is not GSM, the operator string is empty, or no usable cell is found.
         */
        @Override
        public JSONObject call() {
            AppUtils lib = new AppUtils();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());
            String regID = preferences.getString("regID", "");
            String mccGlobal = "", mncGlobal = "";
            int cid = 0, lac = 0;
            // Both coarse location and phone-state permissions must be granted; if either is
            // missing, the cell lookup is skipped entirely rather than done in part.
            if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager tm = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // Non-GSM phones skip the lookup and send the defaults.
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    String networkOperator = tm.getNetworkOperator();
                    if (networkOperator != null && !networkOperator.isEmpty()) {
                        // On API levels above P, every reported cell is scanned. A later valid GSM
                        // cell overwrites an earlier one, so the last match wins.
                        // Integer.MAX_VALUE is the framework's marker for an unavailable cid or
                        // lac, and a cell with either unavailable is ignored.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            List<CellInfo> listCellInfo = tm.getAllCellInfo();
                            for (int i = 0; i < listCellInfo.size(); i++) {
                                if (listCellInfo.get(i) instanceof CellInfoGsm) {
                                    CellInfoGsm cellInfoGsm = (CellInfoGsm) listCellInfo.get(i);
                                    if (cellInfoGsm.getCellIdentity().getCid() != Integer.MAX_VALUE && cellInfoGsm.getCellIdentity().getLac() != Integer.MAX_VALUE) {
                                        cid = cellInfoGsm.getCellIdentity().getCid();
                                        lac = cellInfoGsm.getCellIdentity().getLac();
                                        // The string getters may return null, so each is
                                        // normalised to an empty string before it is sent.
                                        mncGlobal = cellInfoGsm.getCellIdentity().getMncString();
                                        mccGlobal = cellInfoGsm.getCellIdentity().getMccString();
                                        if (mncGlobal == null) {
                                            mncGlobal = "";
                                        }
                                        if (mccGlobal == null) {
                                            mccGlobal = "";
                                        }
                                    }

                                }
                            }
                        } else {
                            // On older API levels the single current location is used. The lac is
                            // masked to its low 16 bits, so for example -1 becomes 65535. The
                            // operator string is split after three characters: "310260" gives mcc
                            // "310" and mnc "260".
                            GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                            if (location != null) {
                                cid = location.getCid();
                                lac = (location.getLac()) & 0xffff;
                                if (networkOperator.length() >= 3) {
                                    mccGlobal = networkOperator.substring(0, 3);
                                    mncGlobal = networkOperator.substring(3);
                                }
                            }

                        }
                    }
                }


            }

            // The cell values are sent as decimal strings. The result may be null, and
            // handleResponse treats null as a failure.
            return lib.sendRequest(memberId, regID, "sldr2", "", "", bannerType, "", Integer.toString(cid), Integer.toString(lac), mccGlobal, mncGlobal);
        }

    }

    /**
     * Runs the request off the main thread and hands the result, possibly null, to
     * onBannerResponse together with the target views and timing.
     */
    private void loadBanner(String bannerType, ViewPager viewPager, LinearLayout linearLayout, int time, int heightLayout) {
        new TaskRunner().executeAsync(new NetworkInfoCallable(bannerType), result -> onBannerResponse(viewPager, heightLayout, linearLayout, time, result));
    }

    private void onBannerResponse(ViewPager viewPager, int heightLayout, LinearLayout linearLayout, int time, JSONObject object) {

        // The fragment may have been detached while the request ran; without this check,
        // requireActivity would throw.
        if (!isAdded()) {
            return;
        }
        // Dialogs and pager changes must happen on the main thread, so parsing and view updates
        // are posted there.
        requireActivity().runOnUiThread(() -> handleResponse(object, viewPager, heightLayout, linearLayout, time));
    }

    /**
     * Throws away and recreates every dot on each call: dotsCount ImageViews of 25x25 px with 10
     * px margins. Each dot jumps to its own page when clicked, and the dot at currentPosition gets
     * the second drawable. For example, count 3 and position 1 give three dots with the middle one
     * highlighted. currentPosition must be below dotsCount whenever dotsCount is positive.
     */
    final void buildPageIndicator(LinearLayout dotsIndicator, int dotsCount, int currentPosition, ViewPager viewPager) {
        ImageView[] dots = new ImageView[dotsCount];
        // Without clearing first, each page change would append another full row of dots.
        dotsIndicator.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(requireActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(25, 25));
            params.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(params);

            dots[i].setImageResource(2131231090);
            // A copy is needed because the lambda cannot capture the changing loop variable i.
            int position = i;
            dots[i].setOnClickListener(view -> onDotSelected(viewPager, position, dotsIndicator, dotsCount, view));
            dotsIndicator.addView(dots[i]);

        }

        // With zero dots there is nothing to highlight, and indexing would fail.
        if (dots.length > 0) {
            dots[currentPosition].setImageResource(2131231089);
        }
    }

    /**
     * Advances one page and wraps to the first page after the last one. For example, with 4 pages,
     * current item 3 gives 4, which is not below 4, so it goes to 0. It reschedules itself
     * unconditionally, so the loop runs until onDestroy clears mainHandler.
     */
    private void autoAdvance(ViewPager viewPager, BannerAdapter bannerAdapter, int time) {
        if (autoScroll) {
            int newItem = viewPager.getCurrentItem() + 1;
            if (newItem >= bannerAdapter.getCount()) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(newItem);
            }

        }

        scheduleAutoScroll(time,viewPager,bannerAdapter);
    }

    /**
     * Closes the dialog and opens the app's store page through the market: scheme. If no app
     * handles that scheme, startActivity throws ActivityNotFoundException and the https page for
     * the same package is opened instead.
     */
    private void openPlayStore(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        String packageName = requireActivity().getPackageName();
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
            );

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Closes the dialog and starts MainActivity with the "logout" extra set to true.
     */
    private void openLoginScreen(DialogInterface dialogInterface, int id) {
        dialogInterface.cancel();
        Intent intent = new Intent(requireActivity(), MainActivity.class);
        intent.putExtra("logout", true);
        startActivity(intent);
    }

    /**
     * The message path is taken when object is null, when "0001" is absent, or when "0102" is
     * present. Otherwise the success path reads the banner list. Any JSON error on either path is
     * caught below, so a malformed response shows nothing.
     */
    private void handleResponse(JSONObject object, ViewPager viewPager, int heightLayout, LinearLayout linearLayout, int time) {
        TextDecoder decoder = new TextDecoder();
        try {
            if (object == null || object.isNull("0001") || !object.isNull("0102")) {
                // With "0101", "0102" and "0103" all present, a dialog is shown whose button text
                // comes from "0103" and whose button opens the store page.
                if (object != null && !object.isNull("0101") && !object.isNull("0102") && !object.isNull("0103")) {
                    String judul = new String(decoder.decode(object.getString("0101"), ""));
                    String isi = new String(decoder.decode(object.getString("0102"), ""));
                    String pilihan = new String(decoder.decode(object.getString("0103"), ""));
                    SpannableString spannableString = new SpannableString(isi);

                    Linkify.addLinks(spannableString, Linkify.ALL);
                    Dialog dialog = new AlertDialog.Builder(requireActivity())
                            .setTitle(judul)
                            .setMessage(spannableString)
                            .setPositiveButton(pilihan, this::openPlayStore)
                            .create();
                    dialog.show();
                    // The message view exists only after show(). It is made selectable and given
                    // LinkMovementMethod so that the links added by Linkify can be tapped.
                    View alertDialogMessage = dialog.findViewById(android.R.id.message);
                    if (alertDialogMessage instanceof TextView) {
                        ((TextView) alertDialogMessage).setTextIsSelectable(true);
                        ((TextView) alertDialogMessage).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else if (object != null && !object.isNull("0001") && !object.isNull("0101") && !object.isNull("0102") && object.getString("0001").equals("04")) {
                    String judul = new String(decoder.decode(object.getString("0101"), ""));
                    String isi = new String(decoder.decode(object.getString("0102"), ""));
                    SpannableString spannableString = new SpannableString(isi);

                    Linkify.addLinks(spannableString, Linkify.ALL);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(judul)
                            .setMessage(spannableString)

                            .setPositiveButton(2131952136, this::openLoginScreen);
                    Dialog dialog = builder.create();
                    dialog.show();
                    View alertDialogMessage = dialog.findViewById(android.R.id.message);
                    if (alertDialogMessage instanceof TextView) {
                        ((TextView) alertDialogMessage).setTextIsSelectable(true);
                        ((TextView) alertDialogMessage).setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } else {

                // "0101" is read as text first so it can be checked with isJson before it is
                // parsed as an array. The list is built only when "1001" is positive.
                String jenis = object.getString("0101");

                AppUtils stringHelper = new AppUtils();
                if (stringHelper.isJson(jenis) && object.getInt("1001") > 0) {
                    ArrayList<HashMap<String, String>> imageList = new ArrayList<HashMap<String, String>>();
                    JSONArray jsonArray = object.getJSONArray("0101");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);

                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("gambar", jsonArrayJSONObject.getString("gambar"));
                            param.put("jenis", jsonArrayJSONObject.getString("jenis"));
                            // The server field "linkweb" is stored under the key "link" in the map
                            // handed to BannerAdapter.
                            param.put("link", jsonArrayJSONObject.getString("linkweb"));
                            imageList.add(param);
                        }


                    }
                    if (viewPager != null) {
                        // A new adapter is created for every response, with heightLayout and the
                        // shared homeViewModel passed through to it.
                        BannerAdapter carouselAdapter = new BannerAdapter(requireActivity(), imageList, heightLayout, homeViewModel);

                        viewPager.setAdapter(carouselAdapter);
                        viewPager.setCurrentItem(0);

                        if (linearLayout != null) {
                            // The indicator starts at 0 to match setCurrentItem(0) above. The page
                            // listener keeps it in step with later swipes and automatic advances.
                            buildPageIndicator(linearLayout, carouselAdapter.getCount(), 0, viewPager);

                            viewPager.addOnPageChangeListener(new BannerPageListener(this, linearLayout, carouselAdapter, viewPager));
                        }
                        // Starts the advance loop; the first move comes time ms later, which is
                        // 5000 from onViewCreated.
                        scheduleAutoScroll(time,viewPager,carouselAdapter);

                    }

                }
            }
        } catch (Exception e) {

            Log.e("exxx", "Gagal error", e);
        }
    }

    /**
     * Moves the pager first, then redraws the dots with the tapped position highlighted.
     */
    private void onDotSelected(ViewPager viewPager, int position, LinearLayout dotsIndicator, int dotsCount, View view) {
        viewPager.setCurrentItem(position);
        buildPageIndicator(dotsIndicator, dotsCount, position, viewPager);
    }

    /**
     * Observer for member info. An entry with an empty member id is ignored completely, so the
     * header keeps its previous values.
     */
    private void applyBalance(ToggleViewModel toggleViewModel, MemberInfo info) {
        if (!info.getMemberId().isEmpty()) {
            currentCategory = info.getGroupId();


            // Tile visibility is recomputed only when the group differs from the previous info and
            // there are tiles. A tile is hidden when AppUtils.contains finds the group wrapped in
            // pipes, for example "|B|", in its groups string.
            if (!balanceInfo.getGroupId().equals(info.getGroupId()) && !menuItems.isEmpty()) {
                for (int i = 0; i < menuItems.size(); i++) {
                    MenuEntry menuItem = menuItems.get(i);


                    if (AppUtils.contains(menuItem.getGroups(), "|" + currentCategory + "|")) {
                        menuItem.getView().setVisibility(View.GONE);
                    } else {
                        menuItem.getView().setVisibility(View.VISIBLE);
                    }


                }
            }
            // Replaced only after the comparison above, which needs the previous group.
            balanceInfo = info;
            balanceView.setText(info.getBalance());
            // The icon is set only for hideable balances. The literal "******" selects the hidden
            // icon, and any other text selects the shown icon, with 20 px padding either way.
            if (info.isBalanceHideable()) {
                if (!info.getBalance().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(shownIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }
            // The listener is replaced on every emission, so a click always uses the info from the
            // latest emission.
            balanceView.setOnClickListener(view -> onBalanceClick(info, toggleViewModel, view));
            commissionView.setText(info.getCommission());
            pointView.setText(info.getPoints());
            marqueeText = binding.runningText;
            if (!info.getRunningText().isEmpty()) {

                // Replaces the placeholders [idmember], [saldo], [komisi], [poin] and [nama] with
                // the member's values. setSelected(true) starts the marquee scrolling.
                String msg = info.getRunningText().replace("[idmember]", info.getMemberId()).replace("[saldo]", info.getBalance()).replace("[komisi]", info.getCommission()).replace("[poin]", info.getPoints()).replace("[nama]", info.getName());

                marqueeText.setText(msg);
                marqueeText.setSelected(true);
                if (!info.getGroupId().isEmpty()) {
                    currentCategory = info.getGroupId();
                }


            }
        }
    }

    /**
     * Rewrites the text from the captured info, then asks ToggleViewModel to flip visibility. The
     * icon is chosen from the captured info's balance, and the null check covers drawables that
     * failed to load in onViewCreated.
     */
    private void onBalanceClick(MemberInfo info, ToggleViewModel toggleViewModel, View view) {
        balanceView.setText(info.getBalance());
        if (info.isBalanceHideable()) {
            toggleViewModel.toggleBalance();
            if (shownIcon != null && hiddenIcon != null) {

                if (!info.getBalance().equals("******")) {

                    balanceView.setCompoundDrawablesWithIntrinsicBounds(shownIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenIcon, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }

            }
        }
    }

    /**
     * Each onMenuNNNNClick handler opens the fixed code in its name through menuLauncher;
     * onViewCreated attaches them to the tiles.
     */
    private void onMenu281079Click(View view) {
        menuLauncher.openMenuItem("281079");
    }

    private void onMenu38818Click(View view) {
        menuLauncher.openMenuItem("38818");
    }

    private void onMenu165707Click(View view) {
        menuLauncher.openMenuItem("165707");
    }

    private void onMenu38821Click(View view) {
        menuLauncher.openMenuItem("38821");
    }

    private void onMenu101936Click(View view) {
        menuLauncher.openMenuItem("101936");
    }

    private void onMenu102857Click(View view) {
        menuLauncher.openMenuItem("102857");
    }

    private void onMenu38856Click(View view) {
        menuLauncher.openMenuItem("38856");
    }

    private void onMenu38801Click(View view) {
        menuLauncher.openMenuItem("38801");
    }

    private void onMenu38803Click(View view) {
        menuLauncher.openMenuItem("38803");
    }

    private void onMenu38804Click(View view) {
        menuLauncher.openMenuItem("38804");
    }

    /**
     * openCommissionExchange, openDepositTicket and openPointExchange each start a fixed activity
     * with no extras.
     */
    private void openCommissionExchange(View view) {
        startActivity(new Intent(requireActivity(), TukarKomisiActivity.class));
    }

    private void onMenu38839Click(View view) {
        menuLauncher.openMenuItem("38839");
    }

    private void onMenu38802Click(View view) {
        menuLauncher.openMenuItem("38802");
    }

    private void onMenu101925Click(View view) {
        menuLauncher.openMenuItem("101925");
    }

    private void onMenu101863Click(View view) {
        menuLauncher.openMenuItem("101863");
    }

    private void onMenu277828Click(View view) {
        menuLauncher.openMenuItem("277828");
    }

    /**
     * The code is reset to "" before opening, so an observer registered later does not receive the
     * same code again; the "" it then receives is ignored by the empty check.
     */
    private void openMenuCode(String code) {
        if (code != null && !code.isEmpty()) {
            homeViewModel.setMenuCode("");
            menuLauncher.openMenuItem(code);
        }
    }

    /**
     * Timer callback that sets the shared flag back to true; setAutoScroll then re-enables the
     * carousel.
     */
    private void resumeAutoScroll() {
        homeViewModel.setScrollEnabled(Boolean.TRUE);
    }

    /**
     * true enables advancing and cancels any pending resume. false pauses it and, if no resume
     * timer is pending, schedules one for 3000 ms. A second false during that wait does not extend
     * it: false at 0 ms and again at 2000 ms still resumes at 3000 ms.
     */
    private void setAutoScroll(Boolean enabled) {
        if (enabled) {
            autoScroll = true;
            if (scrollHandler != null) {
                scrollHandler.removeCallbacksAndMessages(null);
                scrollHandler = null;
            }
        } else {
            autoScroll = false;
            if (scrollHandler == null) {
                scrollHandler = new Handler(Looper.getMainLooper());
                scrollHandler.postDelayed(this::resumeAutoScroll, 3000);
            }
        }
    }

    private void openDepositTicket(View view) {
        startActivity(new Intent(requireActivity(), TiketDepositActivity.class));
    }

    private void openPointExchange(View view) {
        startActivity(new Intent(requireActivity(), TukarPoinSaldoActivity.class));
    }

    private void onMenu241104Click(View view) {
        menuLauncher.openMenuItem("241104");
    }

    private void onMenu38797Click(View view) {
        menuLauncher.openMenuItem("38797");
    }

    private void onMenu38799Click(View view) {
        menuLauncher.openMenuItem("38799");
    }

    private void onMenu38798Click(View view) {
        menuLauncher.openMenuItem("38798");
    }

    private void onMenu281078Click(View view) {
        menuLauncher.openMenuItem("281078");
    }

    /**
     * Stores the home type under "home" and the member id under "idmem"; onCreate reads both keys
     * back.
     */
    public static HomeFragment newInstance(int jenisHome, String memberID) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("home", jenisHome);
        args.putString("idmem", memberID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts one tick to the main looper; autoAdvance posts the next, which forms the loop.
     */
    private void scheduleAutoScroll(int time, ViewPager viewPager, BannerAdapter bannerAdapter) {

        mainHandler.postDelayed(() -> autoAdvance(viewPager, bannerAdapter, time), time);
    }

    /**
     * Same padding rules as onViewCreated. In landscape a quarter of the screen width is added on
     * each side, so a width of 2000 gives 500 px per side and a 1000 px centre column. The bottom
     * padding is the dimension resource when setting.bottomBar is "yes", otherwise 30 * density,
     * so density 3 gives 90 px.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (contentLayout != null) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = AppUtils.getScreenWidth(requireActivity());
                if (setting.bottomBar.equals("yes")) {
                    contentLayout.setPadding(width / 4, 0, width / 4, getResources().getDimensionPixelSize(2131165361));
                } else {
                    contentLayout.setPadding(width / 4, 0, width / 4, 30 * density);
                }
            } else {
                if (setting.bottomBar.equals("yes")) {
                    contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165361));
                } else {
                    contentLayout.setPadding(0, 0, 0, 30 * density);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeType falls back to 0 when there are no arguments.
        homeType = getArguments() != null ? getArguments().getInt("home") : 0;
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // On a high-memory device an item is half the screen width. Otherwise screenWidth is
        // itself halved and the item is half of that: 1080 gives 540 and 540 on high memory, or
        // 540 and 270 on low memory.
        if (isHighMemoryDevice()) {
            itemWidth = (screenWidth / 2);
        } else {
            itemWidth = (screenWidth /= 2) / 2;
        }
        // Activity-scoped, so member info posted by the activity or other fragments reaches
        // applyBalance.
        balanceViewModel = new ViewModelProvider(requireActivity()).get(BalanceViewModel.class);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only pauses advancing; the scheduled ticks keep running.
        autoScroll = false;

    }

    @Override
    public void onResume() {
        // Re-enables advancing and redraws the header from balanceInfo using the Alt icons. Unlike
        // applyBalance, it reapplies the tile filter whenever the group is non-empty, even if the
        // group has not changed.
        super.onResume();
        autoScroll = true;
        if (!balanceInfo.getRunningText().isEmpty()) {
            String msg = balanceInfo.getRunningText().replace("[idmember]", balanceInfo.getMemberId()).replace("[saldo]", balanceInfo.getBalance()).replace("[komisi]", balanceInfo.getCommission()).replace("[nama]", balanceInfo.getName()).replace("[poin]", balanceInfo.getPoints());
            marqueeText.setText(msg);
            marqueeText.setSelected(true);
            if (!balanceInfo.getGroupId().isEmpty()) {
                currentCategory = balanceInfo.getGroupId();
            }
        }
        if (!balanceInfo.getMemberId().isEmpty()) {
            balanceView.setText(balanceInfo.getBalance());
            if (balanceInfo.isBalanceHideable()) {
                if (!balanceInfo.getBalance().equals("******")) {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(shownIconAlt, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                } else {
                    balanceView.setCompoundDrawablesWithIntrinsicBounds(hiddenIconAlt, null, null, null);
                    balanceView.setCompoundDrawablePadding(20);
                }
            }
            commissionView.setText(balanceInfo.getCommission());
            pointView.setText(balanceInfo.getPoints());
        }
        if (!balanceInfo.getGroupId().isEmpty()) {
            currentCategory = balanceInfo.getGroupId();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuEntry menuItem = menuItems.get(i);
                if (AppUtils.contains(menuItem.getGroups(), "|" + currentCategory + "|")) {
                    menuItem.getView().setVisibility(View.GONE);
                } else {
                    menuItem.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses advancing as onPause does.
        autoScroll = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoScroll = false;
        // Removing every message from mainHandler ends the auto-advance loop. Any pending resume
        // timer is cancelled too.
        mainHandler.removeCallbacksAndMessages(null);
        if (scrollHandler != null) {
            scrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds view references, so it is dropped once the view is gone.
        binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = HomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Creates the handlers, the navigator and the tile list before any observer is registered.
        // LiveData delivers values only once the view lifecycle has started, so the first
        // applyBalance call sees a filled menuItems.
        settings = new setting(requireActivity());
        autoScroll = true;
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());
        menuLauncher = new MenuNavigator(requireActivity(), balanceInfo);
        menuItems = new ArrayList<>();
        contentLayout = binding.contentLayout;
        // The cast truncates, so a density of 2.75 becomes 2.
        density = (int) Resources.getSystem().getDisplayMetrics().density;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = AppUtils.getScreenWidth(requireActivity());
            if (setting.bottomBar.equals("yes")) {
                contentLayout.setPadding(width / 4, 0, width / 4, getResources().getDimensionPixelSize(2131165361));
            } else {
                contentLayout.setPadding(width / 4, 0, width / 4, 30 * density);
            }
        } else {
            if (setting.bottomBar.equals("yes")) {
                contentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(2131165361));
            } else {
                contentLayout.setPadding(0, 0, 0, 30 * density);
            }
        }
        // Each icon is loaded twice so the Alt copies can take a different tint. mutate() gives
        // each drawable its own state, so tinting one does not recolour the others loaded from the
        // same resource.
        Drawable icon = ResourcesCompat.getDrawable(getResources(), 2131231099, null);
        Drawable icon2 = ResourcesCompat.getDrawable(getResources(), 2131231100, null);
        Drawable iconAlt = ResourcesCompat.getDrawable(getResources(), 2131231099, null);
        Drawable icon2Alt = ResourcesCompat.getDrawable(getResources(), 2131231100, null);

        if (icon != null && icon2 != null) {
            DrawableCompat.setTint(icon.mutate(), getResources().getColor(2131100474));
            DrawableCompat.setTint(icon2.mutate(), getResources().getColor(2131100474));
            shownIcon = new IconDrawable(icon);
            hiddenIcon = new IconDrawable(icon2);
            // Bounds must be set because the icons are drawn with
            // setCompoundDrawablesWithIntrinsicBounds on a wrapper; both sides use the same
            // dimension resource, which makes them square.
            shownIcon.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
            hiddenIcon.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
        }

        if (iconAlt != null && icon2Alt != null) {
            DrawableCompat.setTint(iconAlt.mutate(), getResources().getColor(2131100471));
            DrawableCompat.setTint(icon2Alt.mutate(), getResources().getColor(2131100471));
            shownIconAlt = new IconDrawable(iconAlt);
            hiddenIconAlt = new IconDrawable(icon2Alt);
            shownIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
            hiddenIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(2131165362), getResources().getDimensionPixelSize(2131165362));
        }
        ToggleViewModel toggleViewModel = new ViewModelProvider(requireActivity()).get(ToggleViewModel.class);
        balanceView = binding.balanceText;
        commissionView = binding.commissionText;
        pointView = binding.pointText;

        // Tied to the view lifecycle, so updates stop after onDestroyView clears the binding.
        balanceViewModel.getMemberInfo().observe(getViewLifecycleOwner(), info -> applyBalance(toggleViewModel, info));
        // Requests banner type "1", advancing every 5000 ms, with 200 passed to BannerAdapter as
        // the height.
        if (!memberId.isEmpty()) {
            loadBanner("1", binding.bannerPager, binding.bannerIndicator, 5000, 200);
        }
        binding.commissionExchangeButton.setOnClickListener(this::openCommissionExchange);
        binding.depositTicketButton.setOnClickListener(this::openDepositTicket);
        binding.pointExchangeButton.setOnClickListener(this::openPointExchange);
        // Glide loads each tile's image resource, decoded at 144x144 px, into its ImageView.
        Glide.with(requireActivity()).load(2131755019).override(144, 144).into(binding.icon241104);
        LinearLayout b1 = binding.menu241104;
        b1.setOnClickListener(this::onMenu241104Click);
        // Each tile is registered with an empty groups string; applyBalance and onResume use
        // menuItems to show or hide tiles by group.
        menuItems.add(new MenuEntry("241104", "", b1));
        Glide.with(requireActivity()).load(2131755059).override(144, 144).into(binding.icon38797);
        LinearLayout b2 = binding.menu38797;
        b2.setOnClickListener(this::onMenu38797Click);
        menuItems.add(new MenuEntry("38797", "", b2));
        Glide.with(requireActivity()).load(2131755020).override(144, 144).into(binding.icon38799);
        LinearLayout b3 = binding.menu38799;
        b3.setOnClickListener(this::onMenu38799Click);
        menuItems.add(new MenuEntry("38799", "", b3));
        Glide.with(requireActivity()).load(2131755021).override(144, 144).into(binding.icon38798);
        LinearLayout b4 = binding.menu38798;
        b4.setOnClickListener(this::onMenu38798Click);
        menuItems.add(new MenuEntry("38798", "", b4));
        Glide.with(requireActivity()).load(2131755022).override(144, 144).into(binding.icon281078);
        LinearLayout b5 = binding.menu281078;
        b5.setOnClickListener(this::onMenu281078Click);
        menuItems.add(new MenuEntry("281078", "", b5));
        Glide.with(requireActivity()).load(2131755023).override(144, 144).into(binding.icon281079);
        LinearLayout b6 = binding.menu281079;
        b6.setOnClickListener(this::onMenu281079Click);
        menuItems.add(new MenuEntry("281079", "", b6));
        Glide.with(requireActivity()).load(2131755024).override(144, 144).into(binding.icon38818);
        LinearLayout b7 = binding.menu38818;
        b7.setOnClickListener(this::onMenu38818Click);
        menuItems.add(new MenuEntry("38818", "", b7));
        Glide.with(requireActivity()).load(2131755025).override(144, 144).into(binding.icon165707);
        LinearLayout b8 = binding.menu165707;
        b8.setOnClickListener(this::onMenu165707Click);
        menuItems.add(new MenuEntry("165707", "", b8));
        Glide.with(requireActivity()).load(2131755026).override(144, 144).into(binding.icon38821);
        LinearLayout b9 = binding.menu38821;
        b9.setOnClickListener(this::onMenu38821Click);
        menuItems.add(new MenuEntry("38821", "", b9));
        Glide.with(requireActivity()).load(2131755031).override(144, 144).into(binding.icon101936);
        LinearLayout b10 = binding.menu101936;
        b10.setOnClickListener(this::onMenu101936Click);
        menuItems.add(new MenuEntry("101936", "", b10));
        Glide.with(requireActivity()).load(2131755060).override(144, 144).into(binding.icon102857);
        LinearLayout b11 = binding.menu102857;
        b11.setOnClickListener(this::onMenu102857Click);
        menuItems.add(new MenuEntry("102857", "", b11));
        Glide.with(requireActivity()).load(2131755032).override(144, 144).into(binding.icon38856);
        LinearLayout b12 = binding.menu38856;
        b12.setOnClickListener(this::onMenu38856Click);
        menuItems.add(new MenuEntry("38856", "", b12));
        Glide.with(requireActivity()).load(2131755027).override(144, 144).into(binding.icon38801);
        LinearLayout b13 = binding.menu38801;
        b13.setOnClickListener(this::onMenu38801Click);
        menuItems.add(new MenuEntry("38801", "", b13));
        Glide.with(requireActivity()).load(2131755028).override(144, 144).into(binding.icon38803);
        LinearLayout b14 = binding.menu38803;
        b14.setOnClickListener(this::onMenu38803Click);
        menuItems.add(new MenuEntry("38803", "", b14));
        Glide.with(requireActivity()).load(2131755030).override(144, 144).into(binding.icon38804);
        LinearLayout b15 = binding.menu38804;
        b15.setOnClickListener(this::onMenu38804Click);
        menuItems.add(new MenuEntry("38804", "", b15));
        Glide.with(requireActivity()).load(2131755029).override(144, 144).into(binding.icon38839);
        LinearLayout b16 = binding.menu38839;
        b16.setOnClickListener(this::onMenu38839Click);
        menuItems.add(new MenuEntry("38839", "", b16));
        Glide.with(requireActivity()).load(2131755061).override(144, 144).into(binding.icon38802);
        LinearLayout b17 = binding.menu38802;
        b17.setOnClickListener(this::onMenu38802Click);
        menuItems.add(new MenuEntry("38802", "", b17));
        Glide.with(requireActivity()).load(2131755033).override(144, 144).into(binding.icon101925);
        LinearLayout b18 = binding.menu101925;
        b18.setOnClickListener(this::onMenu101925Click);
        menuItems.add(new MenuEntry("101925", "", b18));
        Glide.with(requireActivity()).load(2131755034).override(144, 144).into(binding.icon101863);
        LinearLayout b19 = binding.menu101863;
        b19.setOnClickListener(this::onMenu101863Click);
        menuItems.add(new MenuEntry("101863", "", b19));
        Glide.with(requireActivity()).load(2131755035).override(144, 144).into(binding.icon277828);
        LinearLayout b20 = binding.menu277828;
        b20.setOnClickListener(this::onMenu277828Click);
        menuItems.add(new MenuEntry("277828", "", b20));

        // These observers let other components open a menu code or pause and resume the carousel
        // through the shared HomeViewModel.
        homeViewModel.getMenuCode().observe(getViewLifecycleOwner(), this::openMenuCode);
        homeViewModel.getScrollEnabled().observe(getViewLifecycleOwner(), this::setAutoScroll);

    }
}
