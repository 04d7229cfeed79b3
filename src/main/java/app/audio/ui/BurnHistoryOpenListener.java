/*
 * Click handler that opens the burn history screen from BurnMainFragment, using the fragment's
 * host activity as the Intent context.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.BurnHistoryActivity;

public final class BurnHistoryOpenListener implements View.OnClickListener {
    public final BurnMainFragment fragment;

    /**
     * getActivity() is null once the fragment is detached, so clicks must arrive while it is
     * attached.
     */
    public BurnHistoryOpenListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an Intent for BurnHistoryActivity and starts it.
        fragment.startActivity(new Intent(fragment.getActivity(), BurnHistoryActivity.class));
    }
}
