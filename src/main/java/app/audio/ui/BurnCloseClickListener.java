package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.BurnHistoryActivity;

/**
 * Click handler that closes the burn history screen by finishing the activity it was built with;
 * it keeps no other state.
 */
public final class BurnCloseClickListener implements View.OnClickListener {
    public final BurnHistoryActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BurnCloseClickListener(BurnHistoryActivity burnHistoryActivity) {
        this.activity = burnHistoryActivity;
    }
}
