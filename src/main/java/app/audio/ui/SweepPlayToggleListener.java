package app.audio.ui;

import android.media.AudioManager;
import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepPlayToggleListener implements View.OnClickListener {
	public final SignalSweepActivity activity;

	public SweepPlayToggleListener(SignalSweepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A click while playing stops playback; otherwise it marks playback as started and asks
		// for audio focus.
		if (activity.playing) {
			activity.stopPlayback();
		} else {
			// playing and the pause label are set before the focus request. The sweep thread starts
			// only if focus is granted; a refusal sets them back.
			activity.playing = true;
			activity.playButton.setText(R.string.wave_pause);
			// The activity itself is passed as the focus-change listener.
			int requested = activity.audioManager.requestAudioFocus(activity, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (requested == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				(new Thread(activity.new SweepPlaybackTask())).start();
			} else {
				activity.stopPlayback();
			}
		}
	}
}
