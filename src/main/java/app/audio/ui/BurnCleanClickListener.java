/*
 * Click handler on the burn history screen that asks for confirmation before the history is
 * cleared. The dialog's negative button only dismisses it, while its positive button passes
 * control to BurnCleanConfirmListener, which does the delete.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.BurnDialog;

import com.midetor.audio.R;
import com.midetor.audio.activity.BurnHistoryActivity;

public final class BurnCleanClickListener implements View.OnClickListener {
    public final BurnHistoryActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The confirmation dialog is created on the first click and kept in cleanDialog, so later
        // clicks reuse it.
        if (activity.cleanDialog == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.burn_info_title);
            dialogBuilder.setMessage(R.string.clean_history_msg);
            dialogBuilder.setNegativeButton(R.string.cancel, BurnDismissListener.INSTANCE);
            dialogBuilder.setPositiveButton(R.string.confirm, new BurnCleanConfirmListener(activity));
            activity.cleanDialog = dialogBuilder.create();
            // Not cancelable, so back or a tap outside does not close it; the user has to pick
            // cancel or confirm.
            activity.cleanDialog.setCancelable(false);
        }
        activity.cleanDialog.show();
    }

    public BurnCleanClickListener(BurnHistoryActivity burnHistoryActivity) {
        this.activity = burnHistoryActivity;
    }
}
