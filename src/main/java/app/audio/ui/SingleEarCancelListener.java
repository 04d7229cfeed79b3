/*
 * Cancel-button handler for the single-signal activity's ear dialog. It undoes staged radio clicks
 * before the dialog closes.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleEarCancelListener implements DialogInterface.OnClickListener {
    public final SignalSingleActivity activity;

    public SingleEarCancelListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Cancel drops the staged choice: pendingChannel goes back to channel and its radio is
        // checked again.
        int source = activity.channel;
        activity.pendingChannel = source;
        // Nested ternary: 1 picks the left button, 2 the right, and every other value the
        // both-ears button. For example, channel 0 checks earBothButton.
        CompoundButton selected = source != 1 ? source != 2 ? activity.earBothButton : activity.earRightButton : activity.earLeftButton;
        selected.setChecked(true);
        dialogInterface.dismiss();
    }
}
