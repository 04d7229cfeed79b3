package app.audio.ui;

import android.view.View;

public final class DeviceLayoutClickListener implements View.OnClickListener {
    public final BurnMainFragment activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BurnMainFragment burnMainFragment = this.activity;
        // With no connected device the click prompts for Bluetooth settings; once connected it
        // does nothing here.
        if (!burnMainFragment.connectedStatus) {
            burnMainFragment.showBtSettingDialog();
        }
    }

    public DeviceLayoutClickListener(BurnMainFragment burnMainFragment) {
        this.activity = burnMainFragment;
    }
}
