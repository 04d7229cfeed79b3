/*
 * Switches SignalSingleActivity between volume mode and dB amplitude mode. Leaving volume mode
 * loads the saved dB amplitude (default -30) into amplitudeDb, the label and the dB seek bar.
 * Entering volume mode saves the current amplitudeDb, zeroes it and shows the volume seek bar
 * instead. The wave is refreshed after either branch.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

import app.net.ToastUtils;
import app.util.PrefsUtil;

public final class SignalSingleToggleListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SignalSingleToggleListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.volumeMode) {
            // 将按钮恢复为普通状态，隐藏音量进度条
            activity.volumeMode = false;
            activity.volumeSwitchText.setBackgroundResource(R.drawable.bg_edittext_grey);
            activity.volumeUnitText.setText(R.string.wave_amplitude_);
            activity.volumeMinText.setText(R.string.amplitude_min);
            activity.volumeMaxText.setText(R.string.amplitude_max);
            int amp = PrefsUtil.getInt("key_amplitude_single", -30);
            activity.amplitudeDb = amp;
            // A stored 0 is shown as "-0"; any other value prints as it is, such as -30.
            String display = amp == 0 ? "-0" : String.valueOf(amp);
            activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_db), display));
            activity.amplitudeSeek.setVisibility(View.INVISIBLE);
            activity.dbSeek.setVisibility(View.VISIBLE);
            // The dB seek bar is offset by 99, so -30 gives progress 69 and 0 gives 99.
            activity.dbSeek.setProgress(activity.amplitudeDb + 99);

            ToastUtils.showToastOnMainThread(activity.getString(R.string.volume_switch_tag));
        } else {
            activity.volumeMode = true;
            activity.suppressNextUpdate = false;
            activity.volumeSwitchText.setBackgroundResource(R.drawable.bg_edittext_gold);
            activity.volumeUnitText.setText(R.string.wave_volume_);
            activity.volumeMinText.setText(R.string.volume_min);
            activity.volumeMaxText.setText(R.string.volume_max);
            // Saved before amplitudeDb is zeroed below, so the next switch back restores the dB
            // value the user had.
            PrefsUtil.putInt("key_amplitude_single", activity.amplitudeDb);
            activity.amplitudeSeek.setVisibility(View.VISIBLE);
            activity.amplitudeDb = 0;
            activity.dbSeek.setVisibility(View.GONE);
            // Progress 99 matches amplitudeDb 0 under the +99 offset.
            activity.dbSeek.setProgress(99);

            activity.updateVolumeLabel();
        }
        // Runs in both branches, after the mode flag and amplitudeDb are settled.
        activity.updateWave();
    }
}
