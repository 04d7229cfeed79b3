/*
 * Drives a frequency-sweep test screen: seek bars and dialogs set the start and end frequency,
 * sweep time, wave shape, output ear and level, and a background task streams the generated sweep
 * through an AudioTrack. onCreate restores saved settings and wires the controls, and onPause
 * writes them back under the same keys. The volatile playing flag is shared between the UI thread
 * and the playback task. Clearing it from stopPlayback, finish, onDestroy or an audio-focus loss
 * ends the write loop, whose finally block posts message 1001 to PlaybackHandler so the play
 * button is reset on the main thread. updateWave keeps the preview wave view in step with the
 * chosen shape and level.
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
import app.audio.ui.FinishClickListener;
import app.audio.ui.SweepFreqEndClickListener;
import app.audio.ui.SignalSweepTimeListener;
import app.audio.ui.SignalSweepToggleListener;
import app.audio.ui.SweepFreqStartClickListener;
import app.audio.ui.SweepEndTagClickListener;
import app.audio.ui.SweepSineWaveListener;
import app.audio.ui.SweepStartTagClickListener;
import app.audio.ui.SweepBothEarsListener;
import app.audio.ui.AmplitudeEditClickListener;
import app.audio.ui.SweepEarTypeClickListener;
import app.audio.ui.SweepRectWaveListener;
import app.audio.ui.SweepLeftEarListener;
import app.audio.ui.SweepRightEarListener;
import app.audio.ui.SweepTriangleWaveListener;
import app.audio.ui.SweepPlayToggleListener;

import app.net.ToastUtils;
import app.util.PrefsUtil;
import app.dialog.BurnDialog;
import app.dialog.InputDialog;

import com.midetor.audio.R;
import com.midetor.audio.nativeImpl.SeniorWaveView;
import com.midetor.audio.nativeImpl.SignalSweepGenerator;
import com.midetor.audio.view.RoundCornerButton;

import java.lang.ref.WeakReference;

public class SignalSweepActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Wave shape code: 4, 5 and 6 match the sine, rect and triangle buttons highlighted in
     * onCreate; it is passed both to the generator and to the preview view.
     */
    public int waveType = 4;
    /**
     * Per-ear flags that the playback loop reads on each pass to set that side's gain to 1 or 0 on
     * the mono track.
     */
    public boolean leftEnabled = true;
    public boolean rightEnabled = true;

    /**
     * Through the seek bars here, startFreq and endFreq stay within 20 to 20000 and sweepTime
     * within 3 to 30; amplitudeDb changes only when a drag on dbSeek ends, as its progress minus
     * 99.
     */
    public int startFreq, endFreq, amplitudeDb, sweepTime;
    /**
     * Replaced in onCreate by the music stream's maximum volume; it bounds amplitudeSeek and
     * scales the preview level.
     */
    public int maxVolume = 150;
    public SignalSweepGenerator sweepGenerator;
    /**
     * Volatile because the playback task reads it in its loop while the UI thread, the focus
     * callback and lifecycle methods clear it.
     */
    public volatile boolean playing;

    public PlaybackHandler handler;
    /**
     * Created in onCreate, so the no-argument Handler constructor binds it to the main looper and
     * the label update runs on the UI thread even though the playback thread sends the message.
     * The weak reference lets a message that arrives after the screen is gone do nothing.
     */
    public static class PlaybackHandler extends Handler {
        public WeakReference<SignalSweepActivity> activityRef;

        public PlaybackHandler(SignalSweepActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            SignalSweepActivity instance = activityRef.get();
            if (instance != null) {
                if (msg.what == 1001) {
                    instance.playing = false;
                    instance.playButton.setText(R.string.wave_play);
                }
            }
        }
    }

    /*UI control begin*/
    public SeniorWaveView waveView;
    public RoundCornerButton playButton;//播放状态

    public TextView currentEarText;//目前播放耳机

    public View sinWaveView;//正弦波
    public View rectWaveView;//方波
    public View waveTriangle;//三角波

    public AudioManager audioManager;//音量控制
    public int savedVolume;


    public AppCompatSeekBar freqSeek;//频率选择
    public TextView startFreqText;
    public TextView startFreqTag;
    public View startFreqLayout;
    public TextView endFreqText;
    public TextView endFreqTag;
    public View endFreqLayout;

    /**
     * Chooses which end of the sweep the single freqSeek edits; updateFreqSelection moves the bar
     * to that end's current value.
     */
    public boolean startSelected = true;

    public InputDialog timeDialog;
    public InputDialog endFreqDialog;
    public InputDialog startFreqDialog;

    public InputDialog dbDialog;
    public InputDialog volumeDialog;

    public BurnDialog earDialog;

    public AppCompatSeekBar amplitudeSeek;//振幅选择

    public TextView amplitudeText;
    public AppCompatSeekBar dbSeek;
    //音量切换
    public TextView volumeSwitch;
    public TextView volumeUnit;
    public TextView volumeMin;
    public TextView volumeMax;
    //耳机按钮
    public RadioButton leftEarButton;
    public RadioButton rightEarButton;
    public RadioButton bothEarButton;

    /**
     * True when the level comes from the hardware music volume on amplitudeSeek, false when it
     * comes from the software dB level on dbSeek; it picks the source in updateWave and which
     * label is refreshed.
     */
    public boolean amplitudeByVolume = true;

    public AppCompatSeekBar timeSeek;//时间选择
    public TextView timeText;

    /**
     * 1 means left only, 2 right only, and any other saved code is treated as both ears.
     */
    public int channelMode = 0;//声道选择标志位

    /*end*/
    public short[] sweepBuffer;
    public int pendingChannel = 0;

    /**
     * One-shot: whichever of dbListener or updateVolume next sees it true clears it and skips a
     * single label refresh.
     */
    public boolean skipDbText = false;//从db seekbar调节音量的时候影响文本刷新
    /**
     * Does nothing unless playing. Clearing the flag lets the playback loop leave after its
     * current write, and its finally block then posts 1001 as well.
     */
    public final void stopPlayback() {
        if (playing) {
            playing = false;
            sweepBuffer = null;
            if (playButton != null) {
                playButton.setText(R.string.wave_play);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners are attached only after the initial setProgress calls they must not react to,
        // and endFreq is read before freqSeek is moved.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweep);
        handler = new PlaybackHandler(this);
        sweepGenerator = SignalSweepGenerator.getInstance();
        PrefsUtil.init(this);

        waveView = findViewById(R.id.sweep_wave);

        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));

        playButton = findViewById(R.id.wave_play_pause);
        currentEarText = findViewById(R.id.current_ear);


        sinWaveView = findViewById(R.id.wave_sin);//选择波形
        rectWaveView = findViewById(R.id.wave_rect);
        waveTriangle = findViewById(R.id.wave_triangle);

        //音量控制
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Current music volume, used below as amplitudeSeek's starting position.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//音乐类型最大音量


        //频率选择
        freqSeek = findViewById(R.id.frequency_seek);
        // Progress 0 to 19980 becomes 20 to 20000 by adding 20 in freqSeekListener.
        freqSeek.setMax(19980);
        freqSeek.setOnSeekBarChangeListener(freqSeekListener);

        startFreqText = findViewById(R.id.start_freq);
        startFreqTag = findViewById(R.id.start_freq_tag);
        startFreqLayout = findViewById(R.id.start_freq_layout);
        endFreqText = findViewById(R.id.end_freq);
        endFreqTag = findViewById(R.id.end_freq_tag);
        endFreqLayout = findViewById(R.id.end_freq_layout);

        startFreqText.setOnClickListener(new SweepFreqStartClickListener(this));
        startFreqTag.setOnClickListener(new SweepStartTagClickListener(this));
        endFreqText.setOnClickListener(new SweepFreqEndClickListener(this));
        endFreqTag.setOnClickListener(new SweepEndTagClickListener(this));
        //振幅控制
        amplitudeSeek = findViewById(R.id.amplitude_seek);
        amplitudeSeek.setMax(maxVolume);

        // volumeListener is attached only after this, so the initial progress does not call
        // setStreamVolume.
        amplitudeSeek.setProgress(savedVolume);//使用芯片音量
        amplitudeSeek.setOnSeekBarChangeListener(volumeListener);
        amplitudeText = findViewById(R.id.wave_amplitude);

        dbSeek = findViewById(R.id.db_seek);
        // dbSeek spans 0 to 99, read as -99 to 0 dB; it starts at 99 (0 dB) before dbListener is
        // attached, so this first set does not reach the listener.
        dbSeek.setMax(99);

        dbSeek.setProgress(99);
        dbSeek.setOnSeekBarChangeListener(dbListener);

        //音量切换
        volumeSwitch = findViewById(R.id.volume_switch);
        volumeUnit = findViewById(R.id.volume_unit);
        volumeMin = findViewById(R.id.volume_min);
        volumeMax = findViewById(R.id.volume_max);
        volumeSwitch.setOnClickListener(new SignalSweepToggleListener(this));
        updateVolume();
        amplitudeText.setOnClickListener(new AmplitudeEditClickListener(this));

        //时间
        timeText = findViewById(R.id.wave_time);
        timeText.setOnClickListener(new SignalSweepTimeListener(this));
        timeSeek = findViewById(R.id.time_seek);
        // Progress 0 to 27 becomes a sweep time of 3 to 30 in timeListener.
        timeSeek.setMax(27);
        timeSeek.setOnSeekBarChangeListener(timeListener);

        waveType = PrefsUtil.getInt("key_type_sweep", 4);
        View currentWave = sinWaveView;

        // A code other than 4, 5 or 6 leaves the sine button highlighted while waveType keeps the
        // stored code.
        switch (waveType) {
            case 4:
                currentWave = sinWaveView;
                break;
            case 5:
                currentWave = rectWaveView;
                break;
            case 6:
                currentWave = waveTriangle;
                break;
        }
        currentWave.setBackgroundResource(R.drawable.btn_gold);

        startFreq = PrefsUtil.getInt("key_freq_sweep_start", 20);
        // endFreq must be loaded before freqSeek.setProgress below. That call fires
        // freqSeekListener, which compares startFreq against endFreq and would clamp against 0.
        endFreq = PrefsUtil.getInt("key_freq_sweep_end", 20000);
        sweepTime = PrefsUtil.getInt("key_time_sweep", 5);

        startFreqText.setText(String.valueOf(startFreq));
        endFreqText.setText(String.valueOf(endFreq));
        // With startSelected true this goes through freqSeekListener, which sets startFreq from
        // the bar and keeps it below endFreq; e.g. a stored start of 1000 gives progress 980.
        freqSeek.setProgress(startFreq - 20);
        timeText.setText(String.valueOf(sweepTime));
        // E.g. a stored time of 5 gives progress 2.
        timeSeek.setProgress(sweepTime - 3);

        sinWaveView.setOnClickListener(new SweepSineWaveListener(this));
        rectWaveView.setOnClickListener(new SweepRectWaveListener(this));
        waveTriangle.setOnClickListener(new SweepTriangleWaveListener(this));

        pendingChannel = channelMode = PrefsUtil.getInt("key_channel_sweep", 0);
        View view = View.inflate(this, R.layout.view_ear_list, null);
        leftEarButton = view.findViewById(R.id.ear_left);
        rightEarButton = view.findViewById(R.id.ear_right);
        bothEarButton = view.findViewById(R.id.ear_both);
        switch (channelMode) {
            default:
                bothEarButton.setChecked(true);
                leftEnabled = true;
                rightEnabled = true;
                currentEarText.setText(R.string.sound_both);
                break;
            case 1:
                leftEarButton.setChecked(true);

                leftEnabled = true;
                rightEnabled = false;
                currentEarText.setText(R.string.sound_left);
                break;
            case 2:
                rightEarButton.setChecked(true);

                leftEnabled = false;
                rightEnabled = true;
                currentEarText.setText(R.string.sound_right);
                break;
        }



        leftEarButton.setOnClickListener(new SweepLeftEarListener(this));
        rightEarButton.setOnClickListener(new SweepRightEarListener(this));
        bothEarButton.setOnClickListener(new SweepBothEarsListener(this));
        // The ear dialog listener receives the radio-button view inflated above, whose buttons
        // were checked to match the saved channel.
        findViewById(R.id.current_ear_choose).setOnClickListener(new SweepEarTypeClickListener(this, view));

        if (volumeReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            registerReceiver(volumeReceiver, filter);
        }

        playButton.setOnClickListener(new SweepPlayToggleListener(this));
        updateVolume();
        // Passing true makes the preview refresh its frequency as well, unlike the level
        // listeners, which pass false.
        updateWave(true);
    }

    /**
     * Reacts only to volume changes on the music stream, such as those from the hardware keys, and
     * resyncs amplitudeSeek and its label through updateVolume.
     */
    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    Log.d("SignalSweepActivity", "VOLUME_CHANGED_ACTION");
                    if (volumeSwitch == null) {
                        return;
                    }
                    updateVolume();
                }
            }
        }
    };

    public final SeekBar.OnSeekBarChangeListener freqSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The value goes to whichever end startSelected points at. If it reaches the other
            // end, the bar is moved one step inside it, which re-enters this listener and
            // overwrites the value and label; e.g. with endFreq 1000 and a start drag to 1200,
            // progress becomes 979 and startFreq 999.
            int frequency = progress + 20;
            if (startSelected) {
                startFreq = progress + 20;
                startFreqText.setText(String.valueOf(frequency));
                if (startFreq >= endFreq) {
                    //先改频率，再改seek条进度
                    freqSeek.setProgress(endFreq - 1 - 20);
                    ToastUtils.showToastOnMainThread(getString(R.string.wave_freq_start_check));
                    return;
                }
            } else {
                endFreq = progress + 20;
                endFreqText.setText(String.valueOf(frequency));
                if (endFreq <= startFreq) {
                    freqSeek.setProgress(startFreq + 1 - 20);
                    ToastUtils.showToastOnMainThread(getString(R.string.wave_freq_end_check));
                    return;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A running sweep stops once a frequency drag ends, not on every step of it.
            stopPlayback();
        }
    };
    //控制硬件音量
    public final SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every change, including the resync from updateVolume, writes the music stream volume
            // with no flags, so no system volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    progress, 0);
            updateWave(false);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    //软件音量
    public final SeekBar.OnSeekBarChangeListener dbListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 to 99 becomes -99 to 0 dB, with 0 shown as "-0"; the label only follows
            // dbSeek while dB mode is active.
            int db = progress - 99;
            updateWave(false);
            if (!amplitudeByVolume) {
                if (skipDbText) {
                    skipDbText = false;
                    return;
                }
                String text;
                if (db == 0) {
                    text = "-0";
                } else {
                    text = String.valueOf(db);
                }
                amplitudeText.setText(String.format(getString(R.string.burn_device_db), text));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The playback loop watches amplitudeDb, so a running sweep picks up the new level
            // once, at the end of the drag.
            amplitudeDb = seekBar.getProgress() - 99;
            PrefsUtil.putInt("key_amplitude_sweep", amplitudeDb);
        }
    };

    public final SeekBar.OnSeekBarChangeListener timeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sweepTime = progress + 3;
            timeText.setText(String.valueOf(sweepTime));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // As with the frequency bar, a finished time drag stops any running sweep.
            stopPlayback();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Clearing playing lets a running playback task leave its loop when the screen closes.
        playing = false;
        sweepBuffer = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Either kind of focus loss ends the playback loop; other focus changes are ignored, so
        // playback never resumes by itself.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS://焦点丢失
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {//焦点暂时丢失
                playing = false;
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish, as on rotation, also ends its playback loop.
        playing = false;
        // Pairs with the registration in onCreate.
        if (volumeReceiver != null) {
            unregisterReceiver(volumeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes back the values onCreate reads; amplitudeDb is saved here only in dB mode.
        PrefsUtil.putInt("key_type_sweep", waveType);
        PrefsUtil.putInt("key_freq_sweep_start", startFreq);
        PrefsUtil.putInt("key_freq_sweep_end", endFreq);
        PrefsUtil.putInt("key_time_sweep", sweepTime);
        if (!amplitudeByVolume) {
            PrefsUtil.putInt("key_amplitude_sweep", amplitudeDb);
        }
        // Dismisses whichever input dialogs have been created, so none stays open over a paused
        // screen.
        if (startFreqDialog != null) {
            startFreqDialog.dismiss();
        }
        if (endFreqDialog != null) {
            endFreqDialog.dismiss();
        }
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        if (dbDialog != null) {
            dbDialog.dismiss();
        }
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public final void updateWave(boolean updateFreq) {
        float amplitude;
        if (amplitudeByVolume) {
            // Both modes map their bar onto 0 to -30 for the preview: e.g. volume 5 of 15 gives 5
            // * -30 / 15 = -10, and dbSeek at 99 gives -30.
            amplitude = amplitudeSeek.getProgress() * -30f / maxVolume;
        } else {
            amplitude = dbSeek.getProgress() * -30f / 99;
        }
        // A failure inside the preview view is logged and otherwise ignored.
        try {
            waveView.setWaveInfo(waveType, amplitude, updateFreq);
        } catch (Exception e) {
            Log.e("SignalSweepActivity", "Input parse error!");
        }
    }

    public final void updateFreqSelection() {
        TextView selectedTextView;
        if (startSelected) {
            selectedTextView = startFreqText;
            startFreqTag.setTextColor(getColor(R.color.white));
            endFreqTag.setTextColor(getColor(R.color.text_symbol_grey));
            startFreqLayout.setBackgroundResource(R.drawable.bg_edittext_gold);
            endFreqLayout.setBackgroundResource(R.drawable.bg_edittext);
        } else {
            selectedTextView = endFreqText;
            startFreqTag.setTextColor(getColor(R.color.text_symbol_grey));
            endFreqTag.setTextColor(getColor(R.color.white));
            startFreqLayout.setBackgroundResource(R.drawable.bg_edittext);
            endFreqLayout.setBackgroundResource(R.drawable.bg_edittext_gold);
        }

        // The selected label only ever holds integers set from seek values. Setting progress fires
        // freqSeekListener for the newly selected end.
        int frequency = Integer.parseInt(selectedTextView.getText().toString());
        freqSeek.setProgress(frequency - 20);
    }

    public final void updateVolume() {
        // Since volumeListener is attached, moving amplitudeSeek here also writes the same volume
        // back and refreshes the preview.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        amplitudeSeek.setProgress(savedVolume);
        if (amplitudeByVolume) {
            if (skipDbText) {
                skipDbText = false;
                return;
            }
            // The volume is shown relative to maxVolume, formatted by PrefsUtil.formatVolume.
            amplitudeText.setText(String.format(getString(R.string.burn_device_volume), PrefsUtil.formatVolume(savedVolume, maxVolume)));
        }
    }


    /**
     * 开始声音线程
     */
    public class SweepPlaybackTask implements Runnable {
        /**
         * Body of the playback thread. The loop checks playing first, so the flag must already be
         * true when the task starts, or no audio is written.
         */
        @Override
        public void run() {
            // A fresh 1024-sample buffer is handed to the generator, and this same array is
            // written to the track on each pass.
            sweepBuffer = new short[1024];
            sweepGenerator.setSweepWaveInfo(waveType, amplitudeDb, startFreq, endFreq, sweepTime, sweepBuffer);
            int result = sweepGenerator.sweepCheckParams();
            Log.d("SignalSweepActivity", "toneCheckParams:" + sweepTime);
            Log.d("SignalSweepActivity", "toneCheckParams: result : " + result);
            // A non-zero check result resets the button and returns before any AudioTrack is
            // created.
            if (result != 0) {
                Log.e("SignalSweepActivity", "toneCheckParams: e : " + result);
                handler.sendEmptyMessage(1001);
                return;
            }

            // Mono 16-bit PCM at 44100 samples per second in streaming mode, with the smallest
            // buffer the platform reports for that format.
            int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            try {
                audioTrack.play();
                // Starting at 0 pushes a non-zero amplitudeDb to the generator on the first pass;
                // a level of 0 keeps the value given to setSweepWaveInfo.
                double lastAmplitude = 0.0;
                while (playing) {
                    // Ear choice is applied on every pass by muting one side of the mono output,
                    // so switching ears takes effect during playback.
                    audioTrack.setStereoVolume(
                            leftEnabled ? 1 : 0,
                            rightEnabled ? 1 : 0);
                    if (lastAmplitude != amplitudeDb) {
                        sweepGenerator.sweepUpdateParams(3, amplitudeDb, sweepBuffer);
                        lastAmplitude = amplitudeDb;
                    }
                    // When the generator reports the sweep is done, this last buffer is still
                    // written before the loop ends.
                    if (sweepGenerator.sweepSignalIterator() == 0) {//扫频结束后停止播放
                        playing = false;
                    }
                    audioTrack.write(sweepBuffer, 0, sweepBuffer.length);
                }
            } catch (Exception e) {
                Log.e("SignalSweepActivity", "playPCMRecord: e : " + e);
            } finally {
                // Runs after a normal end, a stop request or an exception: the play label is reset
                // through the handler, then the track is stopped and released.
                Log.d("SignalSweepActivity", "finally: isPlaying " + playing);
                handler.sendEmptyMessage(1001);
                audioTrack.stop();
                audioTrack.release();
            }
        }
    }
}
