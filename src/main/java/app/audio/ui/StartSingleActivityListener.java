package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.SignalSingleActivity;

public final class StartSingleActivityListener implements View.OnClickListener {
    public final SeniorFragment fragment;

    public StartSingleActivityListener(SeniorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click starts SignalSingleActivity and then sends an action_burn_stop intent through
        // a.p.a.a_2.
        Intent intent = new Intent(fragment.f(), SignalSingleActivity.class);
        fragment.f().startActivity(intent);
        a.p.a.a_2.a(fragment.f()).b(new Intent("action_burn_stop"));
    }
}
