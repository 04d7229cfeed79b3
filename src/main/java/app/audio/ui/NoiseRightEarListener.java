/*
 * Radio click handler for the right ear that writes only pendingChannel and leaves channelMode
 * unchanged, so cancelling the ear dialog restores the earlier choice.
 */
package app.audio.ui;

import com.midetor.audio.activity.NoiseActivity;

/**
 * Stores 2 in pendingChannel, the field NoiseEarCancelListener fills from channelMode.
 */
public final class NoiseRightEarListener implements android.view.View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseRightEarListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.activity.pendingChannel = 2;
    }
}
