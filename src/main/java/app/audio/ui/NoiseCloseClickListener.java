/*
 * Ends NoiseActivity when the bound view is tapped by calling finish() on the activity it was
 * created with.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseCloseClickListener implements View.OnClickListener {
    public final NoiseActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }

    public NoiseCloseClickListener(NoiseActivity activity) {
        this.activity = activity;
    }
}
