/*
 * Drives the burn page, the burn service, the burn record store, the history page, the extra
 * settings page and the guide page under Robolectric, each test against a fresh activity. Tests
 * share one application. Before each test the setup grants BLUETOOTH_CONNECT and clears two static
 * fields. A burn is started by a press on the home page. The test then builds the service from the
 * intent that press recorded and advances the main looper clock one second at a time. Records are
 * seeded straight into the store's table so that a test can begin mid-burn or with history.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BurnDao;
import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.BurnHistoryActivity;
import com.midetor.audio.activity.BurnService;
import com.midetor.audio.activity.HomeActivity;
import com.midetor.audio.activity.MoreSettingsActivity;
import com.midetor.audio.activity.UserGuideActivity;
import com.midetor.audio.data.BurnData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BurnJobsTest {
    /**
     * Used as the shadow headset's address. Records and the started service's extra are both
     * looked up by this value.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private Application app;

    @Before
    public void setUp() {
        // Every helper and every assertion on started services or granted permissions reads this
        // one application.
        app = RuntimeEnvironment.getApplication();
        // PrefsUtil keeps the preferences of the application it was first given.
        PrefsUtil.init(app);
        // Granted here so that a burn press goes on to the mode, headset and volume checks.
        // Without it, HomeJobsTest shows that the press opens the permission dialog instead.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Static state outlives a test, so the tick and the manager singleton are zeroed to keep
        // one test's presses and service from leaking into the next.
        BurnMainFragment.lastBurnTick = 0;
        BurnManager.instance = null;
    }

    /**
     * Moves the main looper's clock forward and runs every task posted for that span. Timed work
     * such as the one-second burn tick only happens through this.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sets the music volume before the activity is built, so that the page reads it on creation.
     * It then announces a shadow device as the active headset. Each one-second idle lets the page
     * and its receiver settle before the test reads the views.
     */
    private HomeActivity homeWithHeadset(int volume) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1000);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName("Test Buds");
        app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle(1000);
        return home;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Acts on whatever dialog was shown last, so it must be called right after the step that opens
     * the intended dialog.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle(10);
    }

    /** The play thread reports the end of a burn from its own thread: waits a bounded time for it. */
    private static void awaitButton(HomeActivity home, int textId) throws InterruptedException {
        // Runs up to 100 rounds of a 20 ms real sleep plus a 10 ms looper idle, about two seconds
        // in all. The sleep gives the other thread time to post, and the idle runs that post on
        // the main looper.
        for (int i = 0; i < 100 && !text(home, R.id.btn_play_pause).equals(home.getString(textId)); i++) {
            Thread.sleep(20);
            idle(10);
        }
        // Repeated after the loop so that a timeout fails with the expected and actual button
        // text.
        assertEquals(home.getString(textId), text(home, R.id.btn_play_pause));
    }

    private static void clickBurnButton(HomeActivity home) {
        // The static tick is zeroed before every press, so a press never depends on how recently
        // the previous one happened.
        BurnMainFragment.lastBurnTick = 0;
        home.findViewById(R.id.btn_play_pause).performClick();
        idle(10);
    }

    @Test
    public void burnOnHeadsetRecordsCountsSavesAndStopsByHand() throws InterruptedException {
        // Volume index 6 falls inside the allowed window and is shown as a reading containing 40.
        HomeActivity home = homeWithHeadset(6);
        assertEquals("Test Buds", text(home, R.id.current_device_name));
        assertTrue(text(home, R.id.current_device_address).contains(ADDRESS));
        assertTrue(text(home, R.id.current_volume).contains("40"));

        // No mode yet: the first press asks for one.
        clickBurnButton(home);
        ((android.widget.RadioButton) ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.mode_fast)).setChecked(true);
        // Confirming the dialog both shows the fast mode on the page and stores it as "0" under
        // the burn type key.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.burn_fast), text(home, R.id.current_mode));
        assertEquals("0", PrefsUtil.getString("key_burn_type", "-1"));

        // With a mode and a headset set, this press creates an unfinished record of type "0" and
        // starts the service with the headset's address as an extra.
        clickBurnButton(home);
        BurnData record = BurnDao.getInstance().queryBurnData(app, ADDRESS);
        assertNotNull(record);
        assertEquals("0", record.getBurnType());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ADDRESS, started.getStringExtra("extra_bt_address"));

        // Robolectric only records a started service, so the test builds and starts it from that
        // intent to get a running instance.
        ServiceController<BurnService> controller = Robolectric.buildService(BurnService.class, started).create().startCommand(0, 1);
        BurnService service = controller.get();
        assertTrue(service.isBurning);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Six one-second idles give six ticks, which the test sees as a play count of 6 and a
        // counter reading 0:00:06.
        for (int i = 0; i < 6; i++) {
            idle(1000);
        }
        assertEquals(6, service.playCount);
        assertEquals("0:00:06", text(home, R.id.burn_count));
        com.yuyashuai.frameanimation.FrameAnimationView animation = home.findViewById(R.id.animationView);
        assertEquals(android.view.View.VISIBLE, animation.getVisibility());
        assertNotNull(animation.getDrawable());
        assertEquals(home.getString(R.string.burn_stop), text(home, R.id.btn_play_pause));
        // Saved at 5 s, in the same tick as the fifth count.
        assertTrue(Integer.parseInt(BurnDao.getInstance().queryBurnData(app, ADDRESS).getBurnTime()) >= 4);

        // A stop by hand saves the full six seconds at once, not only the value from the last
        // periodic save.
        clickBurnButton(home);
        assertFalse(service.isBurning);
        assertEquals("6", BurnDao.getInstance().queryBurnData(app, ADDRESS).getBurnTime());
        // The record is still unfinished, so the button offers a resume rather than a fresh start.
        awaitButton(home, R.string.burn_resume);
        controller.destroy();
    }

    @Test
    public void burnStartIsRefusedOutsideTheVolumeWindowAndWithoutAHeadset() {
        // No headset has been announced here, so the press is refused with the dialog asking the
        // user to set up a Bluetooth headset.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1000);
        clickBurnButton(home);
        assertEquals(home.getString(R.string.burn_info_set_bth),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The mode is stored in advance, so the next press skips the mode dialog and reaches the
        // volume check.
        PrefsUtil.putString("key_burn_type", "1");
        // Volume index 12 lies outside the window. The press creates no record, starts no service
        // and shows the volume toast.
        home = homeWithHeadset(12);
        clickBurnButton(home);
        assertNull(BurnDao.getInstance().queryBurnData(app, ADDRESS));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(home.getString(R.string.burn_volume_tag), text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_text));
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Writes a row straight into the table, so that a test can seed any state, type and burn time.
     * Columns 1 to 7 take name, address, state, start, end, type and time, the same fields the
     * record getters return later.
     */
    private void insertRecord(String address, String name, String state, String start, String end, String type, String time) {
        BurnDao dao = BurnDao.getInstance();
        dao.openDatabase(app, true);
        android.content.ContentValues values = new android.content.ContentValues();
        String[] columns = BurnDao.COLUMNS;
        values.put(columns[1], name);
        values.put(columns[2], address);
        values.put(columns[3], state);
        values.put(columns[4], start);
        values.put(columns[5], end);
        values.put(columns[6], type);
        values.put(columns[7], time);
        BurnDao.database.insert(BurnDao.TABLE_NAME, null, values);
        dao.closeDatabase();
    }

    /** Presses start on a headset that has a record, and runs the service the press starts. */
    private BurnService startBurn(HomeActivity home) throws InterruptedException {
        clickBurnButton(home);
        Intent started = shadowOf(app).getNextStartedService();
        // A service is built only when the press recorded a start intent. The wait below checks
        // the button in either case.
        if (started != null) {
            Robolectric.buildService(BurnService.class, started).create().startCommand(0, 1);
        }
        awaitButton(home, R.string.burn_stop);
        // Returns the service held by the manager singleton, not the one built above.
        return BurnManager.instance.service;
    }

    @Test
    public void burnStopsOnFocusLossLowBatteryDeviceLossAndBluetoothOff() throws InterruptedException {
        // This setting is what lets the battery broadcast below stop a burn.
        PrefsUtil.putBoolean("key_stop_burn_low_battery", true);
        // An unfinished type "1" record with 60 seconds already burned, so every start in this
        // test resumes it.
        insertRecord(ADDRESS, "Test Buds", "0", "2026.03.01", "2026.03.01", "1", "60");
        HomeActivity home = homeWithHeadset(6);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        BurnService service = startBurn(home);
        // Calls the listener from the last focus request directly, which simulates another app
        // taking audio focus.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isBurning);
        awaitButton(home, R.string.burn_resume);

        startBurn(home);
        // A battery level of 10 counts as low. With the setting on, the burn stops and a dialog
        // explains why.
        app.sendBroadcast(new Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
                .putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 10));
        idle(10);
        assertFalse(service.isBurning);
        assertEquals(home.getString(R.string.burn_battery_tag),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The button only returns to resume after the battery dialog is confirmed.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        awaitButton(home, R.string.burn_resume);

        startBurn(home);
        // Bluetooth being switched off stops the burn and clears the current device, so the button
        // falls back to start rather than resume.
        app.sendBroadcast(new Intent("android.bluetooth.adapter.action.STATE_CHANGED")
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        idle(10);
        assertFalse(service.isBurning);
        assertEquals(home.getString(R.string.device_null), text(home, R.id.current_device_name));
        awaitButton(home, R.string.burn_start);

        // The device was cleared above, so a new home page with the headset announced again is
        // needed before the next start.
        home = homeWithHeadset(6);
        startBurn(home);
        // An active-device change with no device means the headset is gone, and that also stops
        // the burn.
        app.sendBroadcast(new Intent("android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED")
                .putExtra(BluetoothDevice.EXTRA_DEVICE, (BluetoothDevice) null));
        idle(10);
        assertFalse(service.isBurning);
    }

    @Test
    public void burnDaoFindsOnlyTheUnfinishedRecordAndUpdatesIt() {
        // Two records share one address, but only the second has state "0". The query returns just
        // that unfinished one.
        insertRecord(ADDRESS, "Old", "1", "2026.01.01", "2026.01.02", "0", "7200");
        insertRecord(ADDRESS, "New", "0", "2026.02.01", "2026.02.01", "1", "30");
        BurnDao dao = BurnDao.getInstance();
        BurnData open = dao.queryBurnData(app, ADDRESS);
        assertEquals("New", open.getBtName());
        // An address with no record gives null, not an empty record.
        assertNull(dao.queryBurnData(app, "66:55:44:33:22:11"));

        // Updating the time changes the burn time and end stamp but keeps state "0", so the record
        // can still be found.
        assertTrue(dao.updateBurnTime(app, open.getId(), "2026.02.02", "95"));
        open = dao.queryBurnData(app, ADDRESS);
        assertEquals("95", open.getBurnTime());
        assertEquals("2026.02.02", open.getTimeEnd());
        assertEquals("0", open.getBurnState());

        // Setting state "1" marks the record finished, after which the query for that address
        // finds nothing.
        assertTrue(dao.updateBurnState(app, open.getId(), "2026.02.03", "1", "28800"));
        assertNull(dao.queryBurnData(app, ADDRESS));
        // An id with no row makes the update return false.
        assertFalse(dao.updateBurnTime(app, "999", "2026.02.03", "1"));
    }

    @Test
    public void burnFinishesAtTheModeTotalAndShowsTheFinishDialog() throws InterruptedException {
        PrefsUtil.putString("key_burn_type", "0");
        // A fast-mode record just short of its total, so ten one-second ticks are enough to finish
        // it.
        insertRecord(ADDRESS, "Test Buds", "0", "2026.03.01", "2026.03.01", "0", "7190");
        HomeActivity home = homeWithHeadset(6);
        // An unfinished record for this headset makes the page offer resume before any press.
        assertEquals(home.getString(R.string.burn_resume), text(home, R.id.btn_play_pause));
        clickBurnButton(home);
        BurnService service = Robolectric.buildService(BurnService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 10; i++) {
            idle(1000);
        }
        assertFalse(service.isBurning);
        // Finishing sets the record's state, so the lookup for unfinished records now returns
        // null.
        assertNull(BurnDao.getInstance().queryBurnData(app, ADDRESS));
        awaitButton(home, R.string.burn_finish);
        assertEquals(home.getString(R.string.burn_finish_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void historyListsNewestFirstAndCleansAfterConfirmation() {
        insertRecord(ADDRESS, "First", "1", "2026.01.01", "2026.01.05", "0", "7200");
        insertRecord(ADDRESS, "Second", "0", "2026.02.01", "2026.02.01", "1", "3725");
        List<String> actions = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("action_burn_clean"));

        // The history page reads both seeded records when it is built.
        BurnHistoryActivity history = Robolectric.buildActivity(BurnHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.burn_history);
        // A zero spec is unspecified. Measuring and then laying out makes the list create and bind
        // its child rows so they can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // "Second" was inserted last yet appears first: newer records are listed first.
        android.view.View newest = list.getChildAt(0);
        assertTrue(text(newest, R.id.h_name).contains("Second"));
        assertTrue(text(newest, R.id.h_mode).contains(history.getString(R.string.burn_classical)));
        assertTrue(text(newest, R.id.h_state).contains(history.getString(R.string.burn_undone)));
        // 3725 seconds is shown as 1 hour, 2 minutes and 5 seconds through the hour-minute-second
        // format.
        assertTrue(text(newest, R.id.h_progress).contains(String.format(history.getString(R.string.burn_time_hour_m_s), 1, 2, 5)));
        android.view.View oldest = list.getChildAt(1);
        assertTrue(text(oldest, R.id.h_time).contains("2026.01.05"));
        assertTrue(text(oldest, R.id.h_state).contains(history.getString(R.string.burn_done)));
        // 7200 seconds is a whole 2 hours and uses the hours-only format.
        assertTrue(text(oldest, R.id.h_progress).contains(String.format(history.getString(R.string.burn_time_hour), 2)));

        history.findViewById(R.id.clean_history).performClick();
        // Cancelling the confirmation leaves both records in the list.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        history.findViewById(R.id.clean_history).performClick();
        // Confirming empties the history, swaps the list for the empty view and sends exactly one
        // local clean broadcast.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(android.view.View.VISIBLE, history.findViewById(R.id.history_empty).getVisibility());
        assertEquals(android.view.View.GONE, list.getVisibility());
        assertEquals(1, actions.size());
    }

    @Test
    public void moreSettingsSwitchesAreStoredAndLowBatteryIsBroadcast() {
        List<Boolean> lowBattery = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lowBattery.add(intent.getBooleanExtra("extra_low_battery", false));
            }
        }, new IntentFilter("action_low_battery"));
        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        // The Bluetooth connect row is shown only when the stored preference says connecting is
        // supported.
        assertEquals(PrefsUtil.isSupportConnectBt() ? android.view.View.VISIBLE : android.view.View.GONE,
                settings.findViewById(R.id.bt_connect_layout).getVisibility());
        Switch autoOff = settings.findViewById(R.id.switch_auto_off);
        Switch stopLow = settings.findViewById(R.id.switch_low_battery);
        // Each switch stores its own boolean preference on click.
        autoOff.performClick();
        stopLow.performClick();
        idle(10);
        assertTrue(PrefsUtil.getBoolean("key_auto_off_when_burned", false));
        assertTrue(PrefsUtil.getBoolean("key_stop_burn_low_battery", false));
        // Only the low-battery switch broadcasts, once, carrying its new value true.
        assertEquals(List.of(true), lowBattery);
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());

        // A new instance reads the stored value, so the switch comes back checked.
        settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        assertTrue(((Switch) settings.findViewById(R.id.switch_auto_off)).isChecked());
    }

    @Test
    public void guideOpensFromTheBurnPageAndBackCloses() {
        // The guide button starts the guide page, and the guide's back button finishes it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_guide).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserGuideActivity.class.getName(), intent.getComponent().getClassName());
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
    }
}
