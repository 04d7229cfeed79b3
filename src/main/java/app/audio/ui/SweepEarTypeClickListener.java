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
		// The dialog is built once and cached on the activity, so later clicks reuse it along with
		// the ear list view from the first click.
		if (activity.earDialog == null) {
			BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(activity);
			builder.setTitle(R.string.ear_type);
			builder.contentView = earListView;
			builder.setNegativeButton(R.string.cancel, new SweepEarCancelListener(activity));
			builder.setPositiveButton(R.string.confirm, new SweepChannelDialogListener(activity));
			activity.earDialog = builder.create();
			// With cancelable off, the back key and outside touches cannot dismiss it.
			activity.earDialog.setCancelable(false);
		}
		activity.earDialog.show();
	}
}
