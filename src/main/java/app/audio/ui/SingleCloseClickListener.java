/*
 * Click handler that closes the single-tone screen by finishing the activity it was built with; it
 * keeps no other state.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleCloseClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public SingleCloseClickListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
