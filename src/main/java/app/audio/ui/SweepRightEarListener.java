package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepRightEarListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only stages the right-ear choice; channelMode changes when the dialog's confirm copies
        // pendingChannel.
        this.activity.pendingChannel = 2;
    }

    public SweepRightEarListener(SignalSweepActivity signalSweepActivity) {
        this.activity = signalSweepActivity;
    }
}
