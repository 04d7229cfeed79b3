package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalStepActivity;

public final class StepTriangleWaveListener implements View.OnClickListener {
    public final SignalStepActivity activity;

    public StepTriangleWaveListener(SignalStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 模式切换到三角波
        // Type 9 goes with the triangle button. A repeat click while it is already selected does
        // nothing, so playback keeps running.
        if (9 != activity.waveType) {
            activity.sinWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.rectWaveBtn.setBackgroundResource(R.drawable.btn_empty);
            activity.triangleWaveBtn.setBackgroundResource(R.drawable.btn_gold);
            activity.waveType = 9;
            activity.updateWaveInfo(true);
            // Playback stops only after the wave info is rebuilt for the new type.
            activity.stopPlayback();
        }
    }
}
