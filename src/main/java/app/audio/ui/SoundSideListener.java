/*
 * Applies the side chosen in the step activity's dialog. It sets the left and right enable flags
 * and the ear label to match, then dismisses the dialog.
 */
package app.audio.ui;

import app.util.PrefsUtil;
import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class SoundSideListener implements android.content.DialogInterface.OnClickListener {
    public final SignalStepActivity activity;

    public SoundSideListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        // Confirm commits the pendingChannel as the channel and persists it under
        // key_channel_step.
        activity.channel = activity.pendingChannel;
        PrefsUtil.putInt("key_channel_step", activity.channel);
        int selected = activity.channel;
        // 1 plays only the left side and 2 only the right. Any other value, 0 included, enables
        // both sides and shows the both-sides label.
        if (selected == 1) {
            activity.leftEnabled = true;
            activity.rightEnabled = false;
            activity.currentEarText.setText(R.string.sound_left);
        } else if (selected == 2) {
            activity.leftEnabled = false;
            activity.rightEnabled = true;
            activity.currentEarText.setText(R.string.sound_right);
        } else {
            activity.leftEnabled = true;
            activity.rightEnabled = true;
            activity.currentEarText.setText(R.string.sound_both);
        }
        dialogInterface.dismiss();
    }
}
