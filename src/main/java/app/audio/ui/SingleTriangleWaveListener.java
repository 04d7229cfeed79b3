/*
 * Click handler for the single-signal activity that mirrors the sine and rectangle handlers. It
 * differs only in the type, the mode and the highlighted button it writes.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

/**
 * Selects wave type 2, highlights the third button and sets wave mode 3 (triangle).
 */
public final class SingleTriangleWaveListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Guarding on waveType makes repeated clicks harmless: nothing is redrawn and a playing
        // tone is not sent again.
        if (2 != activity.waveType) {
            activity.waveSinView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveRectView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveTriangleView.setBackgroundResource(R.drawable.btn_gold);
            activity.waveType = 2;
            activity.waveMode = 3;
            activity.updateWave();
            // The generator receives the new waveMode (3) and waveBuffer only while playing is
            // true.
            if (activity.playing) {
                activity.generator.toneUpdateParams(1, activity.waveMode, activity.waveBuffer);
            }
        }
    }

    public SingleTriangleWaveListener(SignalSingleActivity activity) {
        this.activity = activity;
    }
}
