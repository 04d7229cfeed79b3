/*
 * Click handler that shows the frequency input dialog on the single-tone screen. The dialog is
 * created once and kept in frequencyDialog, and SignalSingleFreqListener handles its confirm.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.InputDialog;
import app.util.StringUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleFreqInputClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (activity.frequencyDialog == null) {
            activity.frequencyDialog = new InputDialog(activity, R.string.wave_freq, activity.getString(R.string.wave_freq_hint), 2, new SignalSingleFreqListener(activity));
        }
        // This runs on every click, not only when the dialog is created, so each opening is synced
        // with frequencyText.
        StringUtil.syncDialogText(activity.frequencyText, activity.frequencyDialog, "");
        activity.frequencyDialog.show();
        // Called after show, once the dialog and its editText are on screen.
        BaseActivity.showKeyboard(activity.frequencyDialog.editText);
    }

    public SingleFreqInputClickListener(SignalSingleActivity signalSingleActivity) {
        this.activity = signalSingleActivity;
    }
}
