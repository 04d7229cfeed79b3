/*
 * Confirm handler for the dB dialog on SignalSingleActivity. It parses the typed value and accepts
 * only -99 to 0, which closes the dialog and updates the amplitude label and dB seek bar; anything
 * else leaves the dialog open and shows a toast.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

import app.net.ToastUtils;

public final class SingleDbInputListener implements View.OnClickListener {
	public final SignalSingleActivity activity;

	public SingleDbInputListener(SignalSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			// Empty text, non-digits or numbers beyond int range throw here and reach the same
			// toast as out-of-range values.
			int db = Integer.parseInt(activity.dbDialog.getInputText());
			if (db >= -99 && db <= 0) {
				activity.dbDialog.dismiss();
				String amp;
				if (db == 0) {
					// For 0 the label reads "-0", matching the minus sign that every other
					// accepted value already has.
					amp = "-" + db;
				} else {
					amp = String.valueOf(db);
				}
				activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_db), amp));
				activity.suppressNextUpdate = true;
				// Shifts -99..0 onto progress 0..99; for example, -20 gives 79.
				activity.dbSeek.setProgress(db + 99);
			} else {
				ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
			}
		} catch (NumberFormatException e) {
			ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
		}
	}
}
