/*
 * Runs the main screen for a Bluetooth headset "burn" playback: it tracks which headset is
 * connected, shows its volume, stored play count and burn mode, and starts or stops burning
 * through the shared BurnManager. System broadcasts (volume, battery, ACL link, active device,
 * adapter state) and local app broadcasts (play count, clean, stop, low battery) arrive in two
 * receivers, which update the shared connection fields and call refreshMainView or finishBurn.
 * Start and stop events come back through burnStateListener, which sets burning and posts messages
 * to MainHandler for the animation, button label and finish dialog. onCreateView must run first,
 * because it creates the handler, audio manager, views and receivers that every other method uses;
 * onDestroyView unregisters the receivers.
 */
package app.audio.ui;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midetor.audio.R;
import com.midetor.audio.activity.BurnService;
import com.midetor.audio.data.BurnData;
import com.midetor.audio.view.CircleProgressView;
import com.midetor.audio.view.RoundCornerButton;
import com.yuyashuai.frameanimation.FrameAnimationView;

import app.db.BurnDao;
import app.net.ToastUtils;
import app.dialog.BurnDialog;
import app.util.PrefsUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements the focus listener so the fragment itself can be passed to requestAudioFocus in
 * startBurn and to abandonAudioFocus when a burn stops.
 */
public class BurnMainFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener {


    public CircleProgressView progressView;
    public RoundCornerButton playPauseButton;
    public TextView modeTitleView, totalTimeView, deviceNameView, deviceAddressView, burnCountView, burnStateView, volumeView;
    public RadioButton fastModeButton, classicalModeButton;

    /**
     * Zero, used both as the reset value for playCount and as the default when a play-count extra
     * is missing.
     */
    public static final int NONE = 0;

    /**
     * Flipped on every read of a zero music volume and cleared by any nonzero read, so that a
     * muted device gets only one delayed re-render at a time.
     */
    public boolean muteToggled;
    /**
     * Stays at 150 only until onCreateView replaces it with the real music stream maximum; it is
     * the denominator of the volume ratio.
     */
    public int maxVolume;

    /**
     * "0" selects fast mode, "1" classical mode, and anything else (the default "-1") means no
     * mode chosen.
     */
    public String burnType;
    /**
     * Last fraction pushed to progressView; at 1 or above, message 1003 treats the burn as
     * finished instead of paused.
     */
    public float burnProgress;
    public int playCount;
    /**
     * hasBurnRecord mirrors whether the database holds a record for connectedAddress; burning is
     * set only by burnStateListener.
     */
    public boolean hasBurnRecord, stopOnLowBattery, burning;

    public static long lastBurnTick;
    public BurnData burnData;
    public MainHandler handler;
    public AudioManager audioManager;

    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset headsetProfile;
    public BluetoothA2dp a2dpProfile;
    public BluetoothDevice currentBTDevice;
    /**
     * Address and display name of currentBTDevice; the address is also the database key for the
     * burn record.
     */
    public String connectedAddress, connectedName;
    /**
     * Result of the last connection check; refreshMainView and updateVolumeView treat the device
     * as connected only when this is true and currentBTDevice is non-null.
     */
    public boolean connectedStatus;
    public View view;
    /**
     * The BurnManager.instance singleton, so every screen that finishes a burn acts on the same
     * controller.
     */
    public BurnManager burnController;
    /**
     * Each dialog is built lazily on first use and then reused.
     */
    public BurnDialog btSettingDialog, modeSelectDialog;
    public BurnDao burnRepository;
    public FrameAnimationView animationView;
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Starts with no burn mode selected and a placeholder maximum volume until onCreateView reads
     * the real one.
     */
    public BurnMainFragment() {
        this.burnType = "-1";
        this.muteToggled = false;
        this.maxVolume = 150;
    }

    // 音乐焦点变化
    @Override
    public void onAudioFocusChange(int focus) {
        // 无论暂停 还是丢失焦点直接停止播放
        if (focus == AudioManager.AUDIOFOCUS_LOSS || focus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // A transient loss ends the burn instead of pausing it;
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and focus gains fall through and are ignored.
            Log.d("BurnMainFragment", "Burn stop by AudioFocusChange!");
            burnController.finishBurn();
        }
    }

    /**
     * 主页面handler
     */
    public static class MainHandler extends Handler {
        /**
         * Held weakly so queued delayed messages do not keep a destroyed fragment alive; once it
         * is collected, every message is dropped.
         */
        public WeakReference<BurnMainFragment> fragmentRef;

        /**
         * The no-argument Handler constructor binds to the current thread's looper, which is the
         * main thread here because onCreateView creates it.
         */
        public MainHandler(BurnMainFragment fragment) {
            super();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Runs view work for four codes: 1002 burn started, 1003 burn stopped, 1004 volume
         * re-render, 1005 connection re-check; any other code is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            BurnMainFragment fragment;
            if ((fragment = this.fragmentRef.get()) != null) {
                switch (msg.what) {
                    // Posted by burnStateListener when the state becomes 0.
                    case 1002: { // anima start
                        fragment.playPauseButton.setText(R.string.burn_stop);
                        fragment.animationView.setVisibility(View.VISIBLE);
                        // Plays every file in the "burn" asset folder in a loop.
                        fragment.animationView.playAnimationFromAssets("burn");
                    }
                    break;

                    // A stop with burnProgress below 1 is a pause, so only the button label
                    // changes; at 1 or above the burn is complete and the finish dialog appears.
                    case 1003: // anima stop
                        fragment.animationView.stopAnimation();
                        fragment.animationView.setVisibility(View.GONE);
                        if (fragment.burnProgress < 1) {
                            // With no usable device the label falls back to start; otherwise the
                            // record is read again because updateProgress may have just cleared
                            // it.
                            if (fragment.currentBTDevice == null || !fragment.connectedStatus || TextUtils.isEmpty(fragment.connectedAddress)) {
                                fragment.playPauseButton.setText(R.string.burn_start);
                            } else {
                                // 读取数据库
                                fragment.burnData = fragment.burnRepository.queryBurnData(fragment.getActivity(), fragment.connectedAddress);
                                // An existing record means earlier plays are stored, so the button
                                // offers resume instead of start.
                                fragment.hasBurnRecord = fragment.burnData != null;
                                fragment.playPauseButton.setText(fragment.hasBurnRecord ? R.string.burn_resume : R.string.burn_start);
                            }
                        }
                        else { // 刷烧能量条，显示“刷烧完成”
                            fragment.playPauseButton.setText(R.string.burn_finish);
                            // Stays false unless auto-disconnect is enabled, all three Bluetooth
                            // objects are present and both disconnect calls report success.
                            boolean isAutoOffFlag = false;
                            // 设置：刷烧完成后自动断开
                            if (PrefsUtil.getBoolean("key_auto_off_when_burned", false)) {
                                // Copied into locals so the null check and the two reflective
                                // calls all see the same objects.
                                BluetoothDevice currentDevice = fragment.currentBTDevice;
                                BluetoothHeadset headset = fragment.headsetProfile;
                                BluetoothA2dp a2dp = fragment.a2dpProfile;
                                if (currentDevice != null && headset != null && a2dp != null) {
                                    // auto off
                                    boolean a2dpOff = false, headsetOff = false;
                                    try {
                                        // disconnect is reached by reflection on the profile
                                        // proxy; any exception, including a missing method, is
                                        // logged and leaves the flag false.
                                        Method method = headset.getClass().getDeclaredMethod("disconnect", BluetoothDevice.class);
                                        method.setAccessible(true);
                                        headsetOff = (boolean) method.invoke(headset, currentDevice);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Method method = a2dp.getClass().getDeclaredMethod("disconnect", BluetoothDevice.class);
                                        method.setAccessible(true);
                                        a2dpOff = (boolean) method.invoke(a2dp, currentDevice);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isAutoOffFlag = headsetOff && a2dpOff; // 两个都成功就是关闭成功
                                }
                            }
                            // The dialog message says whether the headset was also disconnected.
                            fragment.showFinishDialog(isAutoOffFlag);
                        }
                        break;
                    case 1004: // 刷新音量显示
                        // Posted by updateVolumeView, either 800 ms after a fresh request or again
                        // while the volume reads zero.
                        fragment.updateVolumeView(false);
                        break;

                    case 1005: // 监测蓝牙是否已连接
                        // Posted 800 ms after ACL changes, record clearing and resume, giving the
                        // system time to settle before the check.
                        fragment.connectedStatus = fragment.refreshBtConnection();
                        fragment.refreshMainView();
                        break;
                }
            }
        }
    }

    /**
     * Registered only with LocalBroadcastManager, so it sees the four app-internal actions listed
     * in onCreateView.
     */
    public final BroadcastReceiver burnStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("action_burn_playing".equals(intent.getAction())) { // 刷烧更新 count
                // A missing extra resets the count to NONE.
                playCount = intent.getIntExtra("extra_play_count", NONE);
                burnCountView.setText(PrefsUtil.formatCount(playCount));
                // Can end the burn when the new count reaches the mode's total.
                updateProgress(); //update progressBar

            } else if ("action_burn_clean".equals(intent.getAction())) { // 更新数据库记录
                if (burning) { // 如果进行中就停止
                    Log.d("BurnMainFragment", "Burn stop by history_clean!");
                    burnController.finishBurn();
                }
                // The record may have been deleted, so the screen reloads it through message 1005
                // and refreshMainView after 800 ms.
                handler.sendEmptyMessageDelayed(1005, 800L);

            } else if ("action_burn_stop".equals(intent.getAction())) { // 暂停刷烧
                if (!burning) { // 如果已停止则退出
                    return;
                }
                Log.d("BurnMainFragment", "Burn stop by senior_page!");
                burnController.finishBurn();
                ToastUtils.showToastOnMainThread(getString(R.string.burn_playing_stop));

            } else if ("action_low_battery".equals(intent.getAction())) { // 打开低电停止功能
                // The setting is kept even when no burn is running; checkBurnCondition and the
                // battery broadcast read it later.
                stopOnLowBattery = intent.getBooleanExtra("extra_low_battery", false);
                if (stopOnLowBattery && burning) {
                    BluetoothDevice device = currentBTDevice;
                    if (device == null) return;
                    int supportBtBattery = PrefsUtil.getBatteryLevel(device);
                    // Level -1 means unknown and does not stop the burn; for example 15 stops it,
                    // while 20 or -1 let it continue.
                    if (20 > supportBtBattery && -1 != supportBtBattery) {
                        // 开启后 如果正在刷烧并且低电量 暂停刷烧
                        Log.d("BurnMainFragment", "Low battery, auto pause! ");
                        Log.d("BurnMainFragment", "Burn stop by low_battery_switch!");
                        burnController.finishBurn();
                        ToastUtils.showToastOnMainThread(getString(R.string.burn_battery_tag));
                    }
                }
            }
        }
    };

    /**
     * Registered with the activity for system broadcasts; each matched branch returns, so one
     * intent triggers at most one branch.
     */
    public final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Log.d("BurnMainFragment", "receive broad:    " + intent.getAction());

            // 蓝牙耳机音量 监听的是手机的音量加减
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction()) && connectedStatus) {
                // Only music stream changes matter, because burning plays on STREAM_MUSIC.
                int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (type == AudioManager.STREAM_MUSIC) {
                    updateVolumeView(false); // 刷新音量显示
                    // A volume key press can come from a different active headset, so the burn
                    // target is brought in line with A2DP's active device.
                    switchToActiveDevice(BurnMainFragment.this); // 获取当前活跃设备并将刷烧设备切换到当前活跃设备
                }
                return;
            }

            // 蓝牙耳机电量变化
            if ("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED".equals(intent.getAction())) {
                // Defaults to -1 when the extra is absent, which the check below treats as not
                // low.
                int batteryLevel = intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1);
                Log.d("BurnMainFragment", "BATTERY_CHANGED_ACTION: " + batteryLevel);
                // Uses the level carried in this broadcast rather than the PrefsUtil lookup used
                // by the local low-battery action.
                if (stopOnLowBattery && 20 > batteryLevel && -1 != batteryLevel && burning) { //如果正在刷烧并且低电量 暂停刷烧
                    Log.d("BurnMainFragment", "Low battery, auto pause! ");
                    Log.d("BurnMainFragment", "Burn stop by low_battery_Broadcast!");
                    BurnMainFragment.this.burnController.finishBurn();
                    // Here a non-cancelable dialog is shown instead of a toast, so the user must
                    // acknowledge the stop.
                    BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(getActivity());
                    builder.setTitle(R.string.burn_playing_stop);
                    builder.setMessage(R.string.burn_battery_tag);
                    builder.setPositiveButton(R.string.ok, new BurnDialogDismissListener(BurnMainFragment.this));
                    BurnDialog burnDialog = builder.create();
                    burnDialog.setCancelable(false);
                    burnDialog.show();
                }
                return;
            }

            // 蓝牙连接
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction()) || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                // Both connect and disconnect only schedule a delayed re-check; the fields are
                // updated later by message 1005.
                requestBtCheck(true);
                return;
            }

            // 活跃设备变化
            if ("android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED".equals(intent.getAction())) {
                // A missing bundle changes nothing; a bundle without a device means the active
                // headset went away.
                Bundle bundle = intent.getExtras();
                Log.d("BurnMainFragment", "bundle= " + bundle);
                if (bundle != null) {
                    BluetoothDevice device = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                    Log.d("BurnMainFragment", "device= " + device);
                    if (device != null) {
                        connectedStatus = true;
                        currentBTDevice = device;
                        // On Android 12 and later, getName needs BLUETOOTH_CONNECT, so a generic
                        // label is shown without that permission.
                        connectedName = needsBluetoothPermission() ? getString(R.string.burn_device) : device.getName();
                        connectedAddress = device.getAddress();

                        Log.d("BurnMainFragment", "change: " + connectedName);
                        if (burnController != null) {
                            Log.d("BurnMainFragment", "Burn stop by device_change_to   !" + connectedName);
                            // Any active device change stops the burn, even when the new device
                            // has the same address as before.
                            burnController.finishBurn();
                        }
                        refreshMainView();
                    } else { // 设备已断开
                        currentBTDevice = null;
                        connectedStatus = false;
                        if (burnController != null) {
                            Log.d("BurnMainFragment", "Burn stop by device_change_to_null!");
                            burnController.finishBurn();
                        }
                        refreshMainView();
                    }
                }
                return;
            }

            // 蓝牙关闭时刷烧停止
            int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Actions not matched above end here, including a volume change while disconnected.
            // Without EXTRA_STATE the value is ERROR and nothing happens.
            if (btState == BluetoothAdapter.STATE_OFF) { // 蓝牙关闭的时候需要将已连接设备状态置为false,并刷烧停
                // Marks the device disconnected at once; refreshMainView may already stop a
                // running burn, and finishBurn is then called again regardless.
                requestBtCheck(false);
                Log.d("BurnMainFragment", "Burn stop by bt_close!");
                burnController.finishBurn();
            }
        }
    };

    /**
     * 监听刷烧状态
     */
    public final IntValueCallback burnStateListener = new IntValueCallback() {
        @Override
        public void onValueChanged(int state) {
            // 0 means started and 1 means stopped, which also gives up audio focus; other values
            // are ignored. The UI work goes through the handler.
            switch (state) {
                case 0:
                    // The flag is set immediately on this call, while the view changes wait for
                    // the handler.
                    burning = true;
                    handler.sendEmptyMessage(1002);
                    break;
                case 1:
                    burning = false;
                    // Focus is released on every stop, so a later startBurn must request it again.
                    audioManager.abandonAudioFocus(BurnMainFragment.this);
                    handler.sendEmptyMessage(1003);
                    break;
            }
        }
    };

    /**
     * 更改播放设备
     */
    public static void switchToActiveDevice(BurnMainFragment fragment) {
        // Does nothing until the A2DP proxy callback in getBluetoothAdapter has run.
        if (fragment.a2dpProfile != null) {
            try {
                // getActiveDevice is called by reflection; any failure is logged and nothing
                // changes.
                Method method = BluetoothA2dp.class.getMethod("getActiveDevice");
                BluetoothDevice device = (BluetoothDevice) method.invoke(fragment.a2dpProfile);
                if (device != null && fragment.burnController != null) {
                    // Only a different address triggers the switch: the burn stops first, then the
                    // new device's name and address are adopted; connectedStatus is left
                    // unchanged.
                    if (!device.getAddress().equals(fragment.connectedAddress)) {
                        Log.d("BurnMainFragment", "Burn stop by checkSwitchDevice!");
                        fragment.burnController.finishBurn();
                        fragment.currentBTDevice = device;
                        fragment.connectedName = fragment.needsBluetoothPermission() ? fragment.getString(R.string.burn_device)
                                : device.getName();
                        fragment.connectedAddress = device.getAddress();
                        Log.d("BurnMainFragment", "reset: " + fragment.connectedName);
                        fragment.refreshMainView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新连接蓝牙
     */
    public boolean refreshBtConnection() {
        // Returns true only if the adapter reports a connected state and at least one bonded
        // device reports isConnected. One connected device is adopted as currentBTDevice; two or
        // more leave the current device unchanged but still return true. Without BLUETOOTH_CONNECT
        // on Android 12+, deviceSet stays null, list becomes null and the result is false.
        boolean can_be_burned = false; // 是否可以刷烧

        boolean isConnected = false;
        try {
            // getConnectionState is called by reflection; any failure counts as not connected.
            Method method = getBluetoothAdapter().getClass().getMethod("getConnectionState");
            // Unboxes the reflective result; a null or non-integer value throws, and that is
            // caught as not connected.
            int connectionState = (Integer) method.invoke(getBluetoothAdapter());
            if (connectionState == BluetoothAdapter.STATE_CONNECTED) {
                isConnected = true;
            }
        } catch (Throwable e) {
            Log.e("BurnMainFragment", "", e);
        }
        Log.d("BurnMainFragment", "isBtConnected:" + isConnected);

        // Without an attached activity the method returns false even when the adapter is
        // connected.
        if (isConnected && this.getActivity() != null) {
            Set<BluetoothDevice> deviceSet = null;
            List<BluetoothDevice> list = new LinkedList<>();
            Log.w("BurnMainFragment", "getBondedDevices()");

            // Android 12 及以上需 BLUETOOTH_CONNECT 权限
            if (!needsBluetoothPermission()) {
                // The loop only logs bonded devices; filtering happens below.
                deviceSet = getBluetoothAdapter().getBondedDevices();
                Iterator it = deviceSet.iterator();
                while (it.hasNext()) {
                    Object tmp_device = it.next();
                    Log.d("BurnMainFragment", "bonded device:" + tmp_device);
                }
            }

            // An empty or unread bonded set makes list null, which reaches the no-device branch.
            if (deviceSet != null && deviceSet.size() >= 1) {
                Method isConnectedMethod = null;
                try {
                    // isConnected is called by reflection; if it fails partway, the devices
                    // already added are kept.
                    isConnectedMethod = BluetoothDevice.class.getMethod("isConnected");
                    for (BluetoothDevice d : deviceSet) {
                        boolean isConn = (Boolean) isConnectedMethod.invoke(d);
                        Log.d("BurnMainFragment", "d:" + d + ",connected:" + isConn);
                        if (isConn) {
                            list.add(d);
                        }
                    }
                } catch (Throwable e) {
                    Log.e("BurnMainFragment", "", e);
                }
            } else {
                list = null;
            }

            if (list != null && list.size() != 0) {
                // Example: two connected headsets give size 2, so this block is skipped and
                // currentBTDevice keeps its old value.
                if (1 == list.size()) {
                    BluetoothDevice dv = list.get(0);
                    // A running burn is stopped only when the sole connected device differs from
                    // the one in use.
                    if (currentBTDevice != null && !dv.getAddress().equals(currentBTDevice.getAddress())) { // 设备变化
                        if (burnController != null && burning) {
                            Log.d("BurnMainFragment", "Burn stop by device_change!!");
                            burnController.finishBurn();
                        }
                    }

                    currentBTDevice = dv;
                    connectedName = needsBluetoothPermission() ? getString(R.string.burn_device)
                            : currentBTDevice.getName();
                    connectedAddress = currentBTDevice.getAddress();
                }
                can_be_burned = true;
            } else {
                Log.e("BurnMainFragment", "No connected device");
            }
        }

        return can_be_burned;
    }

    /**
     * 获得蓝牙适配器 没有则获取并注册 profile 代理
     */
    public final BluetoothAdapter getBluetoothAdapter() {
        // Created once; the two proxy requests are asynchronous, so headsetProfile and a2dpProfile
        // stay null until their callbacks fire.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter.getProfileProxy(getActivity(), new BluetoothProfile.ServiceListener() {

                @Override
                public void onServiceDisconnected(int profile) {
                }

                @Override
                public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
                    Log.d("BurnMainFragment", "onServiceConnected, profile: " + profile);
                    // The headset proxy is matched by type, while the A2DP one below is matched by
                    // profile id.
                    if (bluetoothProfile instanceof BluetoothHeadset) {
                        headsetProfile = (BluetoothHeadset) bluetoothProfile;
                    }
                }
            }, BluetoothProfile.HEADSET);

            bluetoothAdapter.getProfileProxy(getActivity(), new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceDisconnected(int profile) {
                }

                @Override
                public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
                    Log.d("BurnMainFragment", "onServiceConnected, profile: " + profile);
                    if (profile == BluetoothProfile.A2DP) {
                        a2dpProfile = (BluetoothA2dp) bluetoothProfile;
                        // As soon as A2DP is available, the burn target is synced with the current
                        // active device.
                        switchToActiveDevice(BurnMainFragment.this);
                    }
                }
            }, BluetoothProfile.A2DP);
        }
        return bluetoothAdapter;
    }

    /**
     * 检查是否已连接蓝牙
     */
    public void requestBtCheck(boolean needCheck) {
        // Before onCreateView creates the handler, this call does nothing.
        Log.d("BurnMainFragment", "NeedCheckBthConnect = " + needCheck + " ,   handler = " + handler);
        if (handler == null) {
            return;
        }

        // true defers the real check by 800 ms through message 1005; false declares the device
        // disconnected immediately and redraws.
        if (needCheck) {
            handler.sendEmptyMessageDelayed(1005, 800L);
            return;
        }

        // false, no connect
        connectedStatus = false;
        refreshMainView();
    }

    /**
     * 更新Volume
     */
    public final void updateVolumeView(boolean isFresh) {
        // isFresh true only schedules a render 800 ms later through message 1004; false renders
        // now. The mute flag is updated in both cases.
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.d("BurnMainFragment", "currentVolume = " + currentVolume);
        // Example: volume 0 with the flag false sets it true, and a render then posts one more
        // 1004; that render flips it back to false and posts nothing more.
        if (0 == currentVolume) {
            muteToggled = !muteToggled;
        } else {
            muteToggled = false;
        }

        if (currentBTDevice != null && connectedStatus) {
            if (isFresh) {
                handler.sendEmptyMessageDelayed(1004, 800L);
            } else {
                // Gold text shows a live reading; the disconnected branch restores white text and
                // a default string.
                volumeView.setTextColor(getResources().getColor(R.color.gold_color, null));
                volumeView.setText(String.format(getString(R.string.burn_device_volume), PrefsUtil.formatVolume(currentVolume, maxVolume)));

                if (currentVolume == 0 && muteToggled) { // 静音时稍后再次刷新
                    handler.sendEmptyMessageDelayed(1004, 800L);
                }
            }
        } else {
            volumeView.setTextColor(getResources().getColor(R.color.text_white, null));
            volumeView.setText(getString(R.string.burn_default_str));
        }
    }

    /**
     * 请求音频焦点并开始刷烧播放
     */
    public final void startBurn() {
        // Nothing happens if focus is not granted. With focus, a running service starts directly;
        // otherwise the service is started with the address as an extra.
        boolean isOk = true;
        if (audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            BurnService burnService = burnController.service;
            if (burnService != null) {
                burnService.startBurn(connectedAddress);
            } else {
                isOk = false;
            }
            Log.d("BurnService", "startBurn isOK =  " + isOk);
            // 服务未运行时启动服务
            if (!isOk && getActivity() != null) {
                Intent intent = new Intent(getActivity(), BurnService.class);
                intent.putExtra("extra_bt_address", connectedAddress);
                getActivity().startService(intent);
            }
        }
    }

    /**
     * 模式选取框
     */
    public final void showModeDialog(View modeListView) {
        // Built once and reused, so the mode list view from the first call is kept.
        if (modeSelectDialog == null) {
            BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(getActivity());
            builder.setTitle(R.string.burn_select);
            builder.contentView = modeListView;
            // Cancel and confirm each get a listener that holds this fragment.
            builder.setNegativeButton(R.string.cancel, new BurnTypeRestoreListener(this));
            builder.setPositiveButton(R.string.confirm, new BurnTypeDialogListener(this));
            modeSelectDialog = builder.create();
            // Non-cancelable, so only the two buttons can close it.
            modeSelectDialog.setCancelable(false);
        }
        modeSelectDialog.show();
    }

    // 刷新刷烧模式显示
    public final void updateModeView(boolean reload) {
        // Reload reads the saved mode from preferences, defaulting to "-1"; without reload, the
        // value already set from the database record is used.
        if (reload) {
            this.burnType = PrefsUtil.getString("key_burn_type", "-1");
        }

        if ("0".equals(this.burnType)) { // 快速刷烧
            this.modeTitleView.setText(getString(R.string.burn_fast));
            this.totalTimeView.setText(getString(R.string.burn_fast_time));
            this.burnStateView.setText(getString(R.string.burn_fast));
            this.fastModeButton.setChecked(true);

        } else if ("1".equals(this.burnType)) { // 经典刷烧
            this.modeTitleView.setText(getString(R.string.burn_classical));
            this.totalTimeView.setText(getString(R.string.burn_classical_time));
            this.burnStateView.setText(getString(R.string.burn_classical));
            this.classicalModeButton.setChecked(true);

        } else { // 重置
            this.modeTitleView.setText(getResources().getText(R.string.burn_mode));
            this.totalTimeView.setText(getString(R.string.burn_null_time));
            this.burnStateView.setText(getString(R.string.burn_default_str));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept and returned again on later calls, but everything below runs
        // on each call, including creating a new handler.
        if (this.view == null) {
            this.view = layoutInflater.inflate(R.layout.fragment_burn_main, viewGroup, false);
        }

        if (getActivity() != null) {
            // Must precede every PrefsUtil read below.
            PrefsUtil.init(getActivity());

            // init
            this.burnRepository = BurnDao.getInstance();
            this.handler = new MainHandler(this);

            // The manager is created once and shared; addIfAbsent keeps repeated view creation
            // from registering the same listener twice.
            if (BurnManager.instance == null) {
                BurnManager.instance = new BurnManager();
            }
            burnController = BurnManager.instance; // 获得刷烧管理
            burnController.listeners.addIfAbsent(burnStateListener); // 获取刷烧状态

            stopOnLowBattery = PrefsUtil.getBoolean("key_stop_burn_low_battery", false);
            // 获取当前音量
            this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Replaces the placeholder so volume ratios use the stream's real range.
            this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            progressView = this.view.findViewById(R.id.burn_progress);
            View guideButton = this.view.findViewById(R.id.btn_guide);
            View historyButton = this.view.findViewById(R.id.btn_history);
            modeTitleView = this.view.findViewById(R.id.current_mode);

            this.view.findViewById(R.id.device_layout).setOnClickListener(new DeviceLayoutClickListener(this));

            // Inflated without a parent and shared by the mode dialog and the play button
            // listener; the two radio buttons live inside it.
            View modeList = View.inflate(getActivity(), R.layout.view_mode_list, null);
            this.fastModeButton = modeList.findViewById(R.id.mode_fast);
            this.classicalModeButton = modeList.findViewById(R.id.mode_classical);

            totalTimeView = this.view.findViewById(R.id.current_total_time);
            this.totalTimeView.setOnClickListener(new ModeDialogClickListener(this, modeList));

            // The more button appears only when at least one of the two options is enabled.
            boolean audioOption = PrefsUtil.isAudioOptionEnabled();
            boolean burnOption = PrefsUtil.isBurnOptionEnabled();
            TextView more = view.findViewById(R.id.current_more);
            if (!audioOption && !burnOption) {
                // 音频效果 和 刷烧特色 switch 都关闭
                more.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
                more.setOnClickListener(new SettingsOpenListener(this));
            }

            deviceNameView = this.view.findViewById(R.id.current_device_name);
            this.deviceAddressView = this.view.findViewById(R.id.current_device_address);
            this.burnCountView = this.view.findViewById(R.id.burn_count);
            this.burnStateView = this.view.findViewById(R.id.burn_state);
            this.volumeView = this.view.findViewById(R.id.current_volume);
            updateVolumeView(false);
            this.playPauseButton = this.view.findViewById(R.id.btn_play_pause);
            this.playPauseButton.setOnClickListener(new BurnToggleListener(this, modeList));

            // Runs after all view lookups because refreshMainView writes to those views.
            connectedStatus = refreshBtConnection();
            refreshMainView();

            guideButton.setOnClickListener(new UserGuideClickListener(this));
            historyButton.setOnClickListener(new BurnHistoryOpenListener(this));

            IntentFilter burnFilter = new IntentFilter();
            burnFilter.addAction("action_burn_playing");
            burnFilter.addAction("action_burn_clean");
            burnFilter.addAction("action_burn_stop");
            burnFilter.addAction("action_low_battery");
            // App-internal actions go through the local manager, while the system actions below
            // need an activity registration.
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.registerReceiver(burnStateReceiver, burnFilter);

            IntentFilter deviceFilter = new IntentFilter();
            deviceFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            deviceFilter.addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
            deviceFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            deviceFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            deviceFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            deviceFilter.addAction("android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED");
            // Unregistered again in onDestroyView.
            getActivity().registerReceiver(deviceReceiver, deviceFilter);

            // init
            this.animationView = this.view.findViewById(R.id.animationView);
            // The animation loops until stopped, showing a frame every 39 ms.
            this.animationView.setScaleType(FrameAnimationView.ScaleType.CENTER_CROP); // 缩放类型
            this.animationView.setRepeatMode(FrameAnimationView.RepeatMode.INFINITE); // 无限循环
            this.animationView.setFrameInterval(39); // 帧间隔 39 毫秒
            this.animationView.setRestoreEnable(true); // 启用状态恢复
            this.animationView.setSupportInBitmap(true); // 支持 inBitmap
        }

        return this.view;
    }

    @Override
    public void onDestroyView() {
        // Both receivers are removed, but burnStateListener stays registered on the shared
        // manager.
        super.onDestroyView();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(burnStateReceiver);
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(deviceReceiver);
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        // A connected screen is not re-checked; otherwise message 1005 runs after 800 ms.
        super.onResume();
        if (!connectedStatus) {
            requestBtCheck(true);
        }
    }

    /**
     * 刷烧中恢复动画, 否则停止动画
     */
    @Override
    public void onStart() {
        // Shows and restores the animation only while a burn is running; otherwise it makes sure
        // the animation is stopped and hidden.
        super.onStart();
        if (this.animationView != null) {
            if (this.burning) {
                this.animationView.setVisibility(View.VISIBLE);
                // While burning, the frames saved at the last stop play on from where they were.
                this.animationView.restoreAnimation();
            } else {
                this.animationView.stopAnimation();
                this.animationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.animationView != null) {
            this.animationView.stopAnimation();
            this.animationView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新刷烧进度
     */
    public final void updateProgress() {
        // Fast mode ("0") finishes at 7200 plays; every other type, including "-1", uses 28800.
        // Example: 3600 plays give 0.5 in fast mode and 0.125 in classical mode.
        if (this.progressView != null) {
            float progress;
            float total;

            if ("0".equals(this.burnType)) { // 快速刷烧
                progress = 1.0f * this.playCount; // 次数
                total = 7200.0f; // 总量
            } else {
                progress = 1.0f * this.playCount;
                total = 28800.0f;
            }
            progress = progress / total; // 进度
            Log.d("BurnMainFragment", "progress:    " + progress);
            // Clamped to at least 0.001 so a count of zero still draws a minimal arc.
            progress = Math.max(progress, 0.001f); // 进度不能为0

            // Redraws only on a change of at least 0.001, about every 7.2 plays in fast mode and
            // 28.8 plays in classical mode.
            if (Math.abs(this.burnProgress - progress) >= 0.001f) { // 更新进度
                Log.d("BurnMainFragment", "circleProgressView update!");
                this.burnProgress = progress;
                this.progressView.setProgress(progress);
            }

            // Completion stops the burn and stores today's date as yyyy.MM.dd, the mode and the
            // full total; it relies on burnData having been loaded by refreshMainView.
            if (progress >= 1) { // 刷烧完毕
                this.burnProgress = progress;
                Log.d("BurnMainFragment", "Burn stop by burn_finish!");
                this.burnController.finishBurn();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                burnRepository.updateBurnState(getActivity(), burnData.getId(), sdf.format(new Date()), this.burnType, String.valueOf("0".equals(this.burnType) ? 7200 : 28800));
                // Clearing the flag means the next stop shows the start or finish label rather
                // than resume.
                hasBurnRecord = false;
            }
        }
    }

    /**
     * 更新主页信息
     */
    public final void refreshMainView() {
        // Redraws the whole screen from the connection fields and the database record, then
        // recomputes progress.
        if (currentBTDevice != null && connectedStatus) {
            // An empty address returns before updateProgress runs.
            if (TextUtils.isEmpty(this.connectedAddress)) return; // false, no connect

            // has connect
            updateVolumeView(true);
            deviceNameView.setText(this.connectedName);
            deviceAddressView.setVisibility(View.VISIBLE);
            deviceAddressView.setText(String.format(getString(R.string.burn_address), this.connectedAddress));

            // 更新次数
            this.burnData = this.burnRepository.queryBurnData(getActivity(), this.connectedAddress);
            this.hasBurnRecord = (this.burnData != null);
            if (hasBurnRecord) {
                this.burnType = this.burnData.getBurnType();
                // The stored burn time is the play count as a decimal string; the record's mode
                // replaces burnType before the view is updated.
                this.playCount = Integer.parseInt(this.burnData.getBurnTime());
                updateModeView(false);
                this.burnCountView.setText(PrefsUtil.formatCount(this.playCount));
                // While a burn is running the button must offer stop; otherwise a stored record
                // offers resume.
                this.playPauseButton.setText(this.burning ? R.string.burn_stop : R.string.burn_resume);
            } else {
                this.playCount = NONE;
                updateModeView(true);
                this.burnCountView.setText(PrefsUtil.formatCount(this.playCount));
                this.playPauseButton.setText(R.string.burn_start);
            }

        } else { // false, no connect
            this.playCount = NONE;
            updateVolumeView(false);
            deviceNameView.setText(R.string.device_null);
            deviceAddressView.setVisibility(View.GONE);
            updateModeView(true);
            this.burnCountView.setText(PrefsUtil.formatCount(NONE));
            this.playPauseButton.setText(R.string.burn_start);

            // Without a connection, a running burn is stopped.
            if (burnController != null) {
                if (burning) {
                    Log.d("BurnMainFragment", "Burn stop by updateMainShow last_check!");
                    burnController.finishBurn();
                }
            }
        }
        updateProgress();
    }

    // Android 12 及以上且未获得 BLUETOOTH_CONNECT 权限时返回 true
    public final boolean needsBluetoothPermission() {
        // False when the activity is detached or the SDK is below Android 12, so getName is then
        // called directly.
        return getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Non-cancelable, so the user has to tap OK.
     */
    public final void showFinishDialog(boolean isAutoOff) {
        BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(getActivity());
        builder.setTitle(R.string.burn_finish);
        builder.setMessage(isAutoOff ? R.string.burn_finish_off_msg : R.string.burn_finish_msg);
        builder.setPositiveButton(R.string.ok, new FinishDialogListener(this));
        BurnDialog burnDialog = builder.create();
        burnDialog.setCancelable(false);
        burnDialog.show();
    }

    public final void showBtSettingDialog() {
        // Built on first use and reused on later calls.
        if (btSettingDialog == null) {
            BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(getActivity());
            builder.setTitle(R.string.burn_info_title);
            builder.setMessage(R.string.burn_info_set_bth);
            builder.setNegativeButton(R.string.cancel, DismissListener.INSTANCE);
            builder.setPositiveButton(R.string.setting, new BluetoothSettingsListener(this));
            btSettingDialog = builder.create();
            btSettingDialog.setCancelable(false);
        }
        btSettingDialog.show();
    }

    /**
     * 检查刷烧条件（音量与电量）
     */
    public final boolean checkBurnCondition() {
        // The check always writes the current volume into volumeView, even when it fails.
        int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The volume check and the battery check must both pass; each failure shows its own toast
        // and returns false.
        Log.d("BurnMainFragment", "checkBurn currentVolume = " + currentVolume);

        this.volumeView.setTextColor(getResources().getColor(R.color.gold_color, null));
        this.volumeView.setText(String.format(getString(R.string.burn_device_volume), PrefsUtil.formatVolume(currentVolume, maxVolume)));

        // 检查音量是否在30-50%
        double volumeScale = (float) currentVolume / maxVolume;
        // Example with a maximum of 15: volumes 5 (0.33) and 7 (0.47) pass, while 4 (0.27) and 8
        // (0.53) fail.
        if (volumeScale >= 0.3 && volumeScale <= 0.5) {
            if (!stopOnLowBattery) { // 低电停止功能未开启

                // check passed, 下一个return true
            } else { // 检查电量
                // Checked only when low-battery stop is on; level 20 or higher passes, unknown
                // (-1) passes, and 19 fails.
                int supportBtBattery = PrefsUtil.getBatteryLevel(this.currentBTDevice);
                Log.d("BurnMainFragment", "checkBurn supportBtBattery:    " + supportBtBattery);
                if (20 <= supportBtBattery || -1 == supportBtBattery) {

                    // check passed, 下一个return true
                } else { // 如果低于20%
                    ToastUtils.showToastOnMainThread(getString(R.string.burn_battery_tag));
                    return false;
                }
            }

        } else { // Volume未通过
            ToastUtils.showToastOnMainThread(getString(R.string.burn_volume_tag));
            return false;
        }
        return true;
    }
}
