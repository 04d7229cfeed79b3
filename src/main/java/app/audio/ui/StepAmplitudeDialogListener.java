/*
 * Opens the amplitude input dialog on SignalStepActivity, choosing the volume dialog or the dB
 * dialog by the activity's volumeMode. Each dialog is built lazily on first use and stored on the
 * activity, so later clicks reuse the same instance and its confirm listener. Every click
 * refreshes the dialog's text from the current amplitude label before showing it, then opens the
 * keyboard on its edit field.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

import app.dialog.InputDialog;

public final class StepAmplitudeDialogListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepAmplitudeDialogListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        InputDialog dialog;
        if (activity.volumeMode) {
            if (activity.volumeDialog == null) {
                activity.volumeDialog = new InputDialog(activity, R.string.wave_amplitude_volume, activity.getString(R.string.wave_volume_hint), 2, new StepVolumeConfirmListener(activity));
            }
            // Reseeded on every click, so the dialog starts from the label's current text, not
            // from what was last typed.
            activity.volumeDialog.setInputText(activity.amplitudeText.getText().toString(), activity.getString(R.string.burn_device_volume_));
            activity.volumeDialog.show();
            dialog = activity.volumeDialog;
        } else {
            if (activity.dbDialog == null) {
                activity.dbDialog = new InputDialog(activity, R.string.wave_amplitude_db, activity.getString(R.string.wave_db_hint), 1, new StepDbConfirmListener(activity));
            }
            activity.dbDialog.setInputText(activity.amplitudeText.getText().toString(), activity.getString(R.string.burn_device_db_));
            activity.dbDialog.show();
            dialog = activity.dbDialog;
        }
        // dialog is whichever one was just shown, so the keyboard targets the visible field.
        BaseActivity.showKeyboard(dialog.editText);
    }
}
