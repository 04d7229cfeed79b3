package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSweepActivity;

/**
 * Selects the start frequency on click, as SweepEndTagClickListener selects the end.
 */
public final class SweepStartTagClickListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The flag is raised before updateFreqSelection runs, so the refresh shows the start side.
        activity.startSelected = true;
        activity.updateFreqSelection();
    }

    public SweepStartTagClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
