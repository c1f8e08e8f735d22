/*
 * Inflates the home layout and looks up each view the screen code touches once, keeping each in a
 * public final field so callers never search the tree again. The constructor is private, so an
 * instance comes only from the static inflate method. inflate builds the view tree, optionally
 * attaches it, then hands the root to the constructor, which runs one findViewById per field. The
 * fields never change afterwards, so an instance belongs to one inflated tree and should be
 * dropped with it. getRoot gives back that same root for the caller to place on screen.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.exlusoft.otoreport.R;

/**
 * View binding for res/layout/home.xml, HomeFragment's screen: one field for
 * each view that the code reads.
 */
public final class HomeBinding {

    /**
     * The inflated root, kept private so callers reach it only through getRoot; every other field
     * is a view found beneath it.
     */
    private final LinearLayout rootView;
    public final LinearLayout contentLayout;
    /**
     * The running text and the balance, commission and point texts; the binding only finds them
     * and sets no text.
     */
    public final TextView runningText;
    public final TextView balanceText;
    public final TextView commissionText;
    public final TextView pointText;
    /**
     * Found here with no listeners set by the binding; clicks must be wired by whoever holds it.
     */
    public final Button commissionExchangeButton;
    public final Button depositTicketButton;
    public final Button pointExchangeButton;
    /**
     * The banner pager and the layout beside it; the binding sets no adapter and adds no children
     * to either.
     */
    public final ViewPager bannerPager;
    public final LinearLayout bannerIndicator;
    /**
     * From here the fields come in pairs, a LinearLayout and the ImageView with the same suffix,
     * each looked up from the id of that name; keep a pair matched when changing either half.
     */
    public final LinearLayout menu241104;
    public final ImageView icon241104;
    public final LinearLayout menu38797;
    public final ImageView icon38797;
    public final LinearLayout menu38799;
    public final ImageView icon38799;
    public final LinearLayout menu38798;
    public final ImageView icon38798;
    public final LinearLayout menu281078;
    public final ImageView icon281078;
    public final LinearLayout menu281079;
    public final ImageView icon281079;
    public final LinearLayout menu38818;
    public final ImageView icon38818;
    public final LinearLayout menu165707;
    public final ImageView icon165707;
    public final LinearLayout menu38821;
    public final ImageView icon38821;
    public final LinearLayout menu101936;
    public final ImageView icon101936;
    public final LinearLayout menu102857;
    public final ImageView icon102857;
    public final LinearLayout menu38856;
    public final ImageView icon38856;
    public final LinearLayout menu38801;
    public final ImageView icon38801;
    public final LinearLayout menu38803;
    public final ImageView icon38803;
    public final LinearLayout menu38804;
    public final ImageView icon38804;
    public final LinearLayout menu38839;
    public final ImageView icon38839;
    public final LinearLayout menu38802;
    public final ImageView icon38802;
    public final LinearLayout menu101925;
    public final ImageView icon101925;
    public final LinearLayout menu101863;
    public final ImageView icon101863;
    public final LinearLayout menu277828;
    public final ImageView icon277828;

    /**
     * Expects the home layout's root. findViewById returns null for an id it cannot find, so a
     * view missing from the tree leaves its field null. A view of another type under an id throws
     * ClassCastException at its assignment.
     */
    private HomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.contentLayout);
        runningText = rootView.findViewById(R.id.runningText);
        balanceText = rootView.findViewById(R.id.balanceText);
        commissionText = rootView.findViewById(R.id.commissionText);
        pointText = rootView.findViewById(R.id.pointText);
        commissionExchangeButton = rootView.findViewById(R.id.commissionExchangeButton);
        depositTicketButton = rootView.findViewById(R.id.depositTicketButton);
        pointExchangeButton = rootView.findViewById(R.id.pointExchangeButton);
        bannerPager = rootView.findViewById(R.id.bannerPager);
        bannerIndicator = rootView.findViewById(R.id.bannerIndicator);
        menu241104 = rootView.findViewById(R.id.menu241104);
        icon241104 = rootView.findViewById(R.id.icon241104);
        menu38797 = rootView.findViewById(R.id.menu38797);
        icon38797 = rootView.findViewById(R.id.icon38797);
        menu38799 = rootView.findViewById(R.id.menu38799);
        icon38799 = rootView.findViewById(R.id.icon38799);
        menu38798 = rootView.findViewById(R.id.menu38798);
        icon38798 = rootView.findViewById(R.id.icon38798);
        menu281078 = rootView.findViewById(R.id.menu281078);
        icon281078 = rootView.findViewById(R.id.icon281078);
        menu281079 = rootView.findViewById(R.id.menu281079);
        icon281079 = rootView.findViewById(R.id.icon281079);
        menu38818 = rootView.findViewById(R.id.menu38818);
        icon38818 = rootView.findViewById(R.id.icon38818);
        menu165707 = rootView.findViewById(R.id.menu165707);
        icon165707 = rootView.findViewById(R.id.icon165707);
        menu38821 = rootView.findViewById(R.id.menu38821);
        icon38821 = rootView.findViewById(R.id.icon38821);
        menu101936 = rootView.findViewById(R.id.menu101936);
        icon101936 = rootView.findViewById(R.id.icon101936);
        menu102857 = rootView.findViewById(R.id.menu102857);
        icon102857 = rootView.findViewById(R.id.icon102857);
        menu38856 = rootView.findViewById(R.id.menu38856);
        icon38856 = rootView.findViewById(R.id.icon38856);
        menu38801 = rootView.findViewById(R.id.menu38801);
        icon38801 = rootView.findViewById(R.id.icon38801);
        menu38803 = rootView.findViewById(R.id.menu38803);
        icon38803 = rootView.findViewById(R.id.icon38803);
        menu38804 = rootView.findViewById(R.id.menu38804);
        icon38804 = rootView.findViewById(R.id.icon38804);
        menu38839 = rootView.findViewById(R.id.menu38839);
        icon38839 = rootView.findViewById(R.id.icon38839);
        menu38802 = rootView.findViewById(R.id.menu38802);
        icon38802 = rootView.findViewById(R.id.icon38802);
        menu101925 = rootView.findViewById(R.id.menu101925);
        icon101925 = rootView.findViewById(R.id.icon101925);
        menu101863 = rootView.findViewById(R.id.menu101863);
        icon101863 = rootView.findViewById(R.id.icon101863);
        menu277828 = rootView.findViewById(R.id.menu277828);
        icon277828 = rootView.findViewById(R.id.icon277828);
    }

    /**
     * Passing attachToParent as true needs a non-null parent, since the root is then added with
     * addView; with false the parent only supplies layout parameters and may be null.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the root element of home.xml is a LinearLayout; any other root
        // type throws ClassCastException here.
        return new HomeBinding((LinearLayout) root);
    }

    /**
     * The same root that inflate created and, when asked, added to the parent.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
