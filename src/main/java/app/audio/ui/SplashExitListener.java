/*
 * Dialog button handler for SplashActivity that dismisses the dialog and then finishes the
 * activity, closing the splash screen.
 */
package app.audio.ui;

import android.content.DialogInterface;

import com.midetor.audio.activity.SplashActivity;

public final class SplashExitListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
