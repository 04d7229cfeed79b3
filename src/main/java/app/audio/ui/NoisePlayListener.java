package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

public final class NoisePlayListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoisePlayListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isPlaying) {
            activity.isPlaying = false;
            activity.playPauseButton.setText(R.string.wave_play);
            // Stopping drops audioBuffer along with clearing isPlaying.
            activity.audioBuffer = null;
        } else {
            activity.isPlaying = true;
            activity.playPauseButton.setText(R.string.wave_pause);
            // Requests focus for stream 3 (music) with gain 1. The noise thread starts only when
            // the result is 1 (granted); otherwise the flag and label are set back.
            if (activity.audioManager.requestAudioFocus(activity, 3, 1) == 1) {
                new Thread(activity.new PlaybackTask()).start();
            } else {
                activity.isPlaying = false;
                activity.playPauseButton.setText(R.string.wave_play);
            }
        }
    }
}
