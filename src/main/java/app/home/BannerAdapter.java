/*
 * Supplies the banner carousel's pages. The pager asks getCount how many pages there are, calls
 * instantiateItem to build and add a page's ImageView, and calls destroyItem to remove it. It uses
 * isViewFromObject to match a page to its key, which is that same view. Touches and clicks on a
 * page report to the shared HomeViewModel rather than acting on the pager directly.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One image page per banner. Each banner map holds "gambar" (the image address), "jenis" and
 * "link": a "menu" banner opens the menu entry whose id is its link, a "web" banner opens its link.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> banners;
    /**
     * Height in pixels given to every page image; the width always matches the container.
     */
    private final int heightLayout;
    private final HomeViewModel homeViewModel;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> banners, int heightLayout, HomeViewModel homeViewModel) {
        this.context = context;
        this.banners = banners;
        this.heightLayout = heightLayout;
        this.homeViewModel = homeViewModel;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightLayout));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(banner.get("gambar")).into(image);
        // A touch pauses the carousel; HomeFragment resumes it three seconds later.
        image.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                homeViewModel.setScrollEnabled(false);
            }
            // Returning false leaves the touch unconsumed, so the pager can still swipe and the
            // click listener still fires.
            return false;
        });
        image.setOnClickListener(view -> openBanner(banner));
        container.addView(image);
        return image;
    }

    private void openBanner(HashMap<String, String> banner) {
        String jenis = banner.get("jenis");
        // A missing or any other jenis value makes the click do nothing.
        if ("menu".equals(jenis)) {
            homeViewModel.setMenuCode(banner.get("link"));
        } else if ("web".equals(jenis)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.get("link"))));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
