package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepLeftEarListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepLeftEarListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stages the left ear (1) in pendingChannel; StepBothEarsListener stages both ears (0).
        activity.pendingChannel = 1;
    }
}
