/*
 * Handles a tap on the amplitude control of SignalSweepActivity. It builds one of two InputDialog
 * instances the first time it is needed and stores it on the activity. Each tap then prefills that
 * dialog with the text currently shown in amplitudeText, shows it and raises the keyboard on its
 * edit field. Each dialog is built with its own listener object, which is created only alongside
 * the dialog.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import app.dialog.InputDialog;

/**
 * Opens the amplitude editor that matches the current mode: volume when amplitudeByVolume is set,
 * dB otherwise.
 */
public final class AmplitudeEditClickListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        InputDialog dialog;
        if (activity.amplitudeByVolume) {
            // Each dialog is created once and kept on the activity, so later taps reuse it and
            // only replace its input text.
            if (activity.volumeDialog == null) {
                activity.volumeDialog = new InputDialog(activity, R.string.wave_amplitude_volume,
                        activity.getString(R.string.wave_volume_hint), 2, new SweepVolumeInputListener(activity));
            }
            activity.volumeDialog.setInputText(activity.amplitudeText.getText().toString(),
                    activity.getString(R.string.burn_device_volume_));
            activity.volumeDialog.show();
            dialog = activity.volumeDialog;
        } else {
            if (activity.dbDialog == null) {
                activity.dbDialog = new InputDialog(activity, R.string.wave_amplitude_db,
                        activity.getString(R.string.wave_db_hint), 1, new SweepDbConfirmListener(activity));
            }
            activity.dbDialog.setInputText(activity.amplitudeText.getText().toString(),
                    activity.getString(R.string.burn_device_db_));
            activity.dbDialog.show();
            dialog = activity.dbDialog;
        }
        // dialog is set in both branches, so the keyboard is requested for the edit field of
        // whichever dialog was just shown.
        BaseActivity.showKeyboard(dialog.editText);
    }

    public AmplitudeEditClickListener(SignalSweepActivity activity) {
        this.activity = activity;
    }
}
