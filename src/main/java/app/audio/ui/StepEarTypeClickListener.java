/*
 * Click handler that shows the step activity's ear-type dialog, which wraps the supplied ear list
 * view with cancel and confirm buttons. Cancel goes to StepEarCancelListener, which restores the
 * committed choice, and confirm goes to SoundSideListener.
 */
package app.audio.ui;

import app.dialog.BurnDialog;
import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepEarTypeClickListener implements android.view.View.OnClickListener {
    public final SignalStepActivity activity;
    public final android.view.View earListView;

    public StepEarTypeClickListener(SignalStepActivity activity, android.view.View earListView) {
        this.activity = activity;
        this.earListView = earListView;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The dialog is built once and reused, so it keeps the earListView and listeners from the
        // first click.
        if (activity.earDialog == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.ear_type);
            dialogBuilder.contentView = earListView;
            dialogBuilder.setNegativeButton(R.string.cancel, new StepEarCancelListener(activity));
            dialogBuilder.setPositiveButton(R.string.confirm, new SoundSideListener(activity));
            activity.earDialog = dialogBuilder.create();
            // Because the dialog is not cancelable, it can only be closed through its two buttons.
            // This way a staged pendingChannel cannot be left behind without the cancel handler's
            // reset.
            activity.earDialog.setCancelable(false);
        }
        activity.earDialog.show();
    }
}
