/*
 * Handles the burn start/stop button. A click first passes an 800 ms debounce and then takes one
 * path. If Bluetooth permission is needed, it shows the permission dialog. A running burn is
 * stopped. With a connected device, a burn starts. Otherwise the Bluetooth settings dialog opens.
 * Before the first burn for a device, it requires a chosen mode and inserts a new row into the
 * burn table. It then reads that row back as burnData and sets hasBurnRecord, so later clicks skip
 * the insert.
 */
package app.audio.ui;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import app.db.BurnDao;
import com.midetor.audio.activity.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class BurnToggleListener implements android.view.View.OnClickListener {
    public final BurnMainFragment fragment;
    public final android.view.View modeListView;

    public BurnToggleListener(BurnMainFragment fragment, android.view.View modeListView) {
        this.fragment = fragment;
        this.modeListView = modeListView;
    }

    @Override
    public final void onClick(android.view.View view) {
        Objects.requireNonNull(fragment);
        long currentTimeMillis = System.currentTimeMillis();
        // clicks within 800 ms of the previous one are ignored
        long elapsed = currentTimeMillis - BurnMainFragment.lastBurnTick;
        boolean allowed = true;
        if (elapsed < 800) {
            allowed = false;
        }
        // The time is stored even for ignored clicks, so taps every 500 ms keep extending the
        // window and only the first one acts.
        BurnMainFragment.lastBurnTick = currentTimeMillis;
        if (allowed) {
            if (fragment.needsBluetoothPermission()) {
                ((HomeActivity) fragment.getActivity()).showPermissionDialog();
            } else if (fragment.burning) {
                Log.d("BurnMainFragment", "Burn stop by hand_pause!");
                fragment.burnController.finishBurn();
            } else if (fragment.currentBTDevice != null && fragment.connectedStatus) {
                if (fragment.hasBurnRecord) {
                    if (!fragment.checkBurnCondition()) {
                        return;
                    }
                } else {
                    // "-1" means no mode has been chosen yet; the mode dialog is shown and no burn
                    // starts until a later click.
                    if ("-1".equals(fragment.burnType)) {
                        fragment.showModeDialog(modeListView);
                        return;
                    }
                    if (!fragment.checkBurnCondition()) {
                        return;
                    }
                    String today = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date());
                    BurnDao burnRepository = fragment.burnRepository;
                    Context context = fragment.getActivity();
                    String deviceName = fragment.connectedName;
                    String deviceAddress = fragment.connectedAddress;
                    String burnType = fragment.burnType;
                    // The DAO instance serves as the lock. Closing in finally releases the
                    // database even when the insert throws, and insert errors are only logged.
                    synchronized (burnRepository) {
                        try {
                            burnRepository.openDatabase(context.getApplicationContext(), true);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(BurnDao.COL_BT_NAME, deviceName);
                            contentValues.put(BurnDao.COL_BT_ADDRESS, deviceAddress);
                            // A new record starts with state "0", burn time "0", and both its
                            // start and end dates set to today.
                            contentValues.put(BurnDao.COL_BURN_STATE, "0");
                            contentValues.put(BurnDao.COL_TIME_START, today);
                            contentValues.put(BurnDao.COL_TIME_END, today);
                            contentValues.put(BurnDao.COL_BURN_TYPE, burnType);
                            contentValues.put(BurnDao.COL_BURN_TIME, "0");
                            Log.d("SQLiteUtils",
                                    "insert done  row = " + BurnDao.database.insert(BurnDao.TABLE_NAME, null, contentValues));
                        } catch (Exception e) {
                            Log.e("SQLiteUtils", e.toString());
                        } finally {
                            burnRepository.closeDatabase();
                        }
                    }
                    // The row is read back by device address to get its generated id, which later
                    // mode and state updates use.
                    fragment.burnData = fragment.burnRepository.queryBurnData(fragment.getActivity(), fragment.connectedAddress);
                    Log.d("BurnMainFragment",
                            "New currentBurnData id: " + fragment.burnData.getId());
                    fragment.hasBurnRecord = true;
                    fragment.refreshMainView();
                }
                // Reached both for an existing record that passes checkBurnCondition and for one
                // just inserted.
                fragment.startBurn();
            } else {
                fragment.showBtSettingDialog();
            }
        }
    }
}
