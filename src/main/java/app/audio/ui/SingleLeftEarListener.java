package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleLeftEarListener implements View.OnClickListener {
	public final SignalSingleActivity activity;

	public SingleLeftEarListener(SignalSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only stages the left ear (1); channel changes when the dialog's confirm copies
		// pendingChannel.
		activity.pendingChannel = 1;
	}
}
