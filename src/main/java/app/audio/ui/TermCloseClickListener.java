/*
 * Click handler that closes the terms screen by finishing the activity it was built with; it keeps
 * no other state.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.MineTermActivity;

public final class TermCloseClickListener implements View.OnClickListener {
    public final MineTermActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public TermCloseClickListener(MineTermActivity mineTermActivity) {
        this.activity = mineTermActivity;
    }
}
