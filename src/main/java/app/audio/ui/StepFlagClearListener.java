package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

/**
 * Click handler that resets the step activity's sparePosition to 0; StepFlagSetListener sets it
 * back to 1.
 */
public final class StepFlagClearListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepFlagClearListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sparePosition = 0;
    }
}
