/*
 * Back button handler for SignalStepActivity: each click finishes the activity and returns to the
 * previous screen.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalStepActivity;

public final class SignalStepBackListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public SignalStepBackListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
