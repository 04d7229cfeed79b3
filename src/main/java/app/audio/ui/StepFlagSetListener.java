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
        // Stages the left ear (1) in pendingChannel; StepFlagClearListener stages both ears (0).
        activity.pendingChannel = 1;
    }
}
