/*
 * Keeps HomeActivity's tab selection in step with the ViewPager2 page. Each newly selected
 * position is passed to selectTab, while scroll progress and scroll-state changes are ignored.
 */
package app.audio.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.midetor.audio.activity.HomeActivity;

public class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
