/*
 * Confirm handler for the volume dialog on SignalSingleActivity. It accepts a percentage from 0 to
 * 100, shows it on the amplitude label and moves the amplitude seek bar; unparsable or
 * out-of-range text keeps the dialog open and shows a toast.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

import app.net.ToastUtils;

public final class SingleVolumeInputListener implements View.OnClickListener {
	public final SignalSingleActivity activity;

	public SingleVolumeInputListener(SignalSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			int vol = Integer.parseInt(activity.volumeDialog.getInputText());
			if (vol >= 0 && vol <= 100) {
				activity.volumeDialog.dismiss();
				activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_volume),
						String.valueOf(vol)));
				activity.suppressNextUpdate = true;
				// Scales the percentage to 0..maxVolume, rounding down: maxVolume 15 and 50
				// percent give 750 / 100 = 7.
				activity.amplitudeSeek.setProgress(activity.maxVolume * vol / 100);
			} else {
				ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
			}
		} catch (NumberFormatException e) {
			ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
		}
	}
}
