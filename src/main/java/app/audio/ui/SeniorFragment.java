package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.midetor.audio.R;

public class SeniorFragment extends a.l.b.m {
    public android.view.View rootView;

    @Override
    public android.view.View P(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is cached. The four signal buttons get new listeners on every call
        // that passes the null check; otherwise the view returns without them.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_burn_senior, viewGroup, false);
        }
        if (f() != null) {
            rootView.findViewById(R.id.singleSignalBtn).setOnClickListener(new StartSingleActivityListener(this));
            rootView.findViewById(R.id.sweepSignalBtn).setOnClickListener(new StartSweepActivityListener(this));
            rootView.findViewById(R.id.stepSignalBtn).setOnClickListener(new StartStepActivityListener(this));
            rootView.findViewById(R.id.noiseSignalBtn).setOnClickListener(new StartNoiseActivityListener(this));
        }
        return rootView;
    }

    @Override
    public void M(Bundle bundle) {
        super.M(bundle);
    }
}
