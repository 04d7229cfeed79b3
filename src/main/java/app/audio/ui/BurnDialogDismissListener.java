/*
 * Refreshes the owning fragment's main view and then dismisses the dialog whose button was
 * clicked, whichever button it was.
 */
package app.audio.ui;

public final class BurnDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    public final BurnMainFragment fragment;

    public BurnDialogDismissListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        this.fragment.refreshMainView();
        dialogInterface.dismiss();
    }
}
