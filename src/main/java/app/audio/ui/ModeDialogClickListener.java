/*
 * Click handler that passes the mode list view fixed at construction to the fragment's
 * showModeDialog on every click.
 */
package app.audio.ui;

import android.view.View;

public final class ModeDialogClickListener implements View.OnClickListener {
    public final BurnMainFragment fragment;
    public final View modeListView;

    public ModeDialogClickListener(BurnMainFragment fragment, View modeListView) {
        this.fragment = fragment;
        this.modeListView = modeListView;
    }

    @Override
    public final void onClick(View view) {
        fragment.showModeDialog(modeListView);
    }
}
