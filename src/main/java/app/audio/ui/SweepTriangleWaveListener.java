package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepTriangleWaveListener implements View.OnClickListener {
	public final SignalSweepActivity activity;

	public SweepTriangleWaveListener(SignalSweepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SignalSweepActivity ac = activity;
		// Does nothing when waveType is already 6, so repeat clicks neither call updateWave nor
		// stop playback.
		if (6 != ac.waveType) {
			ac.sinWaveView.setBackgroundResource(R.drawable.btn_empty);
			ac.rectWaveView.setBackgroundResource(R.drawable.btn_empty);
			// Highlights the triangle button and clears the other two.
			ac.waveTriangle.setBackgroundResource(R.drawable.btn_gold);
			ac.waveType = 6;
			ac.updateWave(true);
			ac.stopPlayback();
		}
	}
}
