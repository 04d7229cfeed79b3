/*
 * Confirm handler for the step activity's dB input dialog. It parses the typed text and accepts
 * whole numbers from -99 to 0. An accepted value is stored in amplitudeDb, the dialog closes, and
 * both the label and the dB seek bar are updated.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.net.ToastUtils;

public final class StepDbConfirmListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            int db = Integer.parseInt(activity.dbDialog.getInputText());
            if (-99 <= db && db <= 0) {
                activity.amplitudeDb = db;
                activity.dbDialog.dismiss();
                activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_db),
                        db == 0 ? "-0" : String.valueOf(db)));
                activity.skipNextLabel = true;
                // Progress is db + 99, so -99 maps to 0 and 0 maps to 99. skipNextLabel is set
                // just before the move.
                activity.dbSeek.setProgress(db + 99);
            } else {
                // Out-of-range input and unparsable input show the same toast and leave the dialog
                // open.
                ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
        }
    }

    public StepDbConfirmListener(SignalStepActivity activity) {
        this.activity = activity;
    }
}
