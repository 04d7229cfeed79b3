package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSweepActivity;

/**
 * Starts a sweep on click.
 */
public final class SweepStartClickListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SignalSweepActivity activity = this.activity;
        // The flag is raised before startSweep runs, so startSweep can read it.
        activity.startRequested = true;
        activity.startSweep();
    }

    public SweepStartClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
