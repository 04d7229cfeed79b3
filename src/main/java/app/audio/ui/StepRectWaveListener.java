/*
 * Click handler for the step activity's wave selector; the step screen uses types 7, 8 and 9 for
 * its three buttons.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

/**
 * Selects type 8 and highlights the second button. Parameters are updated before playback is
 * stopped.
 */
public final class StepRectWaveListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Clicking the already-selected type returns at once, so playback is not stopped.
        if (8 != activity.waveType) {
            activity.sinWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.rectWaveBtn.setBackgroundResource(R.drawable.btn_gold);
            activity.triangleWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 8;
            // updateWaveInfo receives true here, as in the sine and triangle handlers.
            activity.updateWaveInfo(true);
            activity.stopPlayback();
        }
    }

    public StepRectWaveListener(SignalStepActivity activity) {
        this.activity = activity;
    }
}
