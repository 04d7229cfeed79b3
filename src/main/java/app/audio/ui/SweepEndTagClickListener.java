/*
 * Click handler that moves the sweep activity's frequency selection to the end value by clearing
 * startSelected and calling updateFreqSelection.
 */
package app.audio.ui;

import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepEndTagClickListener implements android.view.View.OnClickListener {
    public final SignalSweepActivity activity;

    public SweepEndTagClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.startSelected = false;
        activity.updateFreqSelection();
    }
}
