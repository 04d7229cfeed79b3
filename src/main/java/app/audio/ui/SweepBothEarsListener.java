package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSweepActivity;

/**
 * Only stages both ears (0); channelMode changes when the dialog's confirm copies pendingChannel.
 */
public final class SweepBothEarsListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.pendingChannel = 0;
    }

    public SweepBothEarsListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
