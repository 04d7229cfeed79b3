package app.audio.ui;

import app.dialog.BurnDialog;
import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepEarTypeClickListener implements android.view.View.OnClickListener {
    public final SignalStepActivity activity;
    public final android.view.View anchorView;

    public StepEarTypeClickListener(SignalStepActivity activity, android.view.View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(android.view.View view) {
        SignalStepActivity activity = this.activity;
        android.view.View anchorView = this.anchorView;
        // The dialog is built once and reused, so it keeps the anchorView and listeners from the
        // first click.
        if (activity.earChooserHelper == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.ear_type);
            dialogBuilder.contentView = anchorView;
            dialogBuilder.setNegativeButton(R.string.cancel, new StepEarCancelListener(activity));
            dialogBuilder.setPositiveButton(R.string.confirm, new SoundSideListener(activity));
            activity.earChooserHelper = dialogBuilder.create();
            // Not cancelable: it closes only through cancel, which restores the saved channel, or
            // confirm, which commits it.
            activity.earChooserHelper.setCancelable(false);
        }
        activity.earChooserHelper.show();
    }
}
