/*
 * Click handler that selects the end frequency and opens the sweep activity's end-frequency input
 * dialog. The dialog is created on first use with SweepFreqEndConfirmListener. Later clicks reuse
 * it but refresh the hint, because startFreq + 1 may have changed.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import app.dialog.InputDialog;
import app.util.StringUtil;

public final class SweepFreqEndClickListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    public SweepFreqEndClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startSelected = false;
        activity.updateFreqSelection();
        if (activity.endFreqDialog == null) {
            activity.endFreqDialog = new InputDialog(activity, R.string.wave_freq_end, String.format(activity.getString(R.string.wave_freq_end_hint), activity.startFreq + 1), 2, new SweepFreqEndConfirmListener(activity));
        }
        else {
            // Hint example: with startFreq 100 the hint is formatted with 101.
            activity.endFreqDialog.setHint(String.format(activity.getString(R.string.wave_freq_end_hint), activity.startFreq + 1));
        }
        StringUtil.syncDialogText(activity.endFreqText, activity.endFreqDialog,"");
        activity.endFreqDialog.show();
        // The keyboard is requested after show, for the dialog's input field.
        BaseActivity.showKeyboard(activity.endFreqDialog.editText);
    }
}
