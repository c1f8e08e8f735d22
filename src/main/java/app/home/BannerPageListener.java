package app.home;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the dot indicator in step with the pager; only onPageSelected responds, and the scroll
 * callbacks do nothing.
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {

    final HomeFragment homeFragment;
    final LinearLayout layout;
    final BannerAdapter adapter;
    final ViewPager pager;

    BannerPageListener(HomeFragment h, LinearLayout l, BannerAdapter a, ViewPager p) {
        this.homeFragment = h;
        this.layout = l;
        this.adapter = a;
        this.pager = p;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // nothing
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // nothing
    }

    @Override
    public void onPageSelected(int i) {
        // Rebuilds every dot and highlights index i.
        homeFragment.buildPageIndicator(layout, adapter.getCount(), i, pager);
    }
}
