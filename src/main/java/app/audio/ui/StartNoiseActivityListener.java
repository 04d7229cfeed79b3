package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class StartNoiseActivityListener implements View.OnClickListener {
    public final SeniorFragment fragment;

    public StartNoiseActivityListener(SeniorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click starts NoiseActivity and then sends an action_burn_stop intent through
        // a.p.a.a_2.
        Intent intent = new Intent(fragment.f(), NoiseActivity.class);
        fragment.f().startActivity(intent);
        a.p.a.a_2.a(fragment.f()).b(new Intent("action_burn_stop"));
    }
}
