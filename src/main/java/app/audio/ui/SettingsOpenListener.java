/*
 * Click handler in BurnMainFragment that opens MoreSettingsActivity, using the host activity as
 * the Intent context. getActivity() must be non-null, so the fragment has to be attached.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.MoreSettingsActivity;

public final class SettingsOpenListener implements View.OnClickListener {
    public final BurnMainFragment fragment;

    public SettingsOpenListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an Intent for MoreSettingsActivity and starts it.
        fragment.startActivity(new Intent(fragment.getActivity(), MoreSettingsActivity.class));
    }
}
