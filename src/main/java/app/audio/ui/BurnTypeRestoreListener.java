/*
 * Resets the mode buttons to the committed burnType ("0" fast, "1" classical), undoing an
 * unconfirmed pick, and dismisses the dialog. Any other value leaves both buttons as they are.
 */
package app.audio.ui;

public final class BurnTypeRestoreListener implements android.content.DialogInterface.OnClickListener {
    public final BurnMainFragment fragment;

    public BurnTypeRestoreListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        if ("0".equals(fragment.burnType)) {
            fragment.fastModeButton.setChecked(true);
        } else if ("1".equals(fragment.burnType)) {
            fragment.classicalModeButton.setChecked(true);
        }
        dialogInterface.dismiss();
    }
}
