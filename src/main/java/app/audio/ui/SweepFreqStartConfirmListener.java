/*
 * Confirm handler for the sweep activity's start-frequency dialog. Values from 20 to endFreq - 1
 * are applied; any other input shows a toast with that upper limit.
 */
package app.audio.ui;

import app.net.ToastUtils;
import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import java.util.Objects;

public final class SweepFreqStartConfirmListener implements android.view.View.OnClickListener {
    public final SignalSweepActivity activity;

    public SweepFreqStartConfirmListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        Objects.requireNonNull(activity);
        try {
            int freq = Integer.parseInt(activity.startFreqDialog.getInputText());
            // Rejects values below 20 and values at or above endFreq. For example, endFreq 1000
            // accepts 20 to 999 and rejects 1000.
            if (20 > freq || activity.endFreq <= freq) {
                ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_start_check_), activity.endFreq - 1));
                return;
            }
            activity.startFreqDialog.dismiss();
            activity.startFreqText.setText(String.valueOf(freq));
            // Progress is freq - 20, so 20 gives 0. stopPlayback runs last, after the new value is
            // shown.
            activity.freqSeek.setProgress(freq - 20);
            activity.stopPlayback();
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_start_check_), activity.endFreq - 1));
        }
    }
}
