package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import app.net.ToastUtils;
import app.util.PrefsUtil;

/**
 * Toggles the sweep screen between volume mode and dB amplitude mode. Leaving volume mode restores
 * the saved dB value; entering it saves that value and zeroes it.
 */
public final class SignalSweepToggleListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    public SignalSweepToggleListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignalSweepActivity self = activity;
        if (self.amplitudeByVolume) {
            // 将按钮恢复为普通状态，隐藏音量进度条
            self.amplitudeByVolume = false;
            self.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_grey);
            self.volumeUnit.setText(R.string.wave_amplitude_);
            self.volumeMin.setText(R.string.amplitude_min);
            self.volumeMax.setText(R.string.amplitude_max);
            // Reads back the amplitude saved on entering volume mode, or -30 if none has been
            // saved yet.
            int amp = PrefsUtil.getInt("key_amplitude_sweep", -30);
            self.amplitudeDb = amp;
            // Zero is shown as "-0" so the label keeps its minus sign.
            String display = amp == 0 ? "-0" : String.valueOf(amp);
            self.amplitudeText.setText(String.format(self.getString(R.string.burn_device_db), display));
            self.amplitudeSeek.setVisibility(View.INVISIBLE);
            self.dbSeek.setVisibility(View.VISIBLE);
            // The dB seek bar is offset by 99: -30 dB gives progress 69.
            self.dbSeek.setProgress(self.amplitudeDb + 99);
            ToastUtils.showToastOnMainThread(self.getString(R.string.volume_switch_tag));
        } else {
            self.amplitudeByVolume = true;
            self.skipDbText = false;
            self.volumeSwitch.setBackgroundResource(R.drawable.bg_edittext_gold);
            self.volumeUnit.setText(R.string.wave_volume_);
            self.volumeMin.setText(R.string.volume_min);
            self.volumeMax.setText(R.string.volume_max);
            // This must run before amplitudeDb is zeroed below, or the saved value would be 0.
            PrefsUtil.putInt("key_amplitude_sweep", self.amplitudeDb);
            self.amplitudeSeek.setVisibility(View.VISIBLE);
            self.amplitudeDb = 0;
            self.dbSeek.setVisibility(View.GONE);
            self.dbSeek.setProgress(99);
            self.updateVolume();
        }
        // Runs in both branches with false.
        self.updateWave(false);
    }
}
