/*
 * Keeps a BigStoryActivity's two-digit story number label in step with the ViewPager2 page the
 * user lands on.
 */
package app.audio.ui;

import androidx.viewpager2.widget.ViewPager2;

import com.midetor.audio.activity.BigStoryActivity;

/**
 * Only onPageSelected(position) does any work; the scroll callbacks are left empty.
 */
public class BigStoryPageListener extends ViewPager2.OnPageChangeCallback {
	/**
	 * The activity whose storyNumber view is rewritten on each page selection.
	 */
	public final BigStoryActivity activity;

	public BigStoryPageListener(BigStoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps the zero-based page index to a one-based, zero-padded label, so position 2 shows
		// "03". Positions outside 0 to 7 match no case and leave the label as it was.
		switch (position) {
			case 0:
				activity.storyNumber.setText("01");
				break;
			case 1:
				activity.storyNumber.setText("02");
				break;
			case 2:
				activity.storyNumber.setText("03");
				break;
			case 3:
				activity.storyNumber.setText("04");
				break;
			case 4:
				activity.storyNumber.setText("05");
				break;
			case 5:
				activity.storyNumber.setText("06");
				break;
			case 6:
				activity.storyNumber.setText("07");
				break;
			case 7:
				activity.storyNumber.setText("08");
				break;
		}
	}
}
