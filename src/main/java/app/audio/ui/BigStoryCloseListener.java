/*
 * Click handler that closes the big-story screen by finishing the activity it was built with; it
 * keeps no other state.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.BigStoryActivity;

public final class BigStoryCloseListener implements View.OnClickListener {
    public final BigStoryActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BigStoryCloseListener(BigStoryActivity bigStoryActivity) {
        this.activity = bigStoryActivity;
    }
}
