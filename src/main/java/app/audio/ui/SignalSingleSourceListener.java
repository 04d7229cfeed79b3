package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SignalSingleSourceListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SignalSingleSourceListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets source to 2; no button or label is updated here.
        activity.source = 2;
    }
}
