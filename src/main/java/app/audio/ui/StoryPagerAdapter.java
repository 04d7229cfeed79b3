/*
 * Feeds ViewPager2 a list of fragments supplied by the caller. createFragment returns the fragment
 * stored at the requested position, and the page count is the list's size. The list is kept by
 * reference, so later changes the caller makes to it show up in both methods.
 */
package app.audio.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoryPagerAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public StoryPagerAdapter(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle, List<Fragment> items) {
        super(fm, lifecycle);

        this.fragments = items;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
