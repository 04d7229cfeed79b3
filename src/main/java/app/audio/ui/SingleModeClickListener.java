package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

/**
 * Selects mode 2, highlights the third button and sets wave type 3.
 */
public final class SingleModeClickListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SignalSingleActivity activity = this.activity;
        if (2 != activity.mode) {
            activity.firstModeButton.setBackgroundResource(R.drawable.btn_empty);
            activity.secondModeButton.setBackgroundResource(R.drawable.btn_empty);
            activity.thirdModeButton.setBackgroundResource(R.drawable.btn_gold);
            activity.mode = 2;
            activity.waveType = 3;
            // Views are refreshed before the engine is retuned.
            activity.updateViews();
            // The engine is updated only while playing. Otherwise only the stored mode and type
            // change.
            if (activity.isPlaying) {
                activity.audioEngine.toneUpdateParams(1, activity.waveType, activity.volume);
            }
        }
    }

    public SingleModeClickListener(SignalSingleActivity activity) {
        this.activity = activity;
    }
}
