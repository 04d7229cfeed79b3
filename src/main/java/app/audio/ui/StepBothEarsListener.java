package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

/**
 * Click handler that stages both ears (0) in the step activity's pendingChannel;
 * StepLeftEarListener stages the left ear (1).
 */
public final class StepBothEarsListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepBothEarsListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingChannel = 0;
    }
}
