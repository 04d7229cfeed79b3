/*
 * Confirms the channel chosen in a NoiseActivity dialog. It copies pendingChannel into channelMode
 * and saves it under key_channel_single, then sets the left and right output flags, updates the
 * ear label and dismisses the dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

import app.util.PrefsUtil;

public final class ChannelChoiceListener implements DialogInterface.OnClickListener {
    public final NoiseActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The assignment runs inside the call, so the saved preference and channelMode always hold
        // the same value.
        PrefsUtil.putInt("key_channel_single", activity.channelMode = activity.pendingChannel);
        int channel = activity.channelMode;
        int textRes;
        // 1 means left only and 2 means right only; any other value turns both channels on and
        // shows the both label.
        if (channel != 1) {
            if (channel != 2) {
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
        activity.earLabel.setText(textRes);
        dialogInterface.dismiss();
    }

    public ChannelChoiceListener(NoiseActivity activity) {
        this.activity = activity;
    }
}
