package app.audio.ui;

import android.content.DialogInterface;
import android.os.Looper;

import com.midetor.audio.activity.SplashActivity;

import app.util.PrefsUtil;

public final class SplashAgreeListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashAgreeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The agreement is stored first. Then message 1 is posted to a SplashHandler on the main
        // looper after 2000 ms.
        PrefsUtil.putBoolean("key_agree_policy", true);
        new SplashHandler(activity, Looper.getMainLooper()).sendEmptyMessageDelayed(1, 2000L);
        // The delayed message still fires after the dialog is dismissed, but does nothing once the
        // activity is finishing.
        dialogInterface.dismiss();
    }
}
