package app.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.Signature;

import com.midetor.audio.MyApplication;
import com.midetor.audio.R;

import java.util.Locale;

import app.net.ToastUtils;

/**
 * The app's preferences, with the formatting, device and loading helpers its screens share.
 */
public final class PrefsUtil {
    /**
     * SHA-1 fingerprints of the certificates WeChat is accepted under. The project holds none, so
     * every signature is refused.
     */
    private static final String[] WECHAT_CERTIFICATES = {};

    private static SharedPreferences preferences;
    private static BluetoothAdapter bluetoothAdapter;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("burn_settings", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            init(MyApplication.instance);
        }
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Seconds as h:mm:ss, e.g. 3725 gives "1:02:05".
     */
    public static String formatCount(int seconds) {
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A stream volume as a whole percentage of its maximum, e.g. 7 of 15 gives "47".
     */
    public static String formatVolume(int current, int max) {
        return String.valueOf(max > 0 ? Math.round(current * 100f / max) : 0);
    }

    public static void initBluetooth(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public static boolean isSupportConnectBt() {
        return bluetoothAdapter != null || BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * Headset battery levels are read through BluetoothDevice.getBatteryLevel, which not every
     * platform has.
     */
    public static boolean isSupportBtBattery() {
        try {
            BluetoothDevice.class.getMethod("getBatteryLevel");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * The battery row of More settings.
     */
    public static boolean isAudioOptionEnabled() {
        return isSupportBtBattery();
    }

    /**
     * The auto-off row of More settings.
     */
    public static boolean isBurnOptionEnabled() {
        return isSupportConnectBt();
    }

    /**
     * The headset's battery in percent, or -1 when unknown (the platform also answers -100 while
     * Bluetooth is off).
     */
    public static int getBatteryLevel(BluetoothDevice device) {
        try {
            return Math.max(-1, (Integer) BluetoothDevice.class.getMethod("getBatteryLevel").invoke(device));
        } catch (Exception e) {
            return -1;
        }
    }

    public static void showLoading(Context context) {
        ToastUtils.showToast(context, context.getString(R.string.loading));
    }

    /**
     * True only when one of the signatures is a certificate in WECHAT_CERTIFICATES. With checkAll,
     * every signature must be.
     */
    public static boolean verifySignature(Context context, Signature[] signatures, boolean checkAll) {
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        int matched = 0;
        for (Signature signature : signatures) {
            try {
                byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                if (java.util.Arrays.asList(WECHAT_CERTIFICATES).contains(hex.toString())) {
                    matched++;
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                return false;
            }
        }
        return checkAll ? matched == signatures.length : matched > 0;
    }

    /**
     * Samples SeniorWaveView draws: one for each pixel of the screen's width, and one more.
     */
    public static int getBufferSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels + 1;
    }
}
