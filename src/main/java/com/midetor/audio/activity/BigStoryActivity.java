/*
 * Shows eight story pages in a swipeable pager, each built by StoryFragment.newInstance with a
 * two-digit label from "01" to "08". It also provides a back control and a page-number label. The
 * label starts at "01" so that it matches the first page. The page-change callback and the close
 * listener both receive this activity, so they can act on its public views.
 */
package com.midetor.audio.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.audio.ui.BaseActivity;
import app.audio.ui.BigStoryCloseListener;
import app.audio.ui.BigStoryPageListener;
import app.audio.ui.StoryFragment;
import app.audio.ui.StoryPagerAdapter;

import com.midetor.audio.R;

import java.util.ArrayList;

public class BigStoryActivity extends BaseActivity {

    public TextView storyNumber;
    public ViewPager2 pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        findViewById(R.id.back).setOnClickListener(new BigStoryCloseListener(this));

        storyNumber = findViewById(R.id.story_num);
        // Matches the label of the first fragment added below.
        storyNumber.setText("01");

        pager = findViewById(R.id.story_pager);
        // List order is page order: index 0 holds "01" and index 7 holds "08".
        ArrayList<Fragment> storyList = new ArrayList<>();
        storyList.add(StoryFragment.newInstance("01"));
        storyList.add(StoryFragment.newInstance("02"));
        storyList.add(StoryFragment.newInstance("03"));
        storyList.add(StoryFragment.newInstance("04"));
        storyList.add(StoryFragment.newInstance("05"));
        storyList.add(StoryFragment.newInstance("06"));
        storyList.add(StoryFragment.newInstance("07"));
        storyList.add(StoryFragment.newInstance("08"));
        // The adapter is tied to this activity's fragment manager and lifecycle, so the page
        // fragments follow the activity.
        StoryPagerAdapter pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager(),getLifecycle() ,storyList);
        pager.setAdapter(pagerAdapter);
        // The listener receives this activity to update storyNumber as pages change.
        pager.registerOnPageChangeCallback(new BigStoryPageListener(this));
    }
}
