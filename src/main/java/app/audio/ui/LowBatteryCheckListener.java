/*
 * Switch handler on the more-settings screen. It saves the stop-burn-on-low-battery choice to
 * preferences under key_stop_burn_low_battery and announces the change with a local
 * action_low_battery broadcast.
 */
package app.audio.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.PrefsUtil;

import com.midetor.audio.activity.MoreSettingsActivity;

import java.util.Objects;

public final class LowBatteryCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MoreSettingsActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Objects.requireNonNull(activity);
        PrefsUtil.putBoolean("key_stop_burn_low_battery", checked);
        Intent intent = new Intent("action_low_battery");
        // The new checked state goes into the intent, so receivers can take it from the broadcast
        // itself.
        intent.putExtra("extra_low_battery", checked);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public LowBatteryCheckListener(MoreSettingsActivity moreSettingsActivity) {
        this.activity = moreSettingsActivity;
    }
}
