/*
 * Click handler for the start-frequency field on the step screen. It marks the start field as
 * selected, then shows an input dialog whose hint gives freqEnd - 1 as the highest start. The
 * dialog is made once and kept in startFreqDialog, and StepFreqStartConfirmListener handles its
 * confirm.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.InputDialog;
import app.util.StringUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepFreqStartClickListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.startFreqSelected = true;
        // startFreqSelected is set before syncFreqSelection runs, so the sync sees the start field
        // as selected.
        activity.syncFreqSelection();
        if (activity.startFreqDialog == null) {
            activity.startFreqDialog = new InputDialog(activity, R.string.wave_freq_start, String.format(activity.getString(R.string.wave_freq_start_hint), activity.freqEnd - 1), 2, new StepFreqStartConfirmListener(activity));
        } else {
            // The hint is rebuilt on later clicks because freqEnd may have changed; for example,
            // freqEnd 1000 formats the hint with 999.
            activity.startFreqDialog.setHint(String.format(activity.getString(R.string.wave_freq_start_hint), activity.freqEnd - 1));
        }
        StringUtil.syncDialogText(activity.startFreqText, activity.startFreqDialog, "");
        activity.startFreqDialog.show();
        BaseActivity.showKeyboard(activity.startFreqDialog.editText);
    }

    public StepFreqStartClickListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
