/*
 * Dialog button handler that refreshes the fragment's main view and then dismisses the dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final BurnMainFragment fragment;

    public FinishDialogListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The refresh runs before dismiss, so the view is updated while the dialog is still on
        // screen.
        fragment.refreshMainView();
        dialogInterface.dismiss();
    }
}
