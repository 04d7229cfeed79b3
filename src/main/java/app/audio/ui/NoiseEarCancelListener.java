/*
 * Cancel-button handler for the noise activity's ear dialog. It discards the staged ear choice,
 * restores the radio button that matches the committed channelMode, and then closes the dialog.
 */
package app.audio.ui;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseEarCancelListener implements android.content.DialogInterface.OnClickListener {
    public final NoiseActivity activity;

    public NoiseEarCancelListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        android.widget.RadioButton radioButton;
        int channelMode = activity.channelMode;
        // On cancel the radio buttons are reset to the committed channelMode, which is also copied
        // into pendingChannel.
        activity.pendingChannel = channelMode;
        // Mapping: 1 checks left and 2 checks right. Any other value, including 0, checks both.
        if (channelMode == 1) {
            radioButton = activity.leftEarButton;
        } else if (channelMode == 2) {
            radioButton = activity.rightEarButton;
        } else {
            radioButton = activity.bothEarButton;
        }
        radioButton.setChecked(true);
        dialogInterface.dismiss();
    }
}
