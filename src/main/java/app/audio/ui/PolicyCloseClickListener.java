/*
 * Click handler that closes the policy screen by finishing the activity it was built with; it
 * keeps no other state.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.MinePolicyActivity;

public final class PolicyCloseClickListener implements View.OnClickListener {
    public final MinePolicyActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public PolicyCloseClickListener(MinePolicyActivity minePolicyActivity) {
        this.activity = minePolicyActivity;
    }
}
