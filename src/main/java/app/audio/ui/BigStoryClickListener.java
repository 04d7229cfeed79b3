/*
 * Launches BigStoryActivity when the bound view is tapped. The host MineFragment's activity serves
 * as both the Intent context and the starter, and it is read at click time, so the fragment must
 * be attached.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.BigStoryActivity;

public final class BigStoryClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BigStoryActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    public BigStoryClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }
}
