/*
 * Confirm handler for the step activity's start-frequency dialog. It accepts integers from 20 up
 * to freqEnd - 1.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;

public final class StepFreqStartConfirmListener implements View.OnClickListener {

	public final SignalStepActivity activity;

	public StepFreqStartConfirmListener(SignalStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			int freq = Integer.parseInt(activity.startFreqDialog.getInputText());
			// Example: with freqEnd 500, both 20 and 499 pass. 19, 500 or non-numeric text show a
			// toast naming 499 and keep the dialog open.
			if (freq >= 20 && freq < activity.freqEnd) {
				activity.startFreqDialog.dismiss();
				activity.startFreqText.setText(String.valueOf(freq));
				// This uses the same offset of 20 as the end handler, so 20 puts the shared
				// freqSeek at 0.
				activity.freqSeek.setProgress(freq - 20);
				activity.stopPlayback();
			} else {
				ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_start_check_), activity.freqEnd - 1));
			}
		} catch (NumberFormatException e) {
			ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_start_check_), activity.freqEnd - 1));
		}
	}
}
