/*
 * Opens the ear type dialog of NoiseActivity. The dialog is built on the first click and reused
 * after that. It shows the given list view with a cancel button and a confirm button handled by
 * ChannelChoiceListener. Because it is not cancelable, back presses and outside touches don't
 * dismiss it.
 */
package app.audio.ui;

import app.dialog.BurnDialog;
import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

public final class NoiseEarTypeClickListener implements android.view.View.OnClickListener {
    public final NoiseActivity activity;
    public final android.view.View earListView;

    public NoiseEarTypeClickListener(NoiseActivity activity, android.view.View earListView) {
        this.activity = activity;
        this.earListView = earListView;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The dialog is cached on the activity, so earListView becomes its content only once and
        // later clicks show the same instance.
        if (activity.earDialog == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.ear_type);
            dialogBuilder.contentView = earListView;
            dialogBuilder.setNegativeButton(R.string.cancel, new NoiseEarCancelListener(activity));
            dialogBuilder.setPositiveButton(R.string.confirm, new ChannelChoiceListener(activity));
            activity.earDialog = dialogBuilder.create();
            activity.earDialog.setCancelable(false);
        }
        activity.earDialog.show();
    }
}
