/*
 * Click handler that opens the ear-type dialog on the single-tone screen. The dialog is built on
 * the first click and kept in the activity's earDialog, so later clicks show the same instance. It
 * wraps earListView, with confirm handled by SingleChannelDialogListener and cancel by
 * SingleEarCancelListener.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.BurnDialog;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleEarTypeClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;
    public final View earListView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (activity.earDialog == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.ear_type);
            dialogBuilder.contentView = earListView;
            dialogBuilder.setNegativeButton(R.string.cancel, new SingleEarCancelListener(activity));
            dialogBuilder.setPositiveButton(R.string.confirm, new SingleChannelDialogListener(activity));
            activity.earDialog = dialogBuilder.create();
            // Not cancelable, so the dialog closes only through its cancel or confirm button.
            activity.earDialog.setCancelable(false);
        }
        activity.earDialog.show();
    }

    public SingleEarTypeClickListener(SignalSingleActivity signalSingleActivity, View earListView) {
        this.activity = signalSingleActivity;
        this.earListView = earListView;
    }
}
