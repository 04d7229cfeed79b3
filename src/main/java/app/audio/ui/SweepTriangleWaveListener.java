/*
 * Click handler that selects wave type 6, the triangle, on the sweep screen, as the sine and
 * rectangle handlers select types 4 and 5.
 */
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
		// Nothing happens if type 6 is already selected, so playback is left running.
		if (6 != activity.waveType) {
			activity.sinWaveView.setBackgroundResource(R.drawable.btn_empty);
			activity.rectWaveView.setBackgroundResource(R.drawable.btn_empty);
			activity.waveTriangle.setBackgroundResource(R.drawable.btn_gold);
			activity.waveType = 6;
			activity.updateWave(true);
			activity.stopPlayback();
		}
	}
}
