package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSweepActivity;

/**
 * Resets only offset to zero. No other sweep state changes.
 */
public final class ClearOffsetClickListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.offset = 0;
    }

    public ClearOffsetClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
