package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSweepActivity;

import app.dialog.BurnDialog;

public final class SweepEarTypeClickListener implements View.OnClickListener {
	public final SignalSweepActivity activity;
	public final View earListView;

	public SweepEarTypeClickListener(SignalSweepActivity activity, View earListView) {
		this.activity = activity;
		this.earListView = earListView;
	}

	@Override
	public void onClick(View view) {
		SignalSweepActivity ac = activity;
		View v = earListView;
		// The dialog is built once and cached on the activity, so later clicks reuse it along with
		// the anchor view from the first click.
		if (ac.earDialog == null) {
			BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(ac);
			builder.setTitle(R.string.ear_type);
			builder.contentView = v;
			builder.setNegativeButton(R.string.cancel, new SweepEarCancelListener(ac));
			builder.setPositiveButton(R.string.confirm, new SweepChannelDialogListener(ac));
			ac.earDialog = builder.create();
			// With cancelable off, the back key and outside touches cannot dismiss it.
			ac.earDialog.setCancelable(false);
		}
		ac.earDialog.show();
	}
}
