package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.BurnHistoryActivity;

public final class BurnHistoryOpenListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public BurnHistoryOpenListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an Intent for BurnHistoryActivity from f() and hands it to v0.
        fragment.v0(new Intent(fragment.f(), BurnHistoryActivity.class));
    }
}
