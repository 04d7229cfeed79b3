/*
 * Opens SignalSweepActivity's time input dialog. It builds the dialog once and reuses it, copies
 * the current time text into it, shows it and raises the keyboard.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import app.dialog.InputDialog;
import app.util.StringUtil;

public final class SignalSweepTimeListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    public SignalSweepTimeListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Built on the first click and cached in the activity, so its SweepTimeInputListener is
        // created only once.
        if (activity.timeDialog == null) {
            activity.timeDialog = new InputDialog(activity, R.string.wave_time, activity.getString(R.string.wave_time_hint), 2, new SweepTimeInputListener(activity));
        }
        StringUtil.syncDialogText(activity.timeText, activity.timeDialog, "");
        activity.timeDialog.show();
        // showKeyboard waits 210 ms before asking for the keyboard, after the dialog is shown.
        BaseActivity.showKeyboard(activity.timeDialog.editText);
    }
}
