/*
 * Configures and plays a test tone that steps from a start frequency to an end frequency. Sliders,
 * dialogs and radio buttons set the frequency range, step size, time per step, wave shape, ear
 * channel and level, and PrefsUtil saves them between sessions. When PlaybackRunnable runs, it
 * passes the settings and a 1024-sample buffer to SignalStepGenerator and checks them. It then
 * fills and writes that buffer to a mono 44.1 kHz AudioTrack until the volatile `playing` flag is
 * cleared. The UI thread clears `playing` to stop the loop, and the loop posts MSG_STOP to
 * PlayHandler so the button is reset on the handler's thread. Level comes from either the system
 * music volume or a dB slider, chosen by volumeMode.
 */
package com.midetor.audio.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.PrefsUtil;
import app.audio.ui.BaseActivity;
import app.audio.ui.StepEarTypeClickListener;
import app.audio.ui.PlayToggleClickListener;
import app.audio.ui.SignalStepBackListener;
import app.audio.ui.StepTriangleWaveListener;
import app.audio.ui.StepRightEarListener;
import app.audio.ui.SignalStepToggleListener;
import app.audio.ui.StepStartTagClickListener;
import app.audio.ui.StepAmplitudeDialogListener;
import app.audio.ui.StepBothEarsListener;
import app.audio.ui.StepLeftEarListener;
import app.audio.ui.StepFreqEndClickListener;
import app.audio.ui.StepFreqStartClickListener;
import app.audio.ui.StepRectWaveListener;
import app.audio.ui.StepSineWaveListener;
import app.audio.ui.StepEndTagClickListener;
import app.audio.ui.StepTimeInputClickListener;
import app.net.ToastUtils;
import app.dialog.BurnDialog;
import app.dialog.InputDialog;

import com.midetor.audio.R;
import com.midetor.audio.nativeImpl.SeniorWaveView;
import com.midetor.audio.nativeImpl.SignalStepGenerator;
import com.midetor.audio.view.RoundCornerButton;

import java.lang.ref.WeakReference;

public class SignalStepActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Marker views, one per step-seek position; updateStepDisplay shows all of them and then hides
     * the selected one.
     */
    public View step12View;
    public View step6View;
    public View step3View;
    public View step2View;
    public View step1View;

    /**
     * dB level from dbSeek, computed as progress - 99, so it ranges from -99 to 0; the playback
     * loop reads it before every buffer.
     */
    public int amplitudeDb;
    /**
     * Time per step, from 3 to 30, because timeSeek progress runs from 0 to 27 and 3 is added.
     */
    public int timeStep;
    /**
     * Both frequencies lie between 20 and 20000 because freqSeek progress runs from 0 to 19980 and
     * 20 is added; the seek listener keeps freqStart below freqEnd.
     */
    public int freqStart;
    public int freqEnd;
    /**
     * Step index from 0 to 4, set by updateStepDisplay as the reverse of the step seek position.
     */
    public int stepIndex;

    /**
     * Volatile because the UI thread writes it and the playback thread reads it; clearing it ends
     * the loop after the buffer in progress.
     */
    public volatile boolean playing;
    /**
     * Buffer that the runnable allocates and the generator fills; stopPlayback and finish drop the
     * reference.
     */
    public short[] samples;

    public PlayHandler handler;
    public SeniorWaveView waveView;
    public int waveType = 7;
    public RoundCornerButton playPauseButton;
    public TextView currentEarText, stepText, step12Text, step6Text, step3Text, step2Text, step1Text;
    public View sinWaveBtn, rectWaveBtn, triangleWaveBtn;
    public RadioButton leftEarRadio, rightEarRadio, bothEarRadio;
    public BurnDialog earDialog;

    public SignalStepGenerator generator;

    public AppCompatSeekBar freqSeek, amplitudeSeek, dbSeek, timeSeek;
    /**
     * The playback loop reads both flags on every pass, so a change of ear takes effect on the
     * next buffer.
     */
    public boolean leftEnabled = true, rightEnabled = true;
    public AudioManager audioManager;
    /**
     * Last music stream volume that was read; onCreate replaces the default maxVolume with the
     * stream's real maximum. Channel 0 means both ears, 1 the left ear and 2 the right ear.
     */
    public int savedVolume;
    public int maxVolume = 150, channel = 0, pendingChannel = 0;

    public TextView startFreqText, startFreqTag, endFreqText, endFreqTag, amplitudeText,
            volumeSwitch, volumeUnit, volumeMin, volumeMax, timeText;
    public View startFreqLayout, endFreqLayout;

    /**
     * startFreqSelected picks which frequency the single freqSeek edits, and volumeMode picks
     * system volume (true) or dB (false) as the level. skipNextLabel is a one-shot flag: the label
     * update that finds it set clears it and skips that update.
     */
    public boolean startFreqSelected = true, volumeMode = true, skipNextLabel = false;

    public InputDialog startFreqDialog, endFreqDialog, volumeDialog, dbDialog, timeDialog;

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed screen alive; it is
     * created in onCreate, so messages are handled on the main thread.
     */
    public static class PlayHandler extends Handler {
        public WeakReference<SignalStepActivity> activityRef;
        private static final int MSG_STOP = 1001;

        public PlayHandler(SignalStepActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SignalStepActivity activity = activityRef.get();
            // The activity has already been collected, so the message is dropped.
            if (activity == null) return;
            if (msg.what == MSG_STOP) {
                activity.playing = false;
                activity.playPauseButton.setText(R.string.wave_play);
            }
        }
    }

    /**
     * Keeps the volume slider and label in step with volume changes made outside this screen, such
     * as with hardware keys. It reacts only to changes of the music stream.
     */
    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)
                    && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    == AudioManager.STREAM_MUSIC) {
                Log.d("SignalStepActivity", "VOLUME_CHANGED_ACTION");
                if (volumeSwitch == null) return;
                syncVolumeUi();
            }
        }
    };

    public final SeekBar.OnSeekBarChangeListener freqSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress maps to frequency by adding 20. With freqEnd at 1000, dragging the start to
            // progress 1200 gives 1220, which is not below the end. The listener then sets the
            // progress to 979, which runs it again with 999, so freqStart ends at 999.
            int value = progress + 20;
            if (startFreqSelected) {
                freqStart = value;
                startFreqText.setText(String.valueOf(value));
                if (freqStart >= freqEnd) {
                    freqSeek.setProgress(freqEnd - 1 - 20);
                    ToastUtils.showToastOnMainThread(getString(R.string.wave_freq_start_check));
                }
            } else {
                freqEnd = value;
                endFreqText.setText(String.valueOf(value));
                // The end frequency is clamped the same way: with freqStart at 500, dragging to
                // 400 resets the progress to 481, giving a value of 501.
                if (freqEnd <= freqStart) {
                    freqSeek.setProgress(freqStart + 1 - 20);
                    ToastUtils.showToastOnMainThread(getString(R.string.wave_freq_end_check));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The generator receives the frequencies only when playback starts, so a new range
            // stops the tone instead of changing it while it plays.
            stopPlayback();
        }
    };

    public final SeekBar.OnSeekBarChangeListener volumeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Writes the system music volume directly, with no flags, and redraws the wave
            // preview.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            updateWaveInfo(false);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public final SeekBar.OnSeekBarChangeListener dbSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 to 99 maps to -99 to 0 dB; 0 is shown as "-0", so progress 99 reads "-0"
            // and progress 50 reads "-49".
            int db = progress - 99;
            updateWaveInfo(false);
            if (!volumeMode) {
                if (skipNextLabel) {
                    skipNextLabel = false;
                    return;
                }
                String dbText = db == 0 ? "-0" : String.valueOf(db);
                amplitudeText.setText(String.format(getString(R.string.burn_device_db), dbText));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // amplitudeDb changes only when the drag ends. The playback loop picks up the new
            // value on its next buffer.
            amplitudeDb = seekBar.getProgress() - 99;
            PrefsUtil.putInt("key_amplitude_step", amplitudeDb);
        }
    };

    public final SeekBar.OnSeekBarChangeListener timeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The value is shown while dragging, but playback only stops when the slider is
            // released.
            int value = progress + 3;
            timeStep = value;
            timeText.setText(String.valueOf(value));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            stopPlayback();
        }
    };

    public final SeekBar.OnSeekBarChangeListener stepSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The position is saved on every change, so the last step survives a restart.
            updateStepDisplay(progress);
            PrefsUtil.putInt("key_long_step", progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            stopPlayback();
        }
    };

    /**
     * Does nothing when not playing; the button is null-checked because the method can run before
     * its view is bound.
     */
    public final void stopPlayback() {
        if (playing) {
            playing = false;
            samples = null;
            if (playPauseButton != null) {
                playPauseButton.setText(R.string.wave_play);
            }
        }
    }

    /**
     * First resets all five markers to visible and grey. Progress 0 to 4 then sets stepIndex to 4
     * - progress, hides that marker and turns its text gold; for example, the default progress 2
     * gives stepIndex 2 and the wave_step_3 label. Any other progress returns after the reset,
     * leaving stepIndex unchanged and nothing highlighted.
     */
    public final void updateStepDisplay(int progress) {
        step12View.setVisibility(View.VISIBLE);
        step6View.setVisibility(View.VISIBLE);
        step3View.setVisibility(View.VISIBLE);
        step2View.setVisibility(View.VISIBLE);
        step1View.setVisibility(View.VISIBLE);

        step12Text.setTextColor(getColor(R.color.text_grey));
        step6Text.setTextColor(getColor(R.color.text_grey));
        step3Text.setTextColor(getColor(R.color.text_grey));
        step2Text.setTextColor(getColor(R.color.text_grey));
        step1Text.setTextColor(getColor(R.color.text_grey));

        TextView selectedText;
        switch (progress) {
            case 4:
                stepIndex = 0;
                stepText.setText(String.format(getString(R.string.wave_step_tv), getString(R.string.wave_step_1)));
                step1View.setVisibility(View.INVISIBLE);
                selectedText = step1Text;
                break;
            case 3:
                stepIndex = 1;
                stepText.setText(String.format(getString(R.string.wave_step_tv), getString(R.string.wave_step_2)));
                step2View.setVisibility(View.INVISIBLE);
                selectedText = step2Text;
                break;
            case 2:
                stepIndex = 2;
                stepText.setText(String.format(getString(R.string.wave_step_tv), getString(R.string.wave_step_3)));
                step3View.setVisibility(View.INVISIBLE);
                selectedText = step3Text;
                break;
            case 1:
                stepIndex = 3;
                stepText.setText(String.format(getString(R.string.wave_step_tv), getString(R.string.wave_step_6)));
                step6View.setVisibility(View.INVISIBLE);
                selectedText = step6Text;
                break;
            case 0:
                stepIndex = 4;
                stepText.setText(String.format(getString(R.string.wave_step_tv), getString(R.string.wave_step_12)));
                step12View.setVisibility(View.INVISIBLE);
                selectedText = step12Text;
                break;
            default:
                return;
        }
        selectedText.setTextColor(getColor(R.color.gold_color));
    }

    @Override
    public void finish() {
        // Clearing the flag lets a running playback loop end after this screen closes.
        super.finish();
        playing = false;
        samples = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient or permanent loss of audio focus ends the loop; other focus changes, such as
        // ducking, leave playback running. The loop's finally block resets the button.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            playing = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: PrefsUtil.init comes before any preference read, and audioManager before
        // syncVolumeUi and the volume slider setup. A listener attached before its setProgress
        // call fires on startup; one attached after does not.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        handler = new PlayHandler(this);
        generator = SignalStepGenerator.getInstance();
        PrefsUtil.init(this);
        waveView = findViewById(R.id.step_wave);
        findViewById(R.id.back).setOnClickListener(new SignalStepBackListener(this));

        playPauseButton = findViewById(R.id.wave_play_pause);
        currentEarText = findViewById(R.id.current_ear);
        sinWaveBtn = findViewById(R.id.wave_sin);
        rectWaveBtn = findViewById(R.id.wave_rect);
        triangleWaveBtn = findViewById(R.id.wave_triangle);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        freqSeek = findViewById(R.id.frequency_seek);
        // A maximum of 19980 plus the offset of 20 covers 20 to 20000.
        freqSeek.setMax(19980);
        freqSeek.setOnSeekBarChangeListener(freqSeekListener);

        startFreqText = findViewById(R.id.start_freq);
        startFreqTag = findViewById(R.id.start_freq_tag);
        startFreqLayout = findViewById(R.id.start_freq_layout);
        endFreqText = findViewById(R.id.end_freq);
        endFreqTag = findViewById(R.id.end_freq_tag);
        endFreqLayout = findViewById(R.id.end_freq_layout);

        startFreqText.setOnClickListener(new StepFreqStartClickListener(this));
        startFreqTag.setOnClickListener(new StepStartTagClickListener(this));
        endFreqText.setOnClickListener(new StepFreqEndClickListener(this));
        endFreqTag.setOnClickListener(new StepEndTagClickListener(this));

        amplitudeSeek = findViewById(R.id.amplitude_seek);
        amplitudeSeek.setMax(maxVolume);
        // Progress is set before the listener is attached, so startup does not write the system
        // volume.
        amplitudeSeek.setProgress(savedVolume);
        amplitudeSeek.setOnSeekBarChangeListener(volumeSeekListener);

        amplitudeText = findViewById(R.id.wave_amplitude);
        dbSeek = findViewById(R.id.db_seek);
        dbSeek.setMax(99);
        // Starting at 99 means 0 dB, and no callback fires because the listener is attached after.
        dbSeek.setProgress(99);
        dbSeek.setOnSeekBarChangeListener(dbSeekListener);

        volumeSwitch = findViewById(R.id.volume_switch);
        volumeUnit = findViewById(R.id.volume_unit);
        volumeMin = findViewById(R.id.volume_min);
        volumeMax = findViewById(R.id.volume_max);
        volumeSwitch.setOnClickListener(new SignalStepToggleListener(this));
        syncVolumeUi();

        amplitudeText.setOnClickListener(new StepAmplitudeDialogListener(this));

        timeText = findViewById(R.id.wave_time);
        timeText.setOnClickListener(new StepTimeInputClickListener(this));
        timeSeek = findViewById(R.id.time_seek);
        // A maximum of 27 plus the offset of 3 covers 3 to 30.
        timeSeek.setMax(27);
        timeSeek.setOnSeekBarChangeListener(timeSeekListener);

        SeekBar stepSeek = findViewById(R.id.step_seek);
        step12View = findViewById(R.id.step_12);
        step6View = findViewById(R.id.step_6);
        step3View = findViewById(R.id.step_3);
        step2View = findViewById(R.id.step_2);
        step1View = findViewById(R.id.step_1);
        stepText = findViewById(R.id.wave_step);
        step12Text = findViewById(R.id.step_text_12);
        step6Text = findViewById(R.id.step_text_6);
        step3Text = findViewById(R.id.step_text_3);
        step2Text = findViewById(R.id.step_text_2);
        step1Text = findViewById(R.id.step_text_1);

        // The display is updated by hand because the listener is attached after setProgress and so
        // does not fire for the saved position.
        int longStep = PrefsUtil.getInt("key_long_step", 2);
        updateStepDisplay(longStep);
        stepSeek.setProgress(longStep);
        stepSeek.setOnSeekBarChangeListener(stepSeekListener);

        // 8 selects the rectangle wave, 9 the triangle wave, anything else the sine wave
        waveType = PrefsUtil.getInt("key_type_step", 7);
        View selectedWave = sinWaveBtn;
        if (8 == waveType) {
            selectedWave = rectWaveBtn;
        } else if (9 == waveType) {
            selectedWave = triangleWaveBtn;
        }
        selectedWave.setBackgroundResource(R.drawable.btn_gold);

        // freqEnd is loaded before freqSeek.setProgress below fires freqSeekListener, so the start
        // value is clamped against the saved end.
        freqStart = PrefsUtil.getInt("key_freq_step_start", 20);
        freqEnd = PrefsUtil.getInt("key_freq_step_end", 20000);
        timeStep = PrefsUtil.getInt("key_time_step", 5);
        startFreqText.setText(String.valueOf(freqStart));
        endFreqText.setText(String.valueOf(freqEnd));
        // This call runs freqSeekListener with startFreqSelected true, which writes freqStart
        // again and may clamp it.
        freqSeek.setProgress(freqStart - 20);
        timeText.setText(String.valueOf(timeStep));
        // This fires timeSeekListener, which writes the same timeStep back and updates its text.
        timeSeek.setProgress(timeStep - 3);

        sinWaveBtn.setOnClickListener(new StepSineWaveListener(this));
        rectWaveBtn.setOnClickListener(new StepRectWaveListener(this));
        triangleWaveBtn.setOnClickListener(new StepTriangleWaveListener(this));

        pendingChannel = channel = PrefsUtil.getInt("key_channel_step", 0);
        // Inflated without a parent because the view is handed to StepEarTypeClickListener rather
        // than added here.
        @SuppressLint("InflateParams") View earView = View.inflate(this, R.layout.view_ear_list, null);
        leftEarRadio = earView.findViewById(R.id.ear_left);
        rightEarRadio = earView.findViewById(R.id.ear_right);
        bothEarRadio = earView.findViewById(R.id.ear_both);
        // Any value other than 1 or 2 is treated as both ears.
        switch (channel) {
            case 1:
                leftEarRadio.setChecked(true);
                leftEnabled = true;
                rightEnabled = false;
                currentEarText.setText(R.string.sound_left);
                break;
            case 2:
                rightEarRadio.setChecked(true);
                leftEnabled = false;
                rightEnabled = true;
                currentEarText.setText(R.string.sound_right);
                break;
            default:
                bothEarRadio.setChecked(true);
                leftEnabled = true;
                rightEnabled = true;
                currentEarText.setText(R.string.sound_both);
                break;
        }
        leftEarRadio.setOnClickListener(new StepLeftEarListener(this));
        rightEarRadio.setOnClickListener(new StepRightEarListener(this));
        bothEarRadio.setOnClickListener(new StepBothEarsListener(this));
        findViewById(R.id.current_ear_choose).setOnClickListener(
                new StepEarTypeClickListener(this, earView));

        if (volumeReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            // Registered for the whole life of the screen; onDestroy unregisters it.
            registerReceiver(volumeReceiver, filter);
        }
        playPauseButton.setOnClickListener(new PlayToggleClickListener(this));
        syncVolumeUi();
        // This is the only call that passes true for fromSetter.
        updateWaveInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish, as on rotation, also ends its playback loop.
        playing = false;
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the settings each time the screen leaves the foreground; amplitudeDb is saved only
        // in dB mode, since in volume mode the level is the system volume.
        PrefsUtil.putInt("key_type_step", waveType);
        PrefsUtil.putInt("key_freq_step_start", freqStart);
        PrefsUtil.putInt("key_freq_step_end", freqEnd);
        PrefsUtil.putInt("key_time_step", timeStep);
        if (!volumeMode) {
            PrefsUtil.putInt("key_amplitude_step", amplitudeDb);
        }
        // Dismisses any input dialog that has been created, so none stays open over a paused
        // screen.
        if (startFreqDialog != null) startFreqDialog.dismiss();
        if (endFreqDialog != null) endFreqDialog.dismiss();
        if (volumeDialog != null) volumeDialog.dismiss();
        if (dbDialog != null) dbDialog.dismiss();
        if (timeDialog != null) timeDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void updateWaveInfo(boolean fromSetter) {
        // Both sliders map linearly to 0 to -30. With a maxVolume of 15, volume progress 15 gives
        // -30 and 0 gives 0; in dB mode, progress 99 gives -30.
        float progress = volumeMode ? amplitudeSeek.getProgress() : dbSeek.getProgress();
        int maxValue = volumeMode ? maxVolume : 99;
        // Scale the slider position to an attenuation between 0 and -30
        float dbValue = progress * -30.0f / maxValue;
        try {
            waveView.setWaveInfo(waveType, dbValue, fromSetter);
        } catch (Exception e) {
            // A failure while drawing the preview is logged and does not stop the screen.
            Log.e("SignalStepActivity", "Input parse error!");
        }
    }

    public final void syncFreqSelection() {
        // Highlights the active frequency field and dims the other one.
        if (startFreqSelected) {
            startFreqTag.setTextColor(getColor(R.color.white));
            endFreqTag.setTextColor(getColor(R.color.text_symbol_grey));
            startFreqLayout.setBackgroundResource(R.drawable.bg_edittext_gold);
            endFreqLayout.setBackgroundResource(R.drawable.bg_edittext);
        } else {
            startFreqTag.setTextColor(getColor(R.color.text_symbol_grey));
            endFreqTag.setTextColor(getColor(R.color.white));
            startFreqLayout.setBackgroundResource(R.drawable.bg_edittext);
            endFreqLayout.setBackgroundResource(R.drawable.bg_edittext_gold);
        }
        // Throws NumberFormatException if the field does not hold a plain integer. Moving the seek
        // bar fires freqSeekListener, which can clamp the value again.
        int value = Integer.parseInt(startFreqSelected ? startFreqText.getText().toString() : endFreqText.getText().toString());
        freqSeek.setProgress(value - 20);
    }

    public final void syncVolumeUi() {
        // Rereads the real stream volume. If the slider position differs, setProgress fires
        // volumeSeekListener, which writes the same volume back and redraws the wave.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        amplitudeSeek.setProgress(savedVolume);
        if (volumeMode) {
            if (skipNextLabel) {
                skipNextLabel = false;
                return;
            }
            amplitudeText.setText(String.format(getString(R.string.burn_device_volume),
                    PrefsUtil.formatVolume(savedVolume, maxVolume)));
        }
    }

    /**
     * Runs off the UI thread and reads the activity's fields directly. It relies on `playing`
     * being true when it starts, or the loop body never runs.
     */
    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            // A new buffer is made for each run and passed to the generator, which fills it in
            // place.
            samples = new short[1024];
            generator.setStepWaveInfo(waveType, amplitudeDb, stepIndex, freqStart, freqEnd, timeStep, samples);
            // Settings are checked once, before any audio object is created.
            int errorCode = generator.stepCheckParams();
            Log.d("SignalStepActivity", "toneCheckParams:" + timeStep);
            Log.d("SignalStepActivity", "toneCheckParams: result : " + errorCode);
            // A non-zero check result resets the button and returns before any AudioTrack is
            // created.
            if (errorCode != 0) {
                Log.e("SignalStepActivity", "toneCheckParams: e : " + errorCode);
                handler.sendEmptyMessage(PlayHandler.MSG_STOP);
                return;
            }
            // A mono, 16-bit, 44.1 kHz stream that uses the platform's minimum buffer size.
            int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            double lastAmplitude = 0.0;
            try {
                audioTrack.play();
                while (playing) {
                    // Left and right gains are applied on every pass, so ear radio changes take
                    // effect without restarting.
                    audioTrack.setStereoVolume(
                            leftEnabled ? 1.0f : 0.0f,
                            rightEnabled ? 1.0f : 0.0f);
                    // lastAmplitude starts at 0.0, so an amplitudeDb of 0 is never re-sent. Any
                    // other value is sent once before the first buffer and again whenever it
                    // changes.
                    if (lastAmplitude != amplitudeDb) {
                        generator.stepUpdateParams(3, amplitudeDb, samples);
                        lastAmplitude = amplitudeDb;
                    }
                    // When the iterator returns 0 the loop ends, but the buffer just produced is
                    // still written first.
                    if (generator.stepSignalIterator() == 0) {
                        playing = false;
                    }
                    audioTrack.write(samples, 0, samples.length);
                }
            } catch (Exception e) {
                Log.e("SignalStepActivity", "playPCMRecord: e : " + e);
            } finally {
                Log.d("SignalStepActivity", "finally: isPlaying " + playing);
                // Runs whether the loop ended by the flag, by the iterator or by an exception: the
                // button is reset through the handler, and the track is stopped and released.
                handler.sendEmptyMessage(PlayHandler.MSG_STOP);
                audioTrack.stop();
                audioTrack.release();
            }
        }
    }
}
