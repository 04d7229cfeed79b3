/*
 * Opens the amplitude input dialog of NoiseActivity. The dialog is created once and pre-filled
 * with the current amplitude text on every click. The keyboard is shown for its edit field.
 */
package app.audio.ui;

import app.dialog.InputDialog;
import com.midetor.audio.R;
import com.midetor.audio.activity.NoiseActivity;

public final class NoiseVolumeClickListener implements android.view.View.OnClickListener {
    public final NoiseActivity activity;

    public NoiseVolumeClickListener(NoiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        if (activity.volumeDialog == null) {
            // Cached on the activity; the entered value is handled by NoiseVolumeListener.
            activity.volumeDialog = new InputDialog(activity, R.string.wave_amplitude_volume, activity.getString(R.string.wave_volume_hint), 2, new NoiseVolumeListener(activity));
        }
        activity.volumeDialog.setInputText(activity.amplitudeText.getText().toString(), activity.getString(R.string.burn_device_volume_));
        activity.volumeDialog.show();
        BaseActivity.showKeyboard(activity.volumeDialog.editText);
    }
}
