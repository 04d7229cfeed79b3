/*
 * Click handler that selects wave type 0 and wave mode 1 on the single-signal activity and
 * highlights the first wave button.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleSineWaveListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SingleSineWaveListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicking the already-selected type is a no-op, so there is no redraw and no generator
        // update.
        if (0 != activity.waveType) {
            activity.waveSinView.setBackgroundResource(R.drawable.btn_gold);
            activity.waveRectView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveTriangleView.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 0;
            activity.waveMode = 1;
            activity.updateWave();
            // Only a playing generator is updated, and waveBuffer is read after updateWave has
            // run.
            if (activity.playing) {
                activity.generator.toneUpdateParams(1, activity.waveMode, activity.waveBuffer);
            }
        }
    }
}
