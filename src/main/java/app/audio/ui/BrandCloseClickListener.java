/*
 * Click handler that closes the brand screen by finishing the activity it was built with; it keeps
 * no other state.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.MineBrandActivity;

public final class BrandCloseClickListener implements View.OnClickListener {
    public final MineBrandActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BrandCloseClickListener(MineBrandActivity mineBrandActivity) {
        this.activity = mineBrandActivity;
    }
}
