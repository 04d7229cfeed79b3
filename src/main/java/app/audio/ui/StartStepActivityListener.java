/*
 * Click handler held for a SeniorFragment that opens SignalStepActivity from the fragment's host
 * activity. The intent, the start call and the broadcast each read getActivity(), so the fragment
 * is expected to be attached at click time.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midetor.audio.activity.SignalStepActivity;

public final class StartStepActivityListener implements View.OnClickListener {
    public final SeniorFragment fragment;

    public StartStepActivityListener(SeniorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click starts SignalStepActivity and then sends an action_burn_stop intent through
        // LocalBroadcastManager.
        Intent intent = new Intent(fragment.getActivity(), SignalStepActivity.class);
        fragment.getActivity().startActivity(intent);
        // Delivered through LocalBroadcastManager, so only receivers in this app process receive
        // action_burn_stop.
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("action_burn_stop"));
    }
}
