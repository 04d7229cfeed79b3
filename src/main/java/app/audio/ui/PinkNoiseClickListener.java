package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

/**
 * Selects pink noise, which is type 11. Clicking the type already selected changes nothing.
 */
public final class PinkNoiseClickListener implements View.OnClickListener {
    public final NoiseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        NoiseActivity activity = this.activity;
        if (11 != activity.noiseType) {
            activity.pinkButton.setBackgroundResource(R.drawable.btn_gold);
            activity.whiteButton.setBackgroundResource(R.drawable.btn_empty);
            activity.noiseImage.setImageResource(R.drawable.noise_pink);
            activity.noiseType = 11;
            // The engine is retuned live only while playing. Otherwise only the stored type
            // changes.
            if (activity.isPlaying) {
                activity.audioEngine.noiseUpdateParams(1, 11, activity.volume);
            }
        }
    }

    public PinkNoiseClickListener(NoiseActivity activity) {
        this.activity = activity;
    }
}
