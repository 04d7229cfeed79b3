/*
 * Plays generated pink or white noise through an AudioTrack, with left, right or both ears
 * enabled, and shows and sets the music stream volume through a seek bar. PlaybackTask hands a
 * 1024-sample buffer to SignalNoiseGenerator and writes it to the track while the volatile
 * isPlaying flag stays true. The UI thread clears that flag on finish, destroy or loss of audio
 * focus. When the loop ends it posts MSG_STOP to ActivityHandler, which resets the play button.
 * Volume broadcasts for the music stream and the seek bar keep the system volume and the display
 * in step.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.audio.ui.BaseActivity;
import app.audio.ui.NoiseCloseClickListener;
import app.audio.ui.NoiseEarTypeClickListener;
import app.audio.ui.NoiseBothEarsListener;
import app.audio.ui.NoiseRightEarListener;
import app.audio.ui.NoisePlayListener;
import app.audio.ui.NoiseLeftEarListener;
import app.audio.ui.NoiseVolumeClickListener;
import app.audio.ui.PinkNoiseClickListener;
import app.audio.ui.WhiteNoiseClickListener;
import app.dialog.BurnDialog;
import app.dialog.InputDialog;
import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.nativeImpl.SignalNoiseGenerator;
import com.midetor.audio.view.RoundCornerButton;

import java.lang.ref.WeakReference;

public class NoiseActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {
    // 11 selects pink noise, anything else white noise
    public int noiseType = 11;
    public int currentVolume;
    /**
     * 150 is only a starting value; onCreate replaces it with the music stream's maximum before
     * the seek bar uses it.
     */
    public int maxVolume = 150;
    /**
     * Read by PlaybackTask on every loop pass, so a change takes effect from the next buffer.
     */
    public boolean leftChannel = true, rightChannel = true;
    private static final int MSG_STOP = 1001;
    /**
     * volatile so the playback thread sees writes made on the UI thread; the loop keeps running
     * only while it is true.
     */
    public volatile boolean isPlaying;
    /**
     * Created in onCreate on the main thread, so its messages are handled there; it is how the
     * playback thread reaches the button.
     */
    public ActivityHandler handler;
    /**
     * Loaded from key_channel_single: 1 means left only, 2 right only, any other value both ears.
     */
    public int channelMode = 0;
    public AudioManager audioManager;
    public BurnDialog earDialog;
    public int pendingChannel = 0;
    /**
     * When true, the next updateVolumeDisplay still moves the seek bar but skips the text and
     * clears the flag, so it suppresses exactly one text update.
     */
    public boolean suppressVolumeUpdate = false;
    public RoundCornerButton playPauseButton;
    public View pinkNoiseButton;
    public View whiteNoiseButton;
    public InputDialog volumeDialog;
    public RadioButton leftEarButton;
    public RadioButton rightEarButton;
    public RadioButton bothEarButton;
    public ImageView waveImage;
    public AppCompatSeekBar amplitudeSeekBar;
    public TextView amplitudeText;
    public TextView earLabel;
    public short[] audioBuffer;
    public SignalNoiseGenerator noiseGenerator;

    @Override
    public void finish() {
        super.finish();
        // Clearing the flag here makes the loop exit after its current write, even before the
        // activity is destroyed.
        isPlaying = false;
        audioBuffer = null;
    }

    public static class ActivityHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are queued; a message
         * that arrives after that is dropped.
         */
        public WeakReference<NoiseActivity> activityWeakReference;

        public ActivityHandler(NoiseActivity activity) {
            activityWeakReference = new WeakReference<NoiseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoiseActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (msg.what == MSG_STOP) {
                    activity.isPlaying = false;
                    // Runs on the main thread after the loop has ended or its parameter check has
                    // failed, so the button always returns to its play label.
                    activity.playPauseButton.setText(R.string.wave_play);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise);
        handler = new ActivityHandler(this);
        this.noiseGenerator = SignalNoiseGenerator.getInstance();
        PrefsUtil.initBluetooth(this);
        findViewById(R.id.back).setOnClickListener(new NoiseCloseClickListener(this));
        playPauseButton = findViewById(R.id.wave_play_pause);
        earLabel = findViewById(R.id.current_ear);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        pendingChannel = channelMode = PrefsUtil.getInt("key_channel_single", 0);
        // The ear radio buttons live in a separately inflated view that is handed to the ear
        // dialog listener, not in the activity layout.
        View dialogView = View.inflate(this, R.layout.view_ear_list, null);
        leftEarButton = dialogView.findViewById(R.id.ear_left);
        rightEarButton = dialogView.findViewById(R.id.ear_right);
        bothEarButton = dialogView.findViewById(R.id.ear_both);
        // Example: a saved value of 2 checks the right-ear button, mutes the left channel and
        // shows the right-ear label; 0 or any unknown value falls through to both ears.
        switch (channelMode) {
            case 1:
                leftEarButton.setChecked(true);
                leftChannel = true;
                rightChannel = false;
                earLabel.setText(R.string.sound_left);
                break;
            case 2:
                rightEarButton.setChecked(true);
                leftChannel = false;
                rightChannel = true;
                earLabel.setText(R.string.sound_right);
                break;
            default:
                bothEarButton.setChecked(true);
                leftChannel = true;
                rightChannel = true;
                earLabel.setText(R.string.sound_both);
                break;
        }
        leftEarButton.setOnClickListener(new NoiseLeftEarListener(this));
        rightEarButton.setOnClickListener(new NoiseRightEarListener(this));
        bothEarButton.setOnClickListener(new NoiseBothEarsListener(this));
        findViewById(R.id.current_ear_choose).setOnClickListener(new NoiseEarTypeClickListener(this, dialogView));

        // The receiver field is assigned at its declaration, so it is registered here and
        // unregistered again in onDestroy.
        if (null != volumeReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeReceiver, filter);
        }
        playPauseButton.setOnClickListener(new NoisePlayListener(this));
        amplitudeText = findViewById(R.id.wave_amplitude);
        amplitudeText.setOnClickListener(new NoiseVolumeClickListener(this));
        amplitudeSeekBar = findViewById(R.id.amplitude_seek);
        amplitudeSeekBar.setMax(maxVolume);
        amplitudeSeekBar.setProgress(currentVolume);
        // The listener is attached after max and progress are set, so the initial progress does
        // not write the stream volume back.
        amplitudeSeekBar.setOnSeekBarChangeListener(volumeSeekListener);
        noiseType = PrefsUtil.getInt("key_type_noise", 11);
        waveImage = findViewById(R.id.wave_back);
        pinkNoiseButton = findViewById(R.id.noise_pink);
        whiteNoiseButton = findViewById(R.id.noise_white);
        // Only the selected noise button gets the gold background; the other keeps its background
        // from the layout.
        if (11 == this.noiseType) {
            pinkNoiseButton.setBackgroundResource(R.drawable.btn_gold);
            waveImage.setImageResource( R.drawable.noise_pink);
        } else {
            whiteNoiseButton.setBackgroundResource(R.drawable.btn_gold);
            waveImage.setImageResource(R.drawable.noise_white);
        }
        pinkNoiseButton.setOnClickListener(new PinkNoiseClickListener(this));
        whiteNoiseButton.setOnClickListener(new WhiteNoiseClickListener(this));
        // Fills the volume label once at start; later updates come from the volume broadcast.
        this.updateVolumeDisplay();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish, as on rotation, also ends its playback loop.
        isPlaying = false;
        if (null != volumeReceiver) {
            unregisterReceiver(volumeReceiver);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gain does nothing, so playback stopped by a loss is not resumed; both permanent and
        // transient loss end the loop by clearing isPlaying.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                isPlaying = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                isPlaying = false;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause so the next onCreate restores the last chosen noise type.
        PrefsUtil.putInt("key_type_noise", noiseType);
        if (null != volumeDialog) {
            volumeDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class PlaybackTask implements Runnable {
        @Override
        public void run() {
            // The buffer is kept in the field too, and the loop rereads that field for each write.
            short[] buffer = audioBuffer = new short[1024];
            noiseGenerator.setNoiseWaveInfo(noiseType, 0.0, buffer);
            int ret = noiseGenerator.noiseCheckParams();
            // This check happens before the try block. A nonzero result sends MSG_STOP and returns
            // without creating a track.
            if (ret != 0) {
                Log.e("NoiseActivity", "noiseCheckParams: e : " + ret);
                handler.sendEmptyMessage(MSG_STOP);
                return;
            }
            // Mono, 44,100 Hz, 16-bit PCM, streaming, with the smallest buffer the platform
            // accepts; each 1024-sample write holds about 23 ms of sound (1024 / 44100).
            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            try {
                audioTrack.play();
                // isPlaying is checked once per buffer, so after it is cleared at most the write
                // in progress completes before the loop exits.
                while (isPlaying) {
                    float leftChannelGain = 0f;
                    float rightChannelGain = 0f;
                    if (leftChannel) {
                        leftChannelGain = 1f;
                    }
                    if (rightChannel) {
                        rightChannelGain = 1f;
                    }
                    // The gains act as per-ear mutes and are reapplied every pass: with
                    // channelMode 1, leftChannel is true and rightChannel false, giving gains 1
                    // and 0, so only the left side is heard.
                    audioTrack.setStereoVolume(leftChannelGain, rightChannelGain);
                    noiseGenerator.noiseSignalIterator();
                    short[] samples = audioBuffer;
                    // The loop writes whatever the shared buffer holds after each generator step.
                    audioTrack.write(samples, 0, samples.length);
                }
            } catch (Exception e) {
                Log.e("NoiseActivity", "playPCMRecord: e : " + e);
            } finally {
                Log.d("NoiseActivity", "finally: isPlaying " + isPlaying);
                // 通知UI线程
                handler.sendEmptyMessage(MSG_STOP);
                audioTrack.stop();
                audioTrack.release();
            }
        }
    }

    public final void updateVolumeDisplay() {
        // The level is read back from the system, so the display shows the stream's actual volume
        // rather than the last value requested.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        amplitudeSeekBar.setProgress(currentVolume);
        if (suppressVolumeUpdate) {
            suppressVolumeUpdate = false;
            return;
        }
        String volumeText = String.format(getString(R.string.burn_device_volume), PrefsUtil.formatVolume(currentVolume, maxVolume));
        amplitudeText.setText(volumeText);
    }

    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Volume-changed broadcasts arrive for every stream; only music stream changes refresh
            // the display, and a missing stream extra reads as -1 and is ignored.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (stream != AudioManager.STREAM_MUSIC) {
                    return;
                }
                Log.d("NoiseActivity", "VOLUME_CHANGED_ACTION");
                updateVolumeDisplay();
            }
        }
    };
    public final SeekBar.OnSeekBarChangeListener volumeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is ignored, so any progress change, including setProgress from
            // updateVolumeDisplay, writes that level to the music stream; flags 0 means no system
            // volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

}
