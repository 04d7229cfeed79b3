/*
 * Stages the left-ear choice on a NoiseActivity without touching channelMode, so
 * NoiseEarCancelListener can still restore the committed value afterwards.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseLeftEarListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseLeftEarListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets pendingChannel to 1; NoiseBothEarsListener sets it to 0.
        activity.pendingChannel = 1;
    }
}
