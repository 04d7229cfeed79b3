package app.audio.ui;

import android.view.View;

import com.midetor.audio.R;
import com.midetor.audio.activity.SignalSingleActivity;

public final class SingleSineWaveListener implements View.OnClickListener {
    public final SignalSingleActivity activity;

    public SingleSineWaveListener(SignalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignalSingleActivity self = activity;
        // Type 0 with mode 1 goes with the sine button. A repeat click while already on 0 does
        // nothing.
        if (0 != self.waveType) {
            self.waveSinView.setBackgroundResource(R.drawable.btn_gold);
            self.waveRectView.setBackgroundResource(R.drawable.btn_empty);
            self.waveTriangleView.setBackgroundResource(R.drawable.btn_empty);
            self.waveType = 0;
            self.waveMode = 1;
            self.updateWave();
            // The generator gets the new parameters only while playing. When stopped, only the
            // activity fields change.
            if (self.playing) {
                self.generator.toneUpdateParams(1, self.waveMode, self.waveBuffer);
            }
        }
    }
}
