/*
 * Click handler that switches the single-signal activity to wave type 1 with wave mode 2. It
 * restyles the three wave buttons and rebuilds the wave through updateWave.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleRectWaveListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (1 != activity.waveType) {
            activity.waveSinView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveRectView.setBackgroundResource(R.drawable.btn_gold);
            activity.waveTriangleView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 1;
            activity.waveMode = 2;
            activity.updateWave();
            // A running tone gets the new mode and buffer through the generator without a restart.
            // When nothing is playing, only the stored fields change.
            if (activity.playing) {
                activity.generator.toneUpdateParams(1, activity.waveMode, activity.waveBuffer);
            }
        }
    }

    public SingleRectWaveListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
