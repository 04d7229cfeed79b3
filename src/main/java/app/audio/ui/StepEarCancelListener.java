package app.audio.ui;

import com.midetor.audio.activity.SignalStepActivity;

public final class StepEarCancelListener implements android.content.DialogInterface.OnClickListener {
    public final SignalStepActivity activity;

    public StepEarCancelListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        android.widget.RadioButton radioButton;
        // Cancel discards the pending choice by copying channel back into pendingChannel and
        // checking its radio. Values other than 1 or 2 select both.
        activity.pendingChannel = activity.channel;
        int selected = activity.pendingChannel;
        if (selected == 1) {
            radioButton = activity.leftEarRadio;
        } else if (selected == 2) {
            radioButton = activity.rightEarRadio;
        } else {
            radioButton = activity.bothEarRadio;
        }
        radioButton.setChecked(true);
        dialogInterface.dismiss();
    }
}
