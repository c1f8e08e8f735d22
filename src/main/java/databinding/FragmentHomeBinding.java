/*
 * Inflates the fragment_home layout and looks up the menu views the screen code uses, once each,
 * into public final fields. The private constructor forces construction through inflate, which
 * builds the tree, optionally attaches it to the parent and passes its root in. The constructor
 * then performs one findViewById per field. Apart from menuContainer, the fields are menu and icon
 * pairs, each a LinearLayout with the ImageView of the same suffix. An instance is tied to the one
 * tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.exlusoft.otoreport.R;

/**
 * View binding for res/layout/fragment_home.xml, HomeFragment2's screen: one field for
 * each view that the code reads.
 */
public final class FragmentHomeBinding {

    /**
     * The inflated root, reached by callers only through getRoot.
     */
    private final LinearLayout rootView;
    /**
     * Found here only; the binding adds nothing to it.
     */
    public final LinearLayout menuContainer;
    /**
     * Each menu field pairs with the icon field of the same suffix, both looked up from ids with
     * the same name; adding or dropping one of a pair means editing the other too.
     */
    public final LinearLayout menu38879;
    public final ImageView icon38879;
    public final LinearLayout menu339584;
    public final ImageView icon339584;
    public final LinearLayout menu320037;
    public final ImageView icon320037;
    public final LinearLayout menu339585;
    public final ImageView icon339585;
    public final LinearLayout menu339587;
    public final ImageView icon339587;
    public final LinearLayout menu339588;
    public final ImageView icon339588;
    public final LinearLayout menu38863;
    public final ImageView icon38863;
    public final LinearLayout menu38874;
    public final ImageView icon38874;
    public final LinearLayout menu38893;
    public final ImageView icon38893;
    public final LinearLayout menu38865;
    public final ImageView icon38865;
    public final LinearLayout menu38866;
    public final ImageView icon38866;
    public final LinearLayout menu38868;
    public final ImageView icon38868;
    public final LinearLayout menu38871;
    public final ImageView icon38871;
    public final LinearLayout menu38872;
    public final ImageView icon38872;
    public final LinearLayout menu38869;
    public final ImageView icon38869;
    public final LinearLayout menu38867;
    public final ImageView icon38867;
    public final LinearLayout menu158950;
    public final ImageView icon158950;
    public final LinearLayout menu158952;
    public final ImageView icon158952;
    public final LinearLayout menu158951;
    public final ImageView icon158951;

    /**
     * findViewById returns null for an id it cannot find, so a view missing from the tree leaves
     * its field null. A view of another type under an id throws ClassCastException at its
     * assignment.
     */
    private FragmentHomeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        menuContainer = rootView.findViewById(R.id.menuContainer);
        menu38879 = rootView.findViewById(R.id.menu38879);
        icon38879 = rootView.findViewById(R.id.icon38879);
        menu339584 = rootView.findViewById(R.id.menu339584);
        icon339584 = rootView.findViewById(R.id.icon339584);
        menu320037 = rootView.findViewById(R.id.menu320037);
        icon320037 = rootView.findViewById(R.id.icon320037);
        menu339585 = rootView.findViewById(R.id.menu339585);
        icon339585 = rootView.findViewById(R.id.icon339585);
        menu339587 = rootView.findViewById(R.id.menu339587);
        icon339587 = rootView.findViewById(R.id.icon339587);
        menu339588 = rootView.findViewById(R.id.menu339588);
        icon339588 = rootView.findViewById(R.id.icon339588);
        menu38863 = rootView.findViewById(R.id.menu38863);
        icon38863 = rootView.findViewById(R.id.icon38863);
        menu38874 = rootView.findViewById(R.id.menu38874);
        icon38874 = rootView.findViewById(R.id.icon38874);
        menu38893 = rootView.findViewById(R.id.menu38893);
        icon38893 = rootView.findViewById(R.id.icon38893);
        menu38865 = rootView.findViewById(R.id.menu38865);
        icon38865 = rootView.findViewById(R.id.icon38865);
        menu38866 = rootView.findViewById(R.id.menu38866);
        icon38866 = rootView.findViewById(R.id.icon38866);
        menu38868 = rootView.findViewById(R.id.menu38868);
        icon38868 = rootView.findViewById(R.id.icon38868);
        menu38871 = rootView.findViewById(R.id.menu38871);
        icon38871 = rootView.findViewById(R.id.icon38871);
        menu38872 = rootView.findViewById(R.id.menu38872);
        icon38872 = rootView.findViewById(R.id.icon38872);
        menu38869 = rootView.findViewById(R.id.menu38869);
        icon38869 = rootView.findViewById(R.id.icon38869);
        menu38867 = rootView.findViewById(R.id.menu38867);
        icon38867 = rootView.findViewById(R.id.icon38867);
        menu158950 = rootView.findViewById(R.id.menu158950);
        icon158950 = rootView.findViewById(R.id.icon158950);
        menu158952 = rootView.findViewById(R.id.menu158952);
        icon158952 = rootView.findViewById(R.id.icon158952);
        menu158951 = rootView.findViewById(R.id.menu158951);
        icon158951 = rootView.findViewById(R.id.icon158951);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching, so it returns the layout's root rather than the
        // parent. The root is added afterwards only when attachToParent is true, and that path
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the root element of fragment_home.xml stops being a
        // LinearLayout.
        return new FragmentHomeBinding((LinearLayout) root);
    }

    /**
     * The same root created by inflate.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
