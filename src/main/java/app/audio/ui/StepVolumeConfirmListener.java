/*
 * Confirm handler for the volume input dialog on the step screen. It accepts a whole number from 0
 * to 100, puts it in the amplitude label and moves amplitudeSeek to the same share of maxVolume.
 * Out-of-range or non-numeric input shows a toast and leaves the dialog open.
 */
package app.audio.ui;

import android.view.View;

import app.net.ToastUtils;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import java.util.Objects;

public final class StepVolumeConfirmListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        try {
            int volume = Integer.parseInt(activity.volumeDialog.getInputText());
            if (volume >= 0 && 100 >= volume) {
                activity.volumeDialog.dismiss();
                activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_volume), String.valueOf(volume)));
                // Set just before setProgress, which triggers the seek bar's change callback
                // within the same call.
                activity.skipNextLabel = true;
                // Integer math rounds down; for example, maxVolume 15 with input 50 gives 15 * 50
                // / 100 = 7.
                activity.amplitudeSeek.setProgress((activity.maxVolume * volume) / 100);
            } else {
                ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_volume_check));
        }
    }

    public StepVolumeConfirmListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
