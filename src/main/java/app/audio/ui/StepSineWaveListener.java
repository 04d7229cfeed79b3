/*
 * Click handler that selects step wave type 7, gives the sine button the gold background and
 * blanks the other two.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepSineWaveListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A repeat click on type 7 changes nothing and leaves playback running.
        if (7 != activity.waveType) {
            activity.sinWaveBtn.setBackgroundResource(R.drawable.btn_gold);
            activity.rectWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.triangleWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.waveType = 7;
            activity.updateWaveInfo(true);
            // Playback is stopped after the new type is stored, instead of being updated live as
            // in the single-signal handlers.
            activity.stopPlayback();
        }
    }

    public StepSineWaveListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
