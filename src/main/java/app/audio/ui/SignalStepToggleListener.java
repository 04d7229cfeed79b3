/*
 * Toggles SignalStepActivity between volume mode and dB amplitude mode. Leaving volume mode reads
 * the stored step amplitude (default -30) back into amplitudeDb, the label and the dB seek bar.
 * Entering volume mode stores amplitudeDb, sets it to 0 and shows the volume seek bar. The wave
 * info is refreshed with false in both cases.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;
import app.util.PrefsUtil;

public final class SignalStepToggleListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public SignalStepToggleListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.volumeMode) {
            // 将按钮恢复为普通状态，隐藏音量进度条
            activity.volumeMode = false;
            activity.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_grey);
            activity.volumeUnit.setText(R.string.wave_amplitude_);
            activity.volumeMin.setText(R.string.amplitude_min);
            activity.volumeMax.setText(R.string.amplitude_max);
            int amp = PrefsUtil.getInt("key_amplitude_step", -30);
            activity.amplitudeDb = amp;
            // Zero is rendered as "-0", while other values print unchanged, such as -30.
            String display = amp == 0 ? "-0" : String.valueOf(amp);
            activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_db), display));
            activity.amplitudeSeek.setVisibility(View.INVISIBLE);
            activity.dbSeek.setVisibility(View.VISIBLE);
            // Progress equals amplitudeDb plus 99, so -30 puts the thumb at 69.
            activity.dbSeek.setProgress(activity.amplitudeDb + 99);
            ToastUtils.showToastOnMainThread(activity.getString(R.string.volume_switch_tag));
        } else {
            activity.volumeMode = true;
            // skipNextLabel is cleared on every entry into volume mode, before syncVolumeUi
            // updates the label.
            activity.skipNextLabel = false;
            activity.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_gold);
            activity.volumeUnit.setText(R.string.wave_volume_);
            activity.volumeMin.setText(R.string.volume_min);
            activity.volumeMax.setText(R.string.volume_max);
            // This must run before amplitudeDb is zeroed below, or the saved dB value would be
            // 0.
            PrefsUtil.putInt("key_amplitude_step", activity.amplitudeDb);
            activity.amplitudeSeek.setVisibility(View.VISIBLE);
            activity.amplitudeDb = 0;
            activity.dbSeek.setVisibility(View.GONE);
            // 99 is the dB bar position for amplitudeDb 0 under the +99 offset.
            activity.dbSeek.setProgress(99);
            activity.syncVolumeUi();
        }
        // Called after either branch, once volumeMode and amplitudeDb hold their new values.
        activity.updateWaveInfo(false);
    }
}
