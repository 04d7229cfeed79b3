/*
 * Play/pause toggle for the single-tone screen, driven by the activity's playing flag. Pausing
 * clears the flag, relabels the button and drops waveBuffer. Playing sets the flag and starts a
 * new PlaybackRunnable thread once music audio focus is granted, with the activity as the focus
 * listener.
 */
package app.audio.ui;

import android.media.AudioManager;
import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SinglePlayPauseClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (activity.playing) {
            activity.playing = false;
            activity.playButton.setText(R.string.wave_play);
            activity.waveBuffer = null;
            return;
        }
        // The flag and label switch to the playing state before focus is requested, and are
        // reverted if the request is refused.
        activity.playing = true;
        activity.playButton.setText(R.string.wave_pause);
        // The playback thread starts only when music focus is granted; a refusal sets the flag
        // and label back.
        if (activity.audioManager.requestAudioFocus(activity, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Each granted play click starts a new thread. PlaybackRunnable is an inner class of
            // the activity, so it works on that activity's state.
            new Thread(activity.new PlaybackRunnable()).start();
        } else {
            activity.playing = false;
            activity.playButton.setText(R.string.wave_play);
        }
    }

    public SinglePlayPauseClickListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
