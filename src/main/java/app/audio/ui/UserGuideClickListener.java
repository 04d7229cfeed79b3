/*
 * Click handler in the burn main fragment that opens the user guide screen, using the fragment's
 * host activity as the intent's context.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.UserGuideActivity;

public final class UserGuideClickListener implements View.OnClickListener {
    public final BurnMainFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), UserGuideActivity.class));
    }

    public UserGuideClickListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }
}
