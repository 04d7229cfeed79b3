/*
 * Shows one static story page whose layout is chosen from a story id. The id is passed through
 * newInstance in the fragment's argument bundle, so it is restored along with the fragment.
 * onCreate reads the id back, and onCreateView maps it to a layout and inflates that layout once.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midetor.audio.R;

public class StoryFragment extends Fragment {

    private static final String ARG_STORY_ID = "param1";
    public String storyId;
    public View storyView;

    /**
     * The id goes into the arguments bundle rather than a constructor, because the framework
     * recreates fragments with the no-argument constructor and keeps only their arguments.
     */
    public static StoryFragment newInstance(String storyId) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STORY_ID, storyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storyId = getArguments().getString(ARG_STORY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in storyView, and later onCreateView calls return that same
        // view instead of inflating again.
        if (storyView == null) {
            // "01" to "07" select the first seven layouts. Any other id falls back to
            // fragment_story_eight, including null when no arguments were set; for example, "3"
            // without its leading zero also gets the eighth layout.
            int layoutId = R.layout.fragment_story_eight;
            if ("01".equals(storyId)) {
                layoutId = R.layout.fragment_story_one;
            } else if ("02".equals(storyId)) {
                layoutId = R.layout.fragment_story_two;
            } else if ("03".equals(storyId)) {
                layoutId = R.layout.fragment_story_three;
            } else if ("04".equals(storyId)) {
                layoutId = R.layout.fragment_story_four;
            } else if ("05".equals(storyId)) {
                layoutId = R.layout.fragment_story_five;
            } else if ("06".equals(storyId)) {
                layoutId = R.layout.fragment_story_six;
            } else if ("07".equals(storyId)) {
                layoutId = R.layout.fragment_story_seven;
            }

            storyView = inflater.inflate(layoutId, container, false);
        }
        return storyView;
    }
}
