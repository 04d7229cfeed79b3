/*
 * Click handler that defers to the owning fragment and acts only while the fragment is not
 * connected.
 */
package app.audio.ui;

import android.view.View;

public final class DeviceLayoutClickListener implements View.OnClickListener {
    public final BurnMainFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // When connectedStatus is true the click is ignored, so no dialog appears.
        if (!fragment.connectedStatus) {
            fragment.showBtSettingDialog();
        }
    }

    public DeviceLayoutClickListener(BurnMainFragment fragment) {
        this.fragment = fragment;
    }
}
