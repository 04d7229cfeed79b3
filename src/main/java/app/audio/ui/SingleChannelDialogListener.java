/*
 * Confirm handler for the ear-type dialog on the single-tone screen. It commits the staged channel
 * choice, saves it under key_channel_single, sets the activity's left and right channel flags, and
 * updates the ear label. Mode 1 means left only, mode 2 right only, and any other value both.
 */
package app.audio.ui;

import android.content.DialogInterface;

import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleChannelDialogListener implements DialogInterface.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int textRes;
        // pendingChannel holds the choice made before confirm, and copying it into channel is what
        // makes it take effect.
        activity.channel = activity.pendingChannel;
        PrefsUtil.putInt("key_channel_single", activity.channel);
        int mode = activity.channel;
        // Example: pendingChannel 2 gives leftChannel false, rightChannel true and the sound_right
        // label; 0, or any value other than 1 or 2, enables both.
        if (mode != 1) {
            if (mode != 2) {
                activity.leftChannel = true;
                activity.rightChannel = true;
                textRes = R.string.sound_both;
            } else {
                activity.leftChannel = false;
                activity.rightChannel = true;
                textRes = R.string.sound_right;
            }
        } else {
            activity.leftChannel = true;
            activity.rightChannel = false;
            textRes = R.string.sound_left;
        }
        activity.currentEarText.setText(textRes);
        dialogInterface.dismiss();
    }

    public SingleChannelDialogListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
