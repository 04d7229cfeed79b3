package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleRightEarListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SingleRightEarListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only stages the right ear (2); channel changes when the dialog's confirm copies
        // pendingChannel.
        activity.pendingChannel = 2;
    }
}
