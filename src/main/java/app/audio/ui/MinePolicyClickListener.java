/*
 * Launches MinePolicyActivity when the bound view is tapped, using the host MineFragment's
 * activity both as the Intent context and to start it. The fragment must therefore be attached at
 * click time.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.MinePolicyActivity;

public final class MinePolicyClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MinePolicyActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    public MinePolicyClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
