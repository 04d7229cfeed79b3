/*
 * Writes a switch's checked state to the auto-off preference key on every change, through one
 * shared stateless listener instance.
 */
package app.audio.ui;

import android.widget.CompoundButton;

import app.util.PrefsUtil;

public final class AutoOffCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final AutoOffCheckListener INSTANCE = new AutoOffCheckListener();

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        PrefsUtil.putBoolean("key_auto_off_when_burned", isChecked);
    }
}
