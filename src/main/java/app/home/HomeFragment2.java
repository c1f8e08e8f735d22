/*
 * Builds a fixed menu of nineteen tappable entries from the inflated layout. Each entry loads its
 * own image and, when tapped, opens its own code string through a MenuNavigator. Member info from
 * a shared BalanceViewModel drives applyFilter, which hides or shows entries by group, and
 * onResume reapplies the same rule. A shared HomeViewModel carries a pending menu code that
 * openTarget consumes, and a scroll flag that setAutoScroll mirrors into autoScroll with a
 * three-second timer. View setup observes the BalanceViewModel fetched in onCreate, which the
 * fragment lifecycle runs first, and the padding rule is repeated on configuration changes.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.exlusoft.otoreport.R;
import com.exlusoft.otoreport.library.IconDrawable;
import com.exlusoft.otoreport.library.MenuEntry;
import com.exlusoft.otoreport.library.MemberInfo;
import com.exlusoft.otoreport.library.AppUtils;
import com.exlusoft.otoreport.library.setting;

import databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home menu screen: a fixed set of tappable entries whose visibility follows a shared filter key,
 * plus an auto-scroll flag that turns itself back on three seconds after it clears.
 */
public class HomeFragment2 extends Fragment implements View.OnClickListener 
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding access is valid only while the
     * view exists.
     */
    private FragmentHomeBinding binding;
    LinearLayout container;
    /**
     * Filled in onViewCreated in the same order as the entry blocks there; applyFilter and
     * onResume walk it to set each entry's visibility.
     */
    private ArrayList<MenuEntry> menuItems;
    /**
     * These stay null if either drawable of a pair fails to load, because they are only built
     * inside the null checks in onViewCreated.
     */
    IconDrawable primaryIcon, primaryIconAlt, accentIcon, accentIconAlt;
    int pendingCount = 0;
    int screenWidth, columnWidth;
    private int homeType;     
    int screenDensity;
    private Handler mainHandler;
    /**
     * Non-null means a resume timer has been posted and not yet cleared; setAutoScroll checks this
     * to avoid posting a second timer.
     */
    private Handler delayHandler;
    HashMap itemCache = new HashMap();
    boolean autoScroll = false, loaded = false;
    setting settings;
    /**
     * Starts as a fresh MemberInfo and is replaced only by applyFilter, and only with info whose
     * member id is non-empty.
     */
    MemberInfo balanceInfo = new MemberInfo();
    /**
     * Group id of the latest accepted member info, which serves as the filter key.
     */
    private String filterKey;
    String textHeader = "", textFooter = "", textTitle = "", textSubtitle = "", textNote = "", textLabel = "", memberId = "";
    private HomeViewModel homeViewModel;
    private BalanceViewModel balanceViewModel;

    boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) requireActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Both conditions must hold: the device is not flagged as low-RAM and the per-app heap
        // class is at least 128 MB. If either fails, the result is false.
        return !am.isLowRamDevice() && am.getMemoryClass() >= 128;
    }
    
    /**
     * Info with an empty member id is ignored, so the previous group and its visibility stay in
     * effect.
     */
    private void applyFilter(MemberInfo info) {
        if (info.getMemberId().isEmpty()) {
            return;
        }

        // The comparison runs before balanceInfo is replaced, so it checks against the previous
        // group. If the group is unchanged, visibility is left as it was.
        boolean filterChanged = !balanceInfo.getGroupId().equals(info.getGroupId());
        balanceInfo = info;
        filterKey = balanceInfo.getGroupId();

        if (filterChanged && !menuItems.isEmpty()) {
            for (int index = 0; index < menuItems.size(); index++) {
                MenuEntry item = menuItems.get(index);
                // The key is wrapped in pipes before the lookup, so key "12" is searched as
                // "|12|". A group string written as "|3|12|" holds that as a substring, while
                // "|123|" does not.
                boolean shouldHide = AppUtils.contains(item.getGroups(), "|" + filterKey + "|");

                if (shouldHide) {
                    // GONE removes the entry from layout, so the remaining entries close the gap,
                    // unlike INVISIBLE.
                    item.getView().setVisibility(View.GONE);
                } else {
                    item.getView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void openTarget(MenuNavigator navigator, String target) {
        // Null or empty codes are ignored, which also covers the cleared value written just below.
        if (target == null || target.equals("")) {
            return;
        }

        // The shared code is cleared before navigating, so the value that triggered this call is
        // not left stored to open the target again.
        homeViewModel.setMenuCode("");
        navigator.openMenuItem(target);
    }

    /**
     * True cancels any pending timer. False starts one only if none is pending, so repeated
     * false values never stack callbacks.
     */
    private void setAutoScroll(Boolean enabled) {
        if (enabled) {
            autoScroll = true;

            if (delayHandler != null) {
                // Passing null removes every pending callback and message on this handler, which
                // cancels the three-second resume.
                delayHandler.removeCallbacksAndMessages(null);
                // Nulling the handler lets the next false value post a fresh timer.
                delayHandler = null;
            }
            return;
        }

        autoScroll = false;

        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
            // resumeAutoScroll runs on the main thread after 3000 ms. For example, a false at t=0
            // and another false at t=1s still give a single resume at t=3s.
            delayHandler.postDelayed(this::resumeAutoScroll, 3000);
        }
    }

    /**
     * Setting scrollEnabled back to true re-enters setAutoScroll(true), which drops the spent
     * handler. A later false then gives another three-second cycle.
     */
    private void resumeAutoScroll() {
        homeViewModel.setScrollEnabled(true);
    }

    /**
     * Each openItem method below forwards its own fixed code string to the navigator, whatever
     * view was tapped.
     */
    private static void openItem320037(MenuNavigator navigator, View view) {
        navigator.openMenuItem("320037");
    }

    private static void openItem339584(MenuNavigator navigator, View view) {
        navigator.openMenuItem("339584");
    }

    private static void openItem339585(MenuNavigator navigator, View view) {
        navigator.openMenuItem("339585");
    }

    private static void openItem339587(MenuNavigator navigator, View view) {
        navigator.openMenuItem("339587");
    }

    private static void openItem339588(MenuNavigator navigator, View view) {
        navigator.openMenuItem("339588");
    }

    private static void openItem38863(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38863");
    }

    private static void openItem38865(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38865");
    }

    private static void openItem38866(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38866");
    }

    private static void openItem38867(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38867");
    }

    private static void openItem38868(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38868");
    }

    private static void openItem38869(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38869");
    }

    private static void openItem38871(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38871");
    }

    private static void openItem38872(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38872");
    }

    private static void openItem38874(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38874");
    }

    private static void openItem38879(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38879");
    }

    private static void openItem38893(MenuNavigator navigator, View view) {
        navigator.openMenuItem("38893");
    }

    private static void openItem158950(MenuNavigator navigator, View view) {
        navigator.openMenuItem("158950");
    }

    private static void openItem158951(MenuNavigator navigator, View view) {
        navigator.openMenuItem("158951");
    }

    private static void openItem158952(MenuNavigator navigator, View view) {
        navigator.openMenuItem("158952");
    }

    /**
     * The keys "home" and "idmem" must match the reads in onCreate, which calls getArguments()
     * without a null check.
     */
    public static HomeFragment2 newInstance(int homeType, String idmem) 
    {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();

        // Store data in the bundle
        args.putInt("home", homeType);
        args.putString("idmem", idmem);

        // Attach the bundle to the fragment
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) 
    {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentHomeBinding.inflate(
            inflater,
            container,
            false
        );
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Initialize settings and resources
        settings = new setting(requireActivity());
        // Starts enabled; setAutoScroll, onPause and onStop clear it later.
        autoScroll = true;
        // The view model is scoped to the activity, so this is the same HomeViewModel instance
        // that other fragments get when they request it from that activity.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // The navigator receives the balanceInfo object that is current at this point. Later
        // assignments in applyFilter put new objects in the field but do not change the reference
        // the navigator holds.
        MenuNavigator navigator = new MenuNavigator(requireActivity(), balanceInfo);

        menuItems = new ArrayList<>();

        // Set container
        container = binding.menuContainer;
        // The cast truncates, so a density of 2.75 becomes 2 and the fallback bottom padding of 30
        // * screenDensity comes to 60 px.
        screenDensity = (int) Resources.getSystem().getDisplayMetrics().density;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape each side gets a quarter of the width. A 2400 px wide screen gives 600
            // px on the left and right, leaving the middle 1200 px for the menu.
            int deviceWidth = AppUtils.getScreenWidth(requireActivity());
            // Bottom padding is the 48sdp dimension when the static bottomBar setting is "yes";
            // otherwise it is 30 px per truncated density unit.
            if (setting.bottomBar.equals("yes")) {
                container.setPadding(deviceWidth / 4, 0, deviceWidth / 4, getResources().getDimensionPixelSize(R.dimen._48sdp));
            } else container.setPadding(deviceWidth / 4, 0, deviceWidth / 4, 30 * screenDensity);
        } else {
            if (setting.bottomBar.equals("yes")) container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen._48sdp));
            else container.setPadding(0, 0, 0, 30 * screenDensity);
        }
        
        // Tinted drawable resources
        Drawable primaryDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_g_brd, null);
        Drawable primaryDrawableAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_g_brd3, null);
        // The same resource is loaded again for the accent pair. The mutate() calls below give
        // each drawable its own state, so the primary and accent tints do not overwrite each
        // other.
        Drawable accentDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_g_brd, null);
        Drawable accentDrawableAlt = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_g_brd3, null);
        
        if (primaryDrawable != null && primaryDrawableAlt != null) {
            DrawableCompat.setTint(primaryDrawable.mutate(), getResources().getColor(R.color.primary));
            DrawableCompat.setTint(primaryDrawableAlt.mutate(), getResources().getColor(R.color.primary));
            primaryIcon = new IconDrawable(primaryDrawable);
            primaryIconAlt = new IconDrawable(primaryDrawableAlt);
            // Each icon is bounded to a 16sdp square.
            primaryIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen._16sdp), getResources().getDimensionPixelSize(R.dimen._16sdp));
            primaryIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen._16sdp), getResources().getDimensionPixelSize(R.dimen._16sdp));
        }
        if (accentDrawable != null && accentDrawableAlt !=null) {
            DrawableCompat.setTint(accentDrawable.mutate(), getResources().getColor(R.color.accent));
            DrawableCompat.setTint(accentDrawableAlt.mutate(), getResources().getColor(R.color.accent));
            accentIcon = new IconDrawable(accentDrawable);
            accentIconAlt = new IconDrawable(accentDrawableAlt);
            accentIcon.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen._16sdp), getResources().getDimensionPixelSize(R.dimen._16sdp));
            accentIconAlt.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen._16sdp), getResources().getDimensionPixelSize(R.dimen._16sdp));
        }

        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Menu items: icon, click target and entry used for filtering
        Glide.with(requireActivity()).load(2131755056).override(500, 200).into(binding.icon38879);
        // The image loaded above is requested at 500 by 200 pixels, while every later entry
        // requests 144 by 144.
        LinearLayout item38879 = binding.menu38879;
        item38879.setOnClickListener(v -> openItem38879(navigator, v));
        // The empty second argument is the entry's group string, which applyFilter and onResume
        // search for the filter key.
        menuItems.add(new MenuEntry("38879", "", item38879));

        // Each block follows one pattern: load the image into its icon view, bind the tap to the
        // matching openItem method, and record the entry for filtering.
        Glide.with(requireActivity()).load(2131755051).override(144, 144).into(binding.icon339584);
        LinearLayout item339584 = binding.menu339584;
        item339584.setOnClickListener(v -> openItem339584(navigator, v));
        menuItems.add(new MenuEntry("339584", "", item339584));

        Glide.with(requireActivity()).load(2131755052).override(144, 144).into(binding.icon320037);
        LinearLayout item320037 = binding.menu320037;
        item320037.setOnClickListener(v -> openItem320037(navigator, v));
        menuItems.add(new MenuEntry("320037", "", item320037));

        Glide.with(requireActivity()).load(2131755053).override(144, 144).into(binding.icon339585);
        LinearLayout item339585 = binding.menu339585;
        item339585.setOnClickListener(v -> openItem339585(navigator, v));
        menuItems.add(new MenuEntry("339585", "", item339585));

        Glide.with(requireActivity()).load(2131755054).override(144, 144).into(binding.icon339587);
        LinearLayout item339587 = binding.menu339587;
        item339587.setOnClickListener(v -> openItem339587(navigator, v));
        menuItems.add(new MenuEntry("339587", "", item339587));

        Glide.with(requireActivity()).load(2131755055).override(144, 144).into(binding.icon339588);
        LinearLayout item339588 = binding.menu339588;
        item339588.setOnClickListener(v -> openItem339588(navigator, v));
        menuItems.add(new MenuEntry("339588", "", item339588));

        Glide.with(requireActivity()).load(2131755036).override(144, 144).into(binding.icon38863);
        LinearLayout item38863 = binding.menu38863;
        item38863.setOnClickListener(v -> openItem38863(navigator, v));
        menuItems.add(new MenuEntry("38863", "", item38863));

        Glide.with(requireActivity()).load(2131755037).override(144, 144).into(binding.icon38874);
        LinearLayout item38874 = binding.menu38874;
        item38874.setOnClickListener(v -> openItem38874(navigator, v));
        menuItems.add(new MenuEntry("38874", "", item38874));

        Glide.with(requireActivity()).load(2131755038).override(144, 144).into(binding.icon38893);
        LinearLayout item38893 = binding.menu38893;
        item38893.setOnClickListener(v -> openItem38893(navigator, v));
        menuItems.add(new MenuEntry("38893", "", item38893));

        Glide.with(requireActivity()).load(2131755039).override(144, 144).into(binding.icon38865);
        LinearLayout item38865 = binding.menu38865;
        item38865.setOnClickListener(v -> openItem38865(navigator, v));
        menuItems.add(new MenuEntry("38865", "", item38865));

        Glide.with(requireActivity()).load(2131755040).override(144, 144).into(binding.icon38866);
        LinearLayout item38866 = binding.menu38866;
        item38866.setOnClickListener(v -> openItem38866(navigator, v));
        menuItems.add(new MenuEntry("38866", "", item38866));

        Glide.with(requireActivity()).load(2131755041).override(144, 144).into(binding.icon38868);
        LinearLayout item38868 = binding.menu38868;
        item38868.setOnClickListener(v -> openItem38868(navigator, v));
        menuItems.add(new MenuEntry("38868", "", item38868));

        Glide.with(requireActivity()).load(2131755042).override(144, 144).into(binding.icon38871);
        LinearLayout item38871 = binding.menu38871;
        item38871.setOnClickListener(v -> openItem38871(navigator, v));
        menuItems.add(new MenuEntry("38871", "", item38871));

        Glide.with(requireActivity()).load(2131755043).override(144, 144).into(binding.icon38872);
        LinearLayout item38872 = binding.menu38872;
        item38872.setOnClickListener(v -> openItem38872(navigator, v));
        menuItems.add(new MenuEntry("38872", "", item38872));

        Glide.with(requireActivity()).load(2131755044).override(144, 144).into(binding.icon38869);
        LinearLayout item38869 = binding.menu38869;
        item38869.setOnClickListener(v -> openItem38869(navigator, v));
        menuItems.add(new MenuEntry("38869", "", item38869));

        Glide.with(requireActivity()).load(2131755045).override(144, 144).into(binding.icon38867);
        LinearLayout item38867 = binding.menu38867;
        item38867.setOnClickListener(v -> openItem38867(navigator, v));
        menuItems.add(new MenuEntry("38867", "", item38867));

        Glide.with(requireActivity()).load(2131755046).override(144, 144).into(binding.icon158950);
        LinearLayout item158950 = binding.menu158950;
        item158950.setOnClickListener(v -> openItem158950(navigator, v));
        menuItems.add(new MenuEntry("158950", "", item158950));

        Glide.with(requireActivity()).load(2131755047).override(144, 144).into(binding.icon158952);
        LinearLayout item158952 = binding.menu158952;
        item158952.setOnClickListener(v -> openItem158952(navigator, v));
        menuItems.add(new MenuEntry("158952", "", item158952));

        Glide.with(requireActivity()).load(2131755048).override(144, 144).into(binding.icon158951);
        LinearLayout item158951 = binding.menu158951;
        item158951.setOnClickListener(v -> openItem158951(navigator, v));
        menuItems.add(new MenuEntry("158951", "", item158951));

        // Observe member info changes
        balanceViewModel.getMemberInfo().observe(getViewLifecycleOwner(), this::applyFilter);

            // Observers bound to the view lifecycle owner are removed when the view is destroyed
            // and attached again with the next view. LiveData then delivers its latest value to
            // the new observer, which is why openTarget clears the code.
            homeViewModel.getMenuCode().observe(getViewLifecycleOwner(), target -> openTarget(navigator, target));

        // The scroll flag feeds setAutoScroll, which may start the delayed resume timer.
        homeViewModel.getScrollEnabled().observe(getViewLifecycleOwner(), this::setAutoScroll);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Configuration changes can arrive before onViewCreated has set container; in that case no
        // padding is applied.
        if (container == null) {
            return;
        }

        // Mirrors the padding rule in onViewCreated, but uses the new configuration's orientation
        // instead of the current resources.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int deviceWidth = AppUtils.getScreenWidth(requireActivity());
            if (setting.bottomBar.equals("yes")) {
                container.setPadding(deviceWidth / 4, 0, deviceWidth / 4, getResources().getDimensionPixelSize(R.dimen._48sdp));
            } else {
                container.setPadding(deviceWidth / 4, 0, deviceWidth / 4, 30 * screenDensity);
            }
        } else {
            if (setting.bottomBar.equals("yes")) {
                container.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen._48sdp));
            } else {
                container.setPadding(0, 0, 0, 30 * screenDensity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be built through
        // newInstance or given equivalent arguments.
        homeType = getArguments().getInt("home");
        memberId = getArguments().getString("idmem");
        screenWidth = AppUtils.getScreenWidth(requireActivity());
        // With enough memory, a 1080 px screen gives columnWidth 540. Otherwise the compound
        // assignment halves screenWidth itself to 540, and columnWidth becomes 270.
        if(hasEnoughMemory()) columnWidth = screenWidth / 2 ;
        else columnWidth = (screenWidth /= 2) / 2;
        // Fetched here because onViewCreated observes it, and onCreate runs before the view is
        // created.
        balanceViewModel = new ViewModelProvider(requireActivity()).get(BalanceViewModel.class);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        autoScroll = true;
        
        // An empty group id means no filter has been set yet, so the pass is skipped and
        // visibility stays as laid out.
        if (balanceInfo.getGroupId().isEmpty()) {
            return;
        }

        // Unlike applyFilter, this pass runs whether or not the group changed, reapplying the hide
        // rule to every entry each time the fragment resumes.
        filterKey = balanceInfo.getGroupId();

        for(int index=0; index < menuItems.size(); index++) 
        {
            MenuEntry item = menuItems.get(index);
            boolean shouldHide = AppUtils.contains(item.getGroups(), "|" + filterKey + "|");

            if (shouldHide) {
                item.getView().setVisibility(View.GONE);
            } else {
                item.getView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() 
    {
        super.onPause();
        // autoScroll is cleared on both pause and stop, and onResume turns it back on.
        autoScroll = false;
    }
    
    @Override
    public void onStop() 
    {
        super.onStop();
        autoScroll = false;
    }

    @Override
    public void onDestroyView() 
    {
        super.onDestroyView();
        binding = null; // To avoid memory leaks
    }
    

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        autoScroll = false;
        // Hapus semua post dan handler yang masih mengantri
        mainHandler.removeCallbacksAndMessages(null);
        // The delay handler exists only after setAutoScroll(false) has posted a timer, hence the
        // null check. Cancelling here stops resumeAutoScroll from running after the fragment is
        // destroyed.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) 
    {
        // Taps are handled by the per-entry lambdas set in onViewCreated, so this listener method
        // returns at once.
        return;
        
    }
    
}
