/*
 * Switches NoiseActivity to pink noise, noise type 11. It highlights the pink button, clears the
 * white one, shows the pink waveform image and records the new type.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

public final class PinkNoiseClickListener implements View.OnClickListener {
    public final NoiseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // A tap while type 11 is already selected changes nothing. The generator is told about the
        // new type only while isPlaying is set; otherwise only the stored noiseType changes.
        if (11 != activity.noiseType) {
            activity.pinkNoiseButton.setBackgroundResource(R.drawable.btn_gold);
            activity.whiteNoiseButton.setBackgroundResource(R.drawable.btn_empty);
            activity.waveImage.setImageResource(R.drawable.noise_pink);
            activity.noiseType = 11;
            if (activity.isPlaying) {
                activity.noiseGenerator.noiseUpdateParams(1, 11, activity.audioBuffer);
            }
        }
    }

    public PinkNoiseClickListener(NoiseActivity activity) {
        this.activity = activity;
    }
}
