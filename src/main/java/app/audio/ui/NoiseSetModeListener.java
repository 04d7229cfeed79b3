package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseSetModeListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseSetModeListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets lastVolume to 1; NoiseModeListener sets it to 0.
        activity.lastVolume = 1;
    }
}
