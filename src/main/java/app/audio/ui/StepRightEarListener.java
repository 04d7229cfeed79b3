package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepRightEarListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepRightEarListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only stages the right ear (2); channel changes when the dialog's confirm copies it.
        activity.pendingChannel = 2;
    }
}
