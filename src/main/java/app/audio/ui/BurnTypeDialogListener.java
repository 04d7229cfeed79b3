/*
 * Applies the mode picked in the burn type dialog: fast ("0") when the fast button is checked,
 * otherwise classical ("1"). It updates the mode and total time labels, saves the choice under
 * key_burn_type and dismisses the dialog. When a device is connected and a burn record exists, it
 * either ends the session or writes the new mode onto the record.
 */
package app.audio.ui;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import app.util.PrefsUtil;
import app.db.BurnDao;
import com.midetor.audio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BurnTypeDialogListener implements android.content.DialogInterface.OnClickListener {
    public final BurnMainFragment fragment;

    public BurnTypeDialogListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        fragment.burnType = fragment.fastModeButton.isChecked() ? "0" : "1";
        if ("0".equals(fragment.burnType)) {
            fragment.modeTitleView.setText(fragment.getString(R.string.burn_fast));
            fragment.totalTimeView.setText(fragment.getString(R.string.burn_fast_time));
        } else {
            fragment.modeTitleView.setText(fragment.getString(R.string.burn_classical));
            fragment.totalTimeView.setText(fragment.getString(R.string.burn_classical_time));
        }
        PrefsUtil.putString("key_burn_type", fragment.burnType);
        dialogInterface.dismiss();
        // When not connected, only the labels and the preference change before the final refresh.
        // When connected without a record, it returns before the refresh.
        if (fragment.connectedStatus) {
            if (!fragment.hasBurnRecord) {
                return;
            }
            // A playCount of 7200 or more means time is over. Choosing fast mode then stops any
            // running burn, saves today's end date with state "0" and the play count, and shows
            // the finish dialog without refreshing. For example, with playCount 7500, fast takes
            // this path, while classical goes on to the update below.
            boolean timeOver = fragment.playCount >= 7200;
            if (timeOver && "0".equals(fragment.burnType)) {
                if (fragment.burning) {
                    Log.d("BurnMainFragment", "Burn stop by timeOver!");
                    fragment.burnController.finishBurn();
                }
                String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date());
                fragment.burnRepository.updateBurnState(fragment.getActivity(), fragment.burnData.getId(), today, "0", String.valueOf(fragment.playCount));
                fragment.showFinishDialog(false);
                return;
            }
            BurnDao burnRepository = fragment.burnRepository;
            Context context = fragment.getActivity();
            String id = fragment.burnData.getId();
            String burnType = fragment.burnType;
            // Uses the same open, write and close-in-finally pattern as the insert from the toggle
            // button, locked on the DAO; update errors are only logged.
            synchronized (burnRepository) {
                try {
                    burnRepository.openDatabase(context.getApplicationContext(), true);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(BurnDao.COL_BURN_TYPE, burnType);
                    String selection = BurnDao.COL_ID + "=?";
                    String[] selectionArgs = {id};
                    BurnDao.database.update(BurnDao.TABLE_NAME, contentValues, selection, selectionArgs);
                } catch (Exception e) {
                    Log.e("SQLiteUtils", e.toString());
                } finally {
                    burnRepository.closeDatabase();
                }
            }
        }
        fragment.refreshMainView();
    }
}
