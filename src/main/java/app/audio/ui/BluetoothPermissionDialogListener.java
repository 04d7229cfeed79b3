/*
 * Dialog button handler that requests the Bluetooth connect runtime permission through the home
 * activity, then dismisses the dialog.
 */
package app.audio.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.midetor.audio.activity.HomeActivity;

import java.util.Arrays;
import java.util.Objects;

public final class BluetoothPermissionDialogListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        String[] permissions = {Manifest.permission.BLUETOOTH_CONNECT};
        // Each permission name must be non-null and non-empty; the loop bound of 1 covers the
        // array's single entry.
        for (int index = 0; index < 1; index++) {
            if (TextUtils.isEmpty(permissions[index])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }
        // The grant or denial comes back to the home activity's permission result callback under
        // request code 123.
        activity.requestPermissions(permissions, 123);
        dialogInterface.dismiss();
    }

    public BluetoothPermissionDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
