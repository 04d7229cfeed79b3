package app.audio.ui;

import android.content.Intent;
import android.view.View;

import com.midetor.audio.activity.UserGuideActivity;

import java.util.Objects;

public final class UserGuideClickListener implements View.OnClickListener {
    public final BurnMainFragment activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BurnMainFragment fragment = this.activity;
        // Throws NullPointerException at once if the fragment reference is null.
        Objects.requireNonNull(fragment);
        // Starts UserGuideActivity through an explicit intent.
        fragment.startActivity(new Intent(fragment.getActivity(), UserGuideActivity.class));
    }

    public UserGuideClickListener(BurnMainFragment burnMainFragment) {
        this.activity = burnMainFragment;
    }
}
