/*
 * Click handler that opens an amplitude input dialog on the single-signal activity and picks the
 * volume dialog or the dB dialog by volumeMode. Each dialog is created lazily on first use and
 * cached on the activity. It is then prefilled from amplitudeText and shown, and the keyboard is
 * raised for whichever dialog was shown.
 */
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
		InputDialog dialog;
		if (activity.volumeMode) {
			if (activity.volumeDialog == null) {
				activity.volumeDialog = new InputDialog(activity, R.string.wave_amplitude_volume,
						activity.getString(R.string.wave_volume_hint), 2,
						new SingleVolumeInputListener(activity));
			}
			activity.volumeDialog.setInputText(activity.amplitudeText.getText().toString(),
					activity.getString(R.string.burn_device_volume_));
			activity.volumeDialog.show();
			dialog = activity.volumeDialog;
		} else {
			if (activity.dbDialog == null) {
				activity.dbDialog = new InputDialog(activity, R.string.wave_amplitude_db,
						activity.getString(R.string.wave_db_hint), 1,
						new SingleDbInputListener(activity));
			}
			activity.dbDialog.setInputText(activity.amplitudeText.getText().toString(),
					activity.getString(R.string.burn_device_db_));
			activity.dbDialog.show();
			dialog = activity.dbDialog;
		}
		// dialog is assigned in both branches, so the keyboard always targets the dialog that was
		// just shown.
		BaseActivity.showKeyboard(dialog.editText);
	}
}
