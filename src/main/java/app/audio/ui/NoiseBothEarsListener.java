/*
 * Radio click handler that stages the both-ears choice on a NoiseActivity; cancelling the ear
 * dialog overwrites it with the committed channelMode.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.activity.NoiseActivity;

public final class NoiseBothEarsListener implements View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseBothEarsListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only sets pendingChannel to 0; NoiseLeftEarListener sets it to 1.
        activity.pendingChannel = 0;
    }
}
