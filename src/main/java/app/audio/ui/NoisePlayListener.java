/*
 * Play and pause toggle for NoiseActivity. It flips the activity's isPlaying flag and the button
 * label. On play it asks for music audio focus, passing the activity as the focus listener, and
 * then starts a background PlaybackTask thread.
 */
package app.audio.ui;

import android.media.AudioManager;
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
            // Stopping calls nothing on the playback thread; it only clears the shared flag and
            // sets the buffer to null.
            activity.audioBuffer = null;
        } else {
            activity.isPlaying = true;
            activity.playPauseButton.setText(R.string.wave_pause);
            // Requests music focus. The noise thread starts only when it is granted; otherwise
            // the flag and label are set back.
            if (activity.audioManager.requestAudioFocus(activity, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // Each granted play starts a fresh thread running an inner PlaybackTask bound to
                // this activity.
                new Thread(activity.new PlaybackTask()).start();
            } else {
                activity.isPlaying = false;
                activity.playPauseButton.setText(R.string.wave_play);
            }
        }
    }
}
