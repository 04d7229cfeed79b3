/*
 * Switches NoiseActivity to white noise, noise type 10. It highlights the white button, clears the
 * pink one, shows the white waveform image and records the new type.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

public final class WhiteNoiseClickListener implements View.OnClickListener {
    public final NoiseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A tap while type 10 is already selected changes nothing. The generator is told about the
        // new type only while isPlaying is set; otherwise only the stored noiseType changes.
        if (10 != activity.noiseType) {
            activity.pinkNoiseButton.setBackgroundResource(R.drawable.btn_empty);
            activity.whiteNoiseButton.setBackgroundResource(R.drawable.btn_gold);
            activity.waveImage.setImageResource(R.drawable.noise_white);
            activity.noiseType = 10;
            if (activity.isPlaying) {
                activity.noiseGenerator.noiseUpdateParams(1, 10, activity.audioBuffer);
            }
        }
    }

    public WhiteNoiseClickListener(NoiseActivity activity) {
        this.activity = activity;
    }
}
