/*
 * Click handler that marks the start frequency as selected and asks the activity to sync its
 * selection display.
 */
package app.audio.ui;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepStartTagClickListener implements android.view.View.OnClickListener {
    public final SignalStepActivity activity;

    public StepStartTagClickListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // true selects the start; the end tag handler writes false.
        activity.startFreqSelected = true;
        activity.syncFreqSelection();
    }
}
