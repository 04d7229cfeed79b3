/*
 * Confirm handler for the end-frequency dialog on the sweep screen. A value above startFreq and no
 * more than 20000 is written to endFreqText, mirrored on freqSeek, and playback is stopped. Any
 * other value shows a toast giving startFreq + 1 as the lowest allowed end, and the dialog stays
 * open.
 */
package app.audio.ui;

import android.view.View;

import app.net.ToastUtils;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import java.util.Objects;

public final class SweepFreqEndConfirmListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        try {
            int freq = Integer.parseInt(activity.endFreqDialog.getInputText());
            // Example: with startFreq 500, an input of 500 or 20001 is rejected and 501 to 20000
            // is accepted.
            if (activity.startFreq >= freq || 20000 < freq) {
                ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_end_check_), activity.startFreq + 1));
                return;
            }
            activity.endFreqDialog.dismiss();
            activity.endFreqText.setText(String.valueOf(freq));
            // The seek bar is offset by 20, so 20000 becomes progress 19980 and 1000 becomes 980.
            activity.freqSeek.setProgress(freq - 20);
            activity.stopPlayback();
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(String.format(activity.getString(R.string.wave_freq_end_check_), activity.startFreq + 1));
        }
    }

    public SweepFreqEndConfirmListener(SignalSweepActivity signalSweepActivity) {
        this.activity = signalSweepActivity;
    }
}
