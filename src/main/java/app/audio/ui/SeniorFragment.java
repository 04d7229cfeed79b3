/*
 * Shows four buttons, each opening one signal screen (single, sweep, step, noise) through its own
 * listener class holding this fragment. The listeners are attached only while an activity is
 * attached.
 */
package app.audio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.midetor.audio.R;

public class SeniorFragment extends Fragment {
    public android.view.View rootView;

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Later calls return the same view, so one fragment instance never inflates its layout
        // twice.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_burn_senior, viewGroup, false);
        }
        if (getActivity() != null) {
            rootView.findViewById(R.id.singleSignalBtn).setOnClickListener(new StartSingleActivityListener(this));
            rootView.findViewById(R.id.sweepSignalBtn).setOnClickListener(new StartSweepActivityListener(this));
            rootView.findViewById(R.id.stepSignalBtn).setOnClickListener(new StartStepActivityListener(this));
            rootView.findViewById(R.id.noiseSignalBtn).setOnClickListener(new StartNoiseActivityListener(this));
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
