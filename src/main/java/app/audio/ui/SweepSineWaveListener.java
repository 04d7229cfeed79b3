/*
 * Click handler on the sweep screen's sine button; it shares waveType and the three button views
 * with the rectangle and triangle handlers, which set types 5 and 6.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

/**
 * Selects type 4 and highlights the first button. Parameters are updated first, then playback is
 * stopped.
 */
public final class SweepSineWaveListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The guard keeps a second click on the selected type from refreshing the wave again and
        // stopping playback.
        if (4 != activity.waveType) {
            activity.sinWaveView.setBackgroundResource(R.drawable.btn_gold);
            activity.rectWaveView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveTriangle.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 4;
            activity.updateWave(true);
            activity.stopPlayback();
        }
    }

    public SweepSineWaveListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
