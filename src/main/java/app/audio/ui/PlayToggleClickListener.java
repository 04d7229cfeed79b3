package app.audio.ui;

import android.media.AudioManager;
import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

/**
 * Toggles playback.
 */
public final class PlayToggleClickListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (activity.playing) {
            activity.stopPlayback();
        } else {
            // The playing flag and pause label are set before focus is requested. The play thread
            // starts only if focus is granted; a refusal sets them back.
            activity.playing = true;
            activity.playPauseButton.setText(R.string.wave_pause);
            if (activity.audioManager.requestAudioFocus(activity, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                new Thread(activity.new PlaybackRunnable()).start();
            } else {
                activity.stopPlayback();
            }
        }
    }

    public PlayToggleClickListener(SignalStepActivity activity) {
        this.activity = activity;
    }
}
