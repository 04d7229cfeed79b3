package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SinglePlayPauseClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Pausing only clears playing and drops waveBuffer; no thread is started or joined here.
        if (activity.playing) {
            activity.playing = false;
            activity.playButton.setText(R.string.wave_play);
            activity.waveBuffer = null;
            return;
        }
        activity.playing = true;
        activity.playButton.setText(R.string.wave_pause);
        // Stream 3 is music and 1 requests full focus. The playback thread starts only when focus
        // is granted; a refusal sets the flag and label back.
        if (activity.audioManager.requestAudioFocus(activity, 3, 1) == 1) {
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
