package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;
import app.util.PrefsUtil;

/**
 * Toggles the step screen between volume mode and dB amplitude mode. Leaving volume mode restores
 * the saved dB value; entering it saves that value and zeroes it.
 */
public final class SignalStepToggleListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public SignalStepToggleListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignalStepActivity self = activity;
        if (self.volumeMode) {
            // 将按钮恢复为普通状态，隐藏音量进度条
            self.volumeMode = false;
            self.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_grey);
            self.volumeUnit.setText(R.string.wave_amplitude_);
            self.volumeMin.setText(R.string.amplitude_min);
            self.volumeMax.setText(R.string.amplitude_max);
            // Reads back the amplitude saved on entering volume mode, or -30 if none has been
            // saved yet.
            int amp = PrefsUtil.getInt("key_amplitude_step", -30);
            self.amplitudeDb = amp;
            // Zero is shown as "-0" so the label keeps its minus sign.
            String display = amp == 0 ? "-0" : String.valueOf(amp);
            self.amplitudeText.setText(String.format(self.getString(R.string.burn_device_db), display));
            self.amplitudeSeek.setVisibility(View.INVISIBLE);
            self.dbSeek.setVisibility(View.VISIBLE);
            // The dB seek bar is offset by 99, so -30 dB gives progress 69 and 0 dB gives 99.
            self.dbSeek.setProgress(self.amplitudeDb + 99);
            ToastUtils.showToastOnMainThread(self.getString(R.string.volume_switch_tag));
        } else {
            self.volumeMode = true;
            self.skipNextLabel = false;
            self.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_gold);
            self.volumeUnit.setText(R.string.wave_volume_);
            self.volumeMin.setText(R.string.volume_min);
            self.volumeMax.setText(R.string.volume_max);
            // This must run before amplitudeDb is zeroed below, or the saved dB value would be
            // 0.
            PrefsUtil.putInt("key_amplitude_step", self.amplitudeDb);
            self.amplitudeSeek.setVisibility(View.VISIBLE);
            self.amplitudeDb = 0;
            self.dbSeek.setVisibility(View.GONE);
            self.dbSeek.setProgress(99);
            self.syncVolumeUi();
        }
        // Runs in both branches with false.
        self.updateWaveInfo(false);
    }
}
