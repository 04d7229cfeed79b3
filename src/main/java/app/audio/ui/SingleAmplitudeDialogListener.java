package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

import app.dialog.InputDialog;

public final class SingleAmplitudeDialogListener implements View.OnClickListener {
	public final SignalSingleActivity activity;

	public SingleAmplitudeDialogListener(SignalSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SignalSingleActivity ac = activity;
		InputDialog dialog;
		// volumeMode picks between the volume dialog and the dB dialog; each is built once and
		// kept on the activity for reuse.
		if (ac.volumeMode) {
			if (ac.volumeDialog == null) {
				ac.volumeDialog = new InputDialog(ac, R.string.wave_amplitude_volume,
						ac.getString(R.string.wave_volume_hint), 2,
						new SingleVolumeInputListener(ac));
			}
			// The prefill is refreshed from the current amplitude label on every show, not just
			// when the dialog is created.
			ac.volumeDialog.setInputText(ac.amplitudeText.getText().toString(),
					ac.getString(R.string.burn_device_volume_));
			ac.volumeDialog.show();
			dialog = ac.volumeDialog;
		} else {
			if (ac.dbDialog == null) {
				ac.dbDialog = new InputDialog(ac, R.string.wave_amplitude_db,
						ac.getString(R.string.wave_db_hint), 1,
						new SingleDbInputListener(ac));
			}
			ac.dbDialog.setInputText(ac.amplitudeText.getText().toString(),
					ac.getString(R.string.burn_device_db_));
			ac.dbDialog.show();
			dialog = ac.dbDialog;
		}
		// The keyboard is requested after show(), for whichever of the two dialogs was opened.
		BaseActivity.showKeyboard(dialog.editText);
	}
}
