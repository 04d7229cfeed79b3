/*
 * Plays one generated tone (sine, rectangle or triangle) at a chosen frequency and attenuation on
 * the left, right or both channels, and draws a preview of it. onCreate restores the wave type,
 * frequency and channel from PrefsUtil, wires the seek bars and click listeners, and registers a
 * receiver that follows system music-volume changes. PlaybackRunnable fills a sample buffer
 * through SignalSingleGenerator and streams it to an AudioTrack while the volatile playing flag
 * stays true. The UI thread steers that loop only through shared fields (frequency, amplitudeDb,
 * channel flags, playing), and SinglePlayHandler resets the play button when the loop ends.
 */
package com.midetor.audio.activity;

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

import androidx.appcompat.widget.AppCompatSeekBar;

import app.audio.ui.BaseActivity;
import app.audio.ui.SingleEarTypeClickListener;
import app.audio.ui.SingleCloseClickListener;
import app.audio.ui.SingleRectWaveListener;
import app.audio.ui.SingleFreqInputClickListener;
import app.audio.ui.SinglePlayPauseClickListener;
import app.audio.ui.SingleRightEarListener;
import app.audio.ui.SignalSingleToggleListener;
import app.audio.ui.SingleSineWaveListener;
import app.audio.ui.SingleTriangleWaveListener;
import app.audio.ui.SingleLeftEarListener;
import app.audio.ui.SingleAmplitudeDialogListener;
import app.audio.ui.SingleBothEarsListener;
import app.dialog.BurnDialog;
import app.dialog.InputDialog;

import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.nativeImpl.SignalSingleGenerator;
import com.midetor.audio.view.RoundCornerButton;
import com.midetor.audio.view.SingleWaveView;

import java.lang.ref.WeakReference;

public class SignalSingleActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {

    public View waveSinView, waveRectView, waveTriangleView;
    public AppCompatSeekBar frequencySeek, amplitudeSeek, dbSeek;
    public SignalSingleGenerator generator;
    /**
     * Written on the UI thread and read by the playback loop; the seek bar range gives 20 to 20000
     * Hz.
     */
    public volatile int frequency;
    /**
     * Loop condition of PlaybackRunnable; clearing it from finish, onDestroy, focus loss or the
     * handler ends playback after the current buffer.
     */
    public volatile boolean playing;
    /**
     * volumeMode true labels the amplitude with the device volume, false with the dB attenuation;
     * suppressNextUpdate skips exactly one label refresh in whichever mode is active.
     */
    public boolean volumeMode = true, suppressNextUpdate = false;
    public SinglePlayHandler handler;
    /**
     * waveType 0, 1 and 2 select the sine, rectangle and triangle views; amplitudeDb ranges from
     * -99 to 0, derived from dbSeek.
     */
    public int waveType = 0, amplitudeDb;
    /**
     * Generator wave code, set to 1, 2 or 3 for waveType 0, 1 or 2 in onCreate.
     */
    public int waveMode = 1;
    /**
     * Replaced in onCreate by the real maximum index of the music stream.
     */
    public int currentVolume, maxVolume = 150;
    public AudioManager audioManager;
    public TextView volumeSwitchText, volumeUnitText, volumeMinText, volumeMaxText;
    /**
     * channel 1 is left, 2 is right and any other value is both.
     */
    public int channel = 0, pendingChannel = 0;
    /**
     * Read on each pass of the playback loop to set per-side gain.
     */
    public boolean leftChannel = true, rightChannel = true;
    public RadioButton earLeftButton, earRightButton, earBothButton;
    public InputDialog frequencyDialog, volumeDialog;
    public InputDialog dbDialog;
    public BurnDialog earDialog;
    public TextView currentEarText, frequencyText, amplitudeText;
    public short[] waveBuffer;
    public RoundCornerButton playButton;
    public SingleWaveView waveView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        handler = new SinglePlayHandler(this);
        generator = SignalSingleGenerator.getInstance();
        PrefsUtil.init(this);

        waveView = findViewById(R.id.single_wave);
        View backBtn = findViewById(R.id.back);
        waveSinView = findViewById(R.id.wave_sin);
        waveRectView = findViewById(R.id.wave_rect);
        waveTriangleView = findViewById(R.id.wave_triangle);
        playButton = findViewById(R.id.wave_play_pause);
        currentEarText = findViewById(R.id.current_ear);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.d("SignalSingleActivity", "currentVolume: " + currentVolume);

        frequencyText = findViewById(R.id.wave_frequency);
        frequencyText.setOnClickListener(new SingleFreqInputClickListener(this));
        frequencySeek = findViewById(R.id.frequency_seek);
        // Progress is offset by 20, so progress 980 means 1000 Hz and the maximum of 19980 means
        // 20000 Hz.
        frequencySeek.setMax(19980);
        frequencySeek.setOnSeekBarChangeListener(frequencyListener);

        amplitudeSeek = findViewById(R.id.amplitude_seek);
        // The amplitude bar maps one-to-one onto the music stream's volume index.
        amplitudeSeek.setMax(maxVolume);
        amplitudeSeek.setProgress(currentVolume);
        amplitudeSeek.setOnSeekBarChangeListener(volumeListener);

        amplitudeText = findViewById(R.id.wave_amplitude);
        amplitudeText.setOnClickListener(new SingleAmplitudeDialogListener(this));
        // An unknown stored type highlights sine and leaves waveMode at 1, while waveType keeps
        // the stored number.
        waveType = PrefsUtil.getInt("key_type_single", 0);
        switch (waveType) {
            case 0:
            default:
                waveSinView.setBackgroundResource(R.drawable.btn_gold);
                break;
            case 1:
                waveRectView.setBackgroundResource(R.drawable.btn_gold);
                waveMode = 2;
                break;
            case 2:
                waveTriangleView.setBackgroundResource(R.drawable.btn_gold);
                waveMode = 3;
                break;
        }
        frequency = PrefsUtil.getInt("key_freq_single", 1000);
        // frequencyListener is already attached, so a changed progress runs updateWave before
        // dbSeek exists; this holds only while volumeMode keeps its initial true. The default of
        // 1000 Hz gives progress 980.
        frequencySeek.setProgress(frequency - 20);
        frequencyText.setText(String.valueOf(frequency));

        // attenuation db
        dbSeek = findViewById(R.id.db_seek);
        // Range 0..99 with progress 99 means 0 dB, matching amplitudeDb's default; the listener is
        // attached afterwards, so this set fires no callback.
        dbSeek.setMax(99);
        dbSeek.setProgress(99);
        dbSeek.setOnSeekBarChangeListener(dbListener);

        volumeSwitchText = findViewById(R.id.volume_switch);
        volumeUnitText = findViewById(R.id.volume_unit);
        volumeMinText = findViewById(R.id.volume_min);
        volumeMaxText = findViewById(R.id.volume_max);
        volumeSwitchText.setOnClickListener(new SignalSingleToggleListener(this));

        updateVolumeLabel();
        // click start
        backBtn.setOnClickListener(new SingleCloseClickListener(this));
        waveSinView.setOnClickListener(new SingleSineWaveListener(this));
        waveRectView.setOnClickListener(new SingleRectWaveListener(this));
        waveTriangleView.setOnClickListener(new SingleTriangleWaveListener(this));

        // 获取保存的声道值
        pendingChannel = channel = PrefsUtil.getInt("key_channel_single", 0);
        // The ear radio buttons live in this separately inflated view, which
        // SingleEarTypeClickListener receives, not in the activity layout.
        View channelView = View.inflate(this, R.layout.view_ear_list, null);
        earLeftButton = channelView.findViewById(R.id.ear_left);
        earRightButton = channelView.findViewById(R.id.ear_right);
        earBothButton = channelView.findViewById(R.id.ear_both);
        switch (channel) {
            case 1:
                earLeftButton.setChecked(true);
                leftChannel = true;
                rightChannel = false;
                currentEarText.setText(R.string.sound_left);
                break;
            case 2:
                earRightButton.setChecked(true);
                leftChannel = false;
                rightChannel = true;
                currentEarText.setText(R.string.sound_right);
                break;
            default:
                earBothButton.setChecked(true);
                leftChannel = true;
                rightChannel = true;
                currentEarText.setText(R.string.sound_both);
                break;
        }

        earLeftButton.setOnClickListener(new SingleLeftEarListener(this));
        earRightButton.setOnClickListener(new SingleRightEarListener(this));
        earBothButton.setOnClickListener(new SingleBothEarsListener(this));
        findViewById(R.id.current_ear_choose).setOnClickListener(new SingleEarTypeClickListener(this, channelView));

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        if (volumeReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeReceiver, filter);
        }
        playButton.setOnClickListener(new SinglePlayPauseClickListener(this));
        updateWave();
    }

    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Other streams, and a missing extra reported as -1, are ignored.
                int type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (AudioManager.STREAM_MUSIC == type) {
                    Log.d("SignalSingleActivity", "VOLUME_CHANGED_ACTION");
                    // Guards a broadcast that arrives before onCreate has bound the label views.
                    if (null == volumeSwitchText) {
                        return;
                    }
                    updateVolumeLabel();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Only the dB value is saved in dB mode; a device volume is held by the system instead.
        PrefsUtil.putInt("key_type_single", waveType);
        PrefsUtil.putInt("key_freq_single", frequency);
        if (!volumeMode) {
            PrefsUtil.putInt("key_amplitude_single", amplitudeDb);
        }
        // Open input dialogs are closed so none stays up over a paused screen.
        if (frequencyDialog != null) {
            frequencyDialog.dismiss();
        }
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        if (dbDialog != null) {
            dbDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The loop sees the cleared flag at its next check and then stops and releases the track.
        playing = false;
        waveBuffer = null;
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

    public final void updateVolumeLabel() {
        // Re-reads the stream because a hardware key or setStreamVolume may have moved it; a
        // changed progress re-enters volumeListener, which writes the same index back and redraws.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        amplitudeSeek.setProgress(currentVolume);
        if (volumeMode) {
            // The flag is consumed here so only one refresh is skipped.
            if (suppressNextUpdate) {
                suppressNextUpdate = false;
            } else {
                amplitudeText.setText(String.format(getString(R.string.burn_device_volume), PrefsUtil.formatVolume(currentVolume, maxVolume)));
            }
        }
    }

    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            // 1024 mono samples per write, about 23 ms of sound at 44100 Hz.
            waveBuffer = new short[1024];
            generator.setSingleWaveInfo(waveMode, amplitudeDb, frequency, waveBuffer);
            // A nonzero code resets the play button through the handler and returns before any
            // AudioTrack exists.
            int errorCode = generator.toneCheckParams();
            if (errorCode != 0) {
                Log.e("SignalSingleActivity", "toneCheckParams: e : " + errorCode);
                handler.sendEmptyMessage(1001);
                return;
            }

            // 44100 Hz mono 16-bit PCM in stream mode, matching the short samples written below.
            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The track buffer uses the platform minimum for this format.
            AudioTrack player = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            try {
                player.play();
                // lastAmplitude starts at 0, matching the 0 dB already passed to
                // setSingleWaveInfo; lastFrequency starts at 0, below any reachable frequency, so
                // the first pass always pushes it.
                int lastAmplitude = 0;
                int lastFrequency = 0;
                while (playing) {
                    // Gain is 1 or 0 per side and is re-applied every pass, so an ear change takes
                    // effect within one buffer.
                    player.setStereoVolume(leftChannel ? 1 : 0, rightChannel ? 1 : 0);
                    // Parameters are pushed to the generator only when the shared value has
                    // changed since the last pass.
                    if (lastFrequency != frequency) {
                        generator.toneUpdateParams(4, frequency, waveBuffer);
                        lastFrequency = frequency;
                    }
                    if (lastAmplitude != amplitudeDb) {
                        generator.toneUpdateParams(3, amplitudeDb, waveBuffer);
                        lastAmplitude = amplitudeDb;
                    }
                    // The generator refills waveBuffer in place, and the stream-mode write blocks
                    // until queued, which paces the loop at the playback rate.
                    generator.toneSignalIterator();
                    player.write(waveBuffer, 0, waveBuffer.length);
                }
            } catch (Exception e) {
                Log.e("SignalSingleActivity", "playPCMRecord: e : " + e);
            } finally {
                Log.d("SignalSingleActivity", "finally: isPlaying " + playing);
                // Sent on every exit, normal or exceptional, so the button always returns to its
                // play state before the track is stopped and released.
                handler.sendEmptyMessage(1001);
                player.stop();
                player.release();
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient and permanent loss both stop playback; nothing restarts it when focus returns.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            playing = false;
        }
    }

    public static class SinglePlayHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the activity alive.
         */
        public WeakReference<SignalSingleActivity> activityRef;

        public SinglePlayHandler(SignalSingleActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SignalSingleActivity act = activityRef.get();
            // Only message 1001 is handled, and it is ignored once the activity has been
            // collected.
            if ((null != act) && (1001 == msg.what)) {
                act.playing = false;
                act.playButton.setText(R.string.wave_play);
            }
        }
    }

    public final SeekBar.OnSeekBarChangeListener frequencyListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0..19980 maps to 20..20000 Hz.
            frequency = progress + 20;
            frequencyText.setText(String.valueOf(frequency));
            updateWave();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public final SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Writes straight to the system music volume with no flags, so no system volume panel
            // appears.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            updateWave();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public final SeekBar.OnSeekBarChangeListener dbListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 计算分贝值
            amplitudeDb = progress - 99;
            updateWave();
            if (!volumeMode) {
                if (suppressNextUpdate) {
                    suppressNextUpdate = false;
                } else {
                    // Zero is shown as "-0" so the label still reads as an attenuation.
                    String dbStr = amplitudeDb == 0 ? "-0" : String.valueOf(amplitudeDb);
                    amplitudeText.setText(String.format(getString(R.string.burn_device_db), dbStr));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public final void updateWave() {
        frequency = frequencySeek.getProgress() + 20;
        // The preview amplitude scales -30 by the active bar's fraction: volume 75 of 150 gives
        // -15, and dB progress 99 gives -30.
        float amp = -30F;
        if (volumeMode) {
            amp *= amplitudeSeek.getProgress();
            amp /= maxVolume;
        } else {
            amp *= dbSeek.getProgress();
            amp /= 99;
        }
        try {
            waveView.waveType = waveType;
            // One unit per 500 Hz, so 1000 Hz draws at scale 2.0.
            waveView.frequencyScale = frequency / 500.0F;
            // Triangle uses 3.75 times amp and the other shapes 6 times, so amp -30 gives -112.5
            // or -180; peakHeight is always 6 times amp.
            waveView.amplitude = 2 == waveType ? amp * 3.75F : 6.0F * amp;
            waveView.offset = -45.0F;
            waveView.peakHeight = 6.0F * amp;
            waveView.invalidate();
        } catch (Exception e) {
            Log.e("SignalSingleActivity", "Input parse error!");
        }
    }
}
