/*
 * Confirm handler for the ear-type dialog on the sweep screen. It commits the staged channel mode,
 * then turns it into the two channel flags and the ear label: mode 1 enables left only, mode 2
 * right only, and any other value both.
 */
package app.audio.ui;

import android.content.DialogInterface;

import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepChannelDialogListener implements DialogInterface.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int textRes;
        // Confirms the choice staged in pendingChannel by the channel buttons and saves it to
        // preferences.
        activity.channelMode = activity.pendingChannel;
        PrefsUtil.putInt("key_channel_sweep", activity.channelMode);
        int mode = activity.channelMode;
        // Example: channelMode 1 sets leftEnabled true and rightEnabled false and shows
        // sound_left; a value such as 0 or 3 falls through to both channels.
        if (mode != 1) {
            if (mode != 2) {
                activity.leftEnabled = true;
                activity.rightEnabled = true;
                textRes = R.string.sound_both;
            } else {
                activity.leftEnabled = false;
                activity.rightEnabled = true;
                textRes = R.string.sound_right;
            }
        } else {
            activity.leftEnabled = true;
            activity.rightEnabled = false;
            textRes = R.string.sound_left;
        }
        // The label always matches the flags, since each branch sets both the flags and textRes.
        activity.currentEarText.setText(textRes);
        dialogInterface.dismiss();
    }

    public SweepChannelDialogListener(SignalSweepActivity signalSweepActivity) {
        this.activity = signalSweepActivity;
    }
}
