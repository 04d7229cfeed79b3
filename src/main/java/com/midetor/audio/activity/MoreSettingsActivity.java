/*
 * Builds a settings screen whose two option rows appear only when stored capability flags allow
 * them. Each visible row's switch starts from a saved boolean that defaults to false, then passes
 * later changes to its own listener. A hidden row gets no listener.
 */
package com.midetor.audio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

import app.audio.ui.AutoOffCheckListener;
import app.audio.ui.BaseActivity;
import app.audio.ui.LowBatteryCheckListener;
import app.audio.ui.MoreSettingsBackListener;
import app.util.PrefsUtil;

import com.midetor.audio.R;

public class MoreSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_setting);
        final boolean supportBt = PrefsUtil.isSupportConnectBt();
        Log.d("MoreSettingsActivity", "isSupportConnectBt:    " + supportBt);
        final boolean supportBattery = PrefsUtil.isSupportBtBattery();
        Log.d("MoreSettingsActivity", "isSupportBtBattery:    " + supportBattery);
        PrefsUtil.initBluetooth(this);
        findViewById(R.id.back).setOnClickListener(new MoreSettingsBackListener(this));
        View btLayout = findViewById(R.id.bt_connect_layout);
        // GONE, not INVISIBLE, takes the row out of the layout, so no blank space is left where it
        // would be.
        if (supportBt) {
            btLayout.setVisibility(View.VISIBLE);
            final boolean isAutoBurnOff = PrefsUtil.getBoolean("key_auto_off_when_burned", false);
            Switch autoOffSwitch = findViewById(R.id.switch_auto_off);
            autoOffSwitch.setChecked(isAutoBurnOff);
            // The listener is attached after setChecked, so restoring the saved state does not
            // itself fire a change and write the value back.
            autoOffSwitch.setOnCheckedChangeListener(AutoOffCheckListener.INSTANCE);
        } else {
            btLayout.setVisibility(View.GONE);
        }

        View batteryLayout = findViewById(R.id.bt_battery_layout);
        if (supportBattery) {
            batteryLayout.setVisibility(View.VISIBLE);
            final boolean isStopOnLowBattery = PrefsUtil.getBoolean("key_stop_burn_low_battery", false);
            Switch lowBattery = findViewById(R.id.switch_low_battery);
            lowBattery.setChecked(isStopOnLowBattery);
            // Same order as the auto-off switch: state first, listener second.
            lowBattery.setOnCheckedChangeListener(new LowBatteryCheckListener(this));
        } else {
            batteryLayout.setVisibility(View.GONE);
        }


    }
}
