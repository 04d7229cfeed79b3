/*
 * Click handler held for a SeniorFragment that opens SignalSweepActivity from the fragment's host
 * activity. Every step depends on getActivity(), so the click assumes the fragment is still
 * attached to its activity.
 */
package app.audio.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.midetor.audio.activity.SignalSweepActivity;

public final class StartSweepActivityListener implements View.OnClickListener {
    public final SeniorFragment fragment;

    public StartSweepActivityListener(SeniorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click starts SignalSweepActivity and then sends an action_burn_stop intent through
        // LocalBroadcastManager.
        Intent intent = new Intent(fragment.getActivity(), SignalSweepActivity.class);
        fragment.getActivity().startActivity(intent);
        // Local broadcast: it never leaves this app process, reaching only receivers registered
        // with LocalBroadcastManager.
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("action_burn_stop"));
    }
}
