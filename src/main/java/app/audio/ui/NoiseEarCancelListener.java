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
        NoiseActivity noiseActivity = this.activity;
        int channelMode = noiseActivity.channelMode;
        // On cancel the radio buttons are reset to the committed channelMode, which is also copied
        // into pendingChannel.
        noiseActivity.pendingChannel = channelMode;
        // 1 selects left, 2 selects right, and any other value selects both.
        if (channelMode == 1) {
            radioButton = noiseActivity.leftEarButton;
        } else if (channelMode == 2) {
            radioButton = noiseActivity.rightEarButton;
        } else {
            radioButton = noiseActivity.bothEarButton;
        }
        radioButton.setChecked(true);
        dialogInterface.dismiss();
    }
}
