/*
 * Click handler that marks the end frequency as the selected one and then has the activity restyle
 * through syncFreqSelection.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepEndTagClickListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // false selects the end; StepStartTagClickListener writes true.
        activity.startFreqSelected = false;
        activity.syncFreqSelection();
    }

    public StepEndTagClickListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
