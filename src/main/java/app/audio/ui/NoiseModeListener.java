package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseModeListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseModeListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets lastVolume to 0; NoiseSetModeListener sets it to 1.
        activity.lastVolume = 0;
    }
}
