/*
 * Closes the SignalSweepActivity it was built with whenever the view it is attached to is clicked.
 */
package app.audio.ui;

import com.midetor.audio.activity.SignalSweepActivity;

public final class FinishClickListener implements android.view.View.OnClickListener {
    public final SignalSweepActivity activity;

    public FinishClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.activity.finish();
    }
}
