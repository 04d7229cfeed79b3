package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleStepModeListener implements View.OnClickListener {
	public final SignalSingleActivity activity;

	public SingleStepModeListener(SignalSingleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Sets stepMode to 1 on every click; no other value is written here.
		activity.stepMode = 1;
	}
}
