package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class SignalStepSourceListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public SignalStepSourceListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets sparePosition to 2; nothing else is updated.
        activity.sparePosition = 2;
    }
}
