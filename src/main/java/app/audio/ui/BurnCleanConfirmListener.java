/*
 * Confirm handler that removes every row of the burn history table, reloads the on-screen history,
 * and sends a local action_burn_clean broadcast so other parts of the app can react.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.db.BurnDao;

import com.midetor.audio.activity.BurnHistoryActivity;

import java.util.Objects;

public final class BurnCleanConfirmListener implements DialogInterface.OnClickListener {
    public final BurnHistoryActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        BurnDao dao = BurnDao.getInstance();
        // Synchronizing on the shared dao stops other code locked on the same instance from
        // opening or closing the database during the delete.
        synchronized (dao) {
            try {
                dao.openDatabase(activity.getApplicationContext(), true);
                // A null where clause and null arguments match all rows, so the whole table is
                // emptied.
                BurnDao.database.delete(BurnDao.TABLE_NAME, null, null);
            } catch (Exception e) {
                // the history stays as it is if the delete fails
            } finally {
                // Closing in finally runs whether the delete succeeds or throws.
                dao.closeDatabase();
            }
        }
        // The reload runs after the lock is released, so the list shows the emptied table.
        activity.loadHistory();
        Intent intent = new Intent("action_burn_clean");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        dialogInterface.dismiss();
    }

    public BurnCleanConfirmListener(BurnHistoryActivity burnHistoryActivity) {
        this.activity = burnHistoryActivity;
    }
}
