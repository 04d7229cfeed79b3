/*
 * Click handler for the end-frequency field on the step screen. It marks the end field as
 * selected, then shows an input dialog whose hint gives freqStart + 1 as the lowest end. The
 * dialog is made once and kept in endFreqDialog, and StepFreqEndConfirmListener handles its
 * confirm.
 */
package app.audio.ui;

import android.view.View;

import app.dialog.InputDialog;
import app.util.StringUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepFreqEndClickListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.startFreqSelected = false;
        // startFreqSelected is cleared before syncFreqSelection runs, so the sync sees the end
        // field as selected.
        activity.syncFreqSelection();
        if (activity.endFreqDialog == null) {
            activity.endFreqDialog = new InputDialog(activity, R.string.wave_freq_end, String.format(activity.getString(R.string.wave_freq_end_hint), activity.freqStart + 1), 2, new StepFreqEndConfirmListener(activity));
        } else {
            // The hint is rebuilt on later clicks because freqStart may have changed; for example,
            // freqStart 100 formats the hint with 101.
            activity.endFreqDialog.setHint(String.format(activity.getString(R.string.wave_freq_end_hint), activity.freqStart + 1));
        }
        StringUtil.syncDialogText(activity.endFreqText, activity.endFreqDialog, "");
        activity.endFreqDialog.show();
        BaseActivity.showKeyboard(activity.endFreqDialog.editText);
    }

    public StepFreqEndClickListener(SignalStepActivity signalStepActivity) {
        this.activity = signalStepActivity;
    }
}
