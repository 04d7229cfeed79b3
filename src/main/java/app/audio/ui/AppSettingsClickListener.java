/*
 * Dialog button handler that opens the system app-details settings page for this app and then
 * closes the dialog.
 */
package app.audio.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.midetor.audio.activity.HomeActivity;

import java.util.Objects;

public final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's package name selects which app's details page
        // opens.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // Started for a result with request code 1, which the home activity receives when the
        // settings page returns.
        activity.startActivityForResult(intent, 1);
        dialogInterface.dismiss();
    }

    public AppSettingsClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
