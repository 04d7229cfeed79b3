package app.audio.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midetor.audio.activity.HomeActivity;
import com.midetor.audio.activity.SplashActivity;

/**
 * Runs on the looper it is given. Only what == 1 acts, while the splash is not finishing: it opens
 * HomeActivity and finishes the splash so back does not return to it.
 */
public class SplashHandler extends Handler {
	public final SplashActivity activity;

	public SplashHandler(SplashActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		}
	}
}
