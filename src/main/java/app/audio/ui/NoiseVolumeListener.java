/*
 * Confirm handler for NoiseActivity's volume dialog. It parses the typed percentage; if it is
 * valid, it closes the dialog, updates the label and moves the seek bar, and if not, it shows a
 * toast.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

import app.net.ToastUtils;

public final class NoiseVolumeListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseVolumeListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            int db = Integer.parseInt(activity.volumeDialog.getInputText());
            // Accepts 0 to 100 inclusive. Out-of-range numbers and unparsable or empty input give
            // the same toast and keep the dialog open.
            if (0 <= db && 100 >= db) {
                activity.volumeDialog.dismiss();
                activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_volume), String.valueOf(db)));
                activity.suppressVolumeUpdate = true;
                // The percentage becomes seek bar steps with integer division, so maxVolume 15 and
                // 60 give 15*60/100 = 9.
                activity.amplitudeSeekBar.setProgress(activity.maxVolume * db / 100);
            } else {
                ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
        }
    }
}
