/*
 * Back button handler for UserGuideActivity: each click finishes the activity and returns to the
 * screen that launched it.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.UserGuideActivity;

public final class UserGuideBackListener implements View.OnClickListener {
    public final UserGuideActivity activity;

    public UserGuideBackListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
