/*
 * Back button handler for MoreSettingsActivity: it finishes the activity and so closes the screen.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.MoreSettingsActivity;

public final class MoreSettingsBackListener implements View.OnClickListener {
    public final MoreSettingsActivity activity;

    public MoreSettingsBackListener(MoreSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
