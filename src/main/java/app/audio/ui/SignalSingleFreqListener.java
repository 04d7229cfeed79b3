/*
 * Confirm handler for SignalSingleActivity's frequency dialog. It applies a typed value to the
 * label and seek bar when it is in range, or shows a toast otherwise.
 */
package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

import app.net.ToastUtils;

public final class SignalSingleFreqListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SignalSingleFreqListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            int num = Integer.parseInt(activity.frequencyDialog.getInputText());
            // Out-of-range and unparsable input, including an empty field, give the same toast and
            // leave the dialog open.
            if (20 <= num && 20000 >= num) {
                activity.frequencyDialog.dismiss();
                activity.frequencyText.setText(String.valueOf(num));
                // The seek bar is offset by 20, so progress 0 is the lowest value: 1000 becomes
                // progress 980 and 20000 becomes 19980.
                activity.frequencySeek.setProgress(num - 20);
            } else {
                ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_freq_check));
            }
        } catch (NumberFormatException e) {
            ToastUtils.showToastOnMainThread(activity.getString(R.string.wave_freq_check));
        }
    }
}
