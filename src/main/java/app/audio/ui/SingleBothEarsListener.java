/*
 * Click handler that stages both ears (0) in pendingChannel. The committed channel field is not
 * touched here.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleBothEarsListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.pendingChannel = 0;
    }

    public SingleBothEarsListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
