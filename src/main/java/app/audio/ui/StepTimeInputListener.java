/*
 * Confirm handler for the time dialog on SignalStepActivity. A value from 3 to 30 closes the
 * dialog, updates the time label and seek bar, and stops playback; unparsable or out-of-range text
 * keeps the dialog open and shows a toast.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;

public final class StepTimeInputListener implements View.OnClickListener {
	public final SignalStepActivity activity;

	public StepTimeInputListener(SignalStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			int time = Integer.parseInt(activity.timeDialog.getInputText());
			if (time >= 3 && time <= 30) {
				activity.timeDialog.dismiss();
				activity.timeText.setText(String.valueOf(time));
				// The seek bar's zero is 3, so 3..30 map to progress 0..27; 10 gives 7.
				activity.timeSeek.setProgress(time - 3);
				activity.stopPlayback();
			} else {
				ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_time_check));
			}
		} catch (NumberFormatException e) {
			ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_time_check));
		}
	}
}
