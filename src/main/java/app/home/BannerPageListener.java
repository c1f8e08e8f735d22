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

    BannerPageListener(HomeFragment homeFragment, LinearLayout layout, BannerAdapter adapter, ViewPager pager) {
        this.homeFragment = homeFragment;
        this.layout = layout;
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds every dot and highlights the selected position.
        homeFragment.buildPageIndicator(layout, adapter.getCount(), position, pager);
    }
}
