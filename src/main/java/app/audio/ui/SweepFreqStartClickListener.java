/*
 * Click handler that selects the start frequency and opens the sweep activity's start-frequency
 * dialog. The dialog is built once with SweepFreqStartConfirmListener and cached on the activity.
 */
package app.audio.ui;

import app.util.StringUtil;
import app.dialog.InputDialog;
import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

public final class SweepFreqStartClickListener implements android.view.View.OnClickListener {
    public final SignalSweepActivity activity;

    public SweepFreqStartClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The selection is updated first, so the start tag stays marked even if the dialog is then
        // cancelled.
        activity.startSelected = true;
        activity.updateFreqSelection();
        if (activity.startFreqDialog == null) {
            activity.startFreqDialog = new InputDialog(activity, R.string.wave_freq_start, String.format(activity.getString(R.string.wave_freq_start_hint), activity.endFreq - 1), 2, new SweepFreqStartConfirmListener(activity));
        } else {
            // On reuse only the hint is rebuilt, from endFreq - 1. For example, endFreq 2000 puts
            // 1999 in the hint.
            activity.startFreqDialog.setHint(String.format(activity.getString(R.string.wave_freq_start_hint), activity.endFreq - 1));
        }
        StringUtil.syncDialogText(activity.startFreqText, activity.startFreqDialog, "");
        activity.startFreqDialog.show();
        BaseActivity.showKeyboard(activity.startFreqDialog.editText);
    }
}
