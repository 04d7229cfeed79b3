/*
 * Click handler held for a SeniorFragment that opens SignalSingleActivity from the fragment's host
 * activity. All three steps go through getActivity(), so the fragment must still be attached to an
 * activity when the click arrives.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midetor.audio.activity.SignalSingleActivity;

public final class StartSingleActivityListener implements View.OnClickListener {
    public final SeniorFragment fragment;

    public StartSingleActivityListener(SeniorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each click starts SignalSingleActivity and then sends an action_burn_stop intent through
        // LocalBroadcastManager.
        Intent intent = new Intent(fragment.getActivity(), SignalSingleActivity.class);
        fragment.getActivity().startActivity(intent);
        // The broadcast stays in-process; only receivers registered with LocalBroadcastManager in
        // this app see it.
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("action_burn_stop"));
    }
}
