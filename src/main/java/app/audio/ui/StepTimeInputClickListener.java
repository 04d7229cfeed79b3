/*
 * Click handler that shows the duration input dialog on the step screen. The dialog is created
 * once in timeDialog with StepTimeInputListener for confirm, then synced with timeText and shown
 * with the keyboard raised.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.InputDialog;
import app.util.StringUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepTimeInputClickListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (activity.timeDialog == null) {
            activity.timeDialog = new InputDialog(activity, R.string.wave_time, activity.getString(R.string.wave_time_hint), 2, new StepTimeInputListener(activity));
        }
        // This runs on every click, not only when the dialog is created, so each opening is synced
        // with timeText.
        StringUtil.syncDialogText(activity.timeText, activity.timeDialog, "");
        activity.timeDialog.show();
        BaseActivity.showKeyboard(activity.timeDialog.editText);
    }

    public StepTimeInputClickListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
