/*
 * Launches MineTermActivity when the bound view is tapped, using the host MineFragment's activity
 * as the Intent context and the starter. The fragment must therefore be attached at click time.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.MineTermActivity;

public final class MineTermClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MineTermActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    public MineTermClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
