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
        SignalStepActivity ac = activity;
        InputDialog dialog;
        // volumeMode picks between the volume dialog and the dB dialog; each is created once and
        // kept on the activity.
        if (ac.volumeMode) {
            if (ac.dialogThird == null) {
                ac.dialogThird = new InputDialog(ac, R.string.wave_amplitude_volume, ac.getString(R.string.wave_volume_hint), 2, new StepVolumeConfirmListener(ac));
            }
            // The prefill is refreshed on every show from the current amplitude label, not only
            // when the dialog is created.
            ac.dialogThird.setInputText(ac.amplitudeText.getText().toString(), ac.getString(R.string.burn_device_volume_));
            ac.dialogThird.show();
            dialog = ac.dialogThird;
        } else {
            if (ac.dialogFourth == null) {
                ac.dialogFourth = new InputDialog(ac, R.string.wave_amplitude_db, ac.getString(R.string.wave_db_hint), 1, new StepDbConfirmListener(ac));
            }
            ac.dialogFourth.setInputText(ac.amplitudeText.getText().toString(), ac.getString(R.string.burn_device_db_));
            ac.dialogFourth.show();
            dialog = ac.dialogFourth;
        }
        // The keyboard is requested after show(), for whichever dialog was just opened.
        BaseActivity.showKeyboard(dialog.editText);
    }
}
