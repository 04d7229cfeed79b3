package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.MoreSettingsActivity;

public final class SettingsOpenListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsOpenListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Builds an Intent for MoreSettingsActivity from f() and hands it to v0.
        fragment.v0(new Intent(fragment.f(), MoreSettingsActivity.class));
    }
}
