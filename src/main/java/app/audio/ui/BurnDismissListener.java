/*
 * Shared dialog button handler that only dismisses the dialog; one INSTANCE is reused because it
 * has no fields.
 */
package app.audio.ui;

import android.content.DialogInterface;

public final class BurnDismissListener implements DialogInterface.OnClickListener {
    public static final BurnDismissListener INSTANCE = new BurnDismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
