package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepFlagSetListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepFlagSetListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sets sparePosition to 1; StepFlagClearListener resets it to 0.
        activity.sparePosition = 1;
    }
}
