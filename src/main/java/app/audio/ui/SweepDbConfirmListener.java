/*
 * Confirm handler for the level input dialog on the sweep screen. It accepts a whole number from
 * -99 to 0, stores it in amplitudeDb, updates the label and moves dbSeek to match. Other input
 * shows a toast and keeps the dialog open.
 */
package app.audio.ui;

import android.view.View;

import app.net.ToastUtils;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import java.util.Objects;

public final class SweepDbConfirmListener implements View.OnClickListener {
    public final SignalSweepActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        try {
            int db = Integer.parseInt(activity.dbDialog.getInputText());
            if (-99 > db || db > 0) {
                ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
                return;
            }
            activity.amplitudeDb = db;
            activity.dbDialog.dismiss();
            // Zero is shown as -0, so the label keeps a minus sign across the whole range.
            activity.amplitudeText.setText(String.format(activity.getString(R.string.burn_device_db), db == 0 ? "-0" : String.valueOf(db)));
            activity.skipDbText = true;
            // The seek bar is offset by 99: -99 maps to progress 0 and 0 maps to 99, so -20 gives
            // 79.
            activity.dbSeek.setProgress(db + 99);
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_db_check));
        }
    }

    public SweepDbConfirmListener(SignalSweepActivity signalSweepActivity) {
        this.activity = signalSweepActivity;
    }
}
