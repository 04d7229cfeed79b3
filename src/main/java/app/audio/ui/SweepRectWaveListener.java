/*
 * Click handler that switches the sweep activity to wave type 5: it highlights the rectangle
 * button, records the type, has the activity refresh its wave and stops playback.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepRectWaveListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Re-clicking the type already selected does nothing, so playback keeps running.
        if (5 != activity.waveType) {
            activity.sinWaveView.setBackgroundResource(R.drawable.btn_empty);
            activity.rectWaveView.setBackgroundResource(R.drawable.btn_gold);
            activity.waveTriangle.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 5;
            activity.updateWave(true);
            activity.stopPlayback();
        }
    }

    public SweepRectWaveListener(SignalSweepActivity signalSweepActivity) {
        this.activity = signalSweepActivity;
    }
}
