package app.audio.ui;

import android.content.DialogInterface;
import android.content.Intent;

public final class BluetoothSettingsListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public BluetoothSettingsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Opens the system Bluetooth settings through the public settings action, then dismisses
        // the dialog.
        fragment.v0(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        dialogInterface.dismiss();
    }
}
