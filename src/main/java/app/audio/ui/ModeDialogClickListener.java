package app.audio.ui;

import android.view.View;

public final class ModeDialogClickListener implements View.OnClickListener {
    public final BurnMainFragment fragment;
    public final View view;

    public ModeDialogClickListener(BurnMainFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Passes the view captured at construction to showModeDialog, not the clicked view.
        fragment.showModeDialog(this.view);
    }
}
