/*
 * Dialog button handler for BurnMainFragment that opens the system Bluetooth settings screen and
 * then dismisses the dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class BluetoothSettingsListener implements DialogInterface.OnClickListener {
    public final BurnMainFragment fragment;

    public BluetoothSettingsListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Starting an activity through a fragment needs the fragment to be attached, or the call
        // throws.
        fragment.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        dialogInterface.dismiss();
    }
}
