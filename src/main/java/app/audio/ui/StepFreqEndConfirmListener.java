/*
 * Confirm handler for the step activity's end-frequency dialog. It accepts an integer above
 * freqStart and at most 20000. On success it closes the dialog, shows the value, moves the seek
 * bar and stops playback. Any other input shows a toast naming freqStart + 1 as the lowest allowed
 * value.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;

public final class StepFreqEndConfirmListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            int freq = Integer.parseInt(activity.endFreqDialog.getInputText());
            if (activity.freqStart < freq && 20000 >= freq) {
                activity.endFreqDialog.dismiss();
                activity.endFreqText.setText(String.valueOf(freq));
                // The seek bar is offset by 20, so 1000 gives progress 980.
                activity.freqSeek.setProgress(freq - 20);
                activity.stopPlayback();
            } else {
                ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_end_check_), activity.freqStart + 1));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_end_check_), activity.freqStart + 1));
        }
    }

    public StepFreqEndConfirmListener(SignalStepActivity activity) {
        this.activity = activity;
    }
}
