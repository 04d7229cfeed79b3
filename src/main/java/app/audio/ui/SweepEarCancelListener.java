/*
 * Cancel-button handler for the sweep activity's ear dialog. It restores the radio button of the
 * committed channelMode and closes the dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepEarCancelListener implements DialogInterface.OnClickListener {
    public final SignalSweepActivity activity;

    public SweepEarCancelListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = activity.channelMode;
        // Cancel drops the staged choice: pendingChannel goes back to channelMode.
        activity.pendingChannel = mode;
        // 1 picks left, 2 picks right, and anything else picks both ears. For example, mode 0
        // checks bothEarButton.
        CompoundButton selected = mode != 1 ? mode != 2 ? activity.bothEarButton : activity.rightEarButton : activity.leftEarButton;
        selected.setChecked(true);
        dialogInterface.dismiss();
    }
}
