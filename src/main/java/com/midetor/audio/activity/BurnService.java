/*
 * Runs a foreground service. When a start intent carries a Bluetooth address, it loads the
 * matching BurnData row and plays generated 16-bit mono PCM at 44100 Hz on a worker thread until
 * isBurning turns false. During playback a Handler raises playCount every second and broadcasts it
 * locally. Every five seconds it writes the date and the count back through BurnDao. A shared
 * BurnManager is linked to this service in onCreate and is told when playback starts, when it
 * stops and when init fails.
 */
package com.midetor.audio.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.db.BurnDao;
import app.audio.ui.BurnManager;

import com.midetor.audio.R;
import com.midetor.audio.data.BurnData;
import com.midetor.audio.nativeImpl.SignalStrategyOrganizer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BurnService extends Service{

    /**
     * Drives the periodic count and save ticks. Each case re-posts its own message only while
     * isBurning is true, so clearing the flag ends both loops at their next tick.
     */
    public static class ServiceHandler extends Handler {

        /**
         * Weak, so delayed messages still in the queue do not keep the service reachable.
         * handleMessage drops a message once the reference is cleared.
         */
        public WeakReference<BurnService> serviceRef;

        public ServiceHandler(BurnService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BurnService service = serviceRef.get();
            if (service == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAYING:
                    if (service.isBurning) {
                        // One increment per COUNT_TIME tick. A record stored with burn time 10
                        // counts 11, 12 and so on, one step per second.
                        service.playCount++;
                        service.getHandler().sendEmptyMessageDelayed(MSG_PLAYING, COUNT_TIME);
                        Intent intent = new Intent(ACTION_PLAYING);
                        intent.putExtra(EXTRA_PLAY_COUNT, service.playCount);
                        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                    }
                    break;
                case MSG_UPDATE:
                    if (service.isBurning) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
                        Date date = new Date();
                        // Saves today's date as year.month.day together with the live count under
                        // the current record's id.
                        service.burnDao.updateBurnTime(service, service.currentData.getId(), simpleDateFormat.format(date), String.valueOf(service.playCount));
                        service.getHandler().sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_TIME);
                    }
                    break;
            }
        }
    }

    public BurnDao burnDao;
    public BurnData currentData;
    /**
     * Static and taken from the BurnManager singleton in onCreate. The worker thread uses it to
     * report state.
     */
    public static BurnManager burnManager;

    /**
     * Seeded from the record's stored burn time in startBurn, then raised only by the handler's
     * ticks.
     */
    public int playCount;
    /**
     * Volatile because the playback thread polls it in its loop while other threads change it.
     * Setting it false ends playback and both handler loops.
     */
    public volatile boolean isBurning;

    public SignalStrategyOrganizer signalOrganizer;

    /**
     * Runs on its own thread. It plays until isBurning turns false, or finishes the burn and
     * returns without playing if init() gives a nonzero code.
     */
    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            // A nonzero code is logged and reported through finishBurn. No AudioTrack exists yet,
            // so there is nothing to release.
            int errno = signalOrganizer.init();
            if (errno != 0) {
                Log.e(TAG, "toneCheckParams: e : " + errno);
                burnManager.finishBurn();
                return;
            }
            int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG_OUT, AUDIO_FORMAT);
            // The buffer uses the platform minimum for 44100 Hz mono 16-bit output. MODE_STREAM
            // lets the loop feed samples as they are produced.
            AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_CONFIG_OUT, AUDIO_FORMAT, minBufferSize, AudioTrack.MODE_STREAM);
            try {
                audioTrack.play();
                // State 0 is sent once playback starts, and state 1 after the loop exits normally.
                // An exception skips state 1 but still reaches the finally block.
                burnManager.notifyBurnState(0);
                while (isBurning) {
                    signalOrganizer.signalIterator();
                    short[] pcm = signalOrganizer.getAudioBuffer();
                    // In stream mode write blocks while the track's buffer is full, which paces
                    // the loop to the playback rate.
                    audioTrack.write(pcm, 0, pcm.length);
                }
                burnManager.notifyBurnState(1);
            } catch (Exception e) {
                Log.e(TAG, "playPCMRecord: e : " + e);
            } finally {
                Log.d(TAG, "finally: isPlaying " + isBurning);
                audioTrack.stop();// 停止播放
                audioTrack.release();// 释放资源
            }
        }
    }

    public ServiceHandler handler;
    private static final int NOTIFICATION_ID = 12321;
    private static final int REQUEST_CODE = 1;
    /**
     * Intent extra read by onStartCommand. A null or empty value starts nothing.
     */
    private static final String EXTRA_BURN_ADDRESS = "extra_bt_address";
    private static final String ACTION_PLAYING = "action_burn_playing";
    private static final String EXTRA_PLAY_COUNT = "extra_play_count";
    private static final String TAG = "BurnService";

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG_OUT = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Both values are in milliseconds: the count ticks every second and the database is saved
     * every five seconds.
     */
    private static final int COUNT_TIME = 1000;
    private static final int UPDATE_TIME = 5000;
    private static final int MSG_PLAYING = 1001;
    private static final int MSG_UPDATE = 1002;

    /**
     * Creates the handler lazily on the looper of the first thread that calls this. startBurn is
     * reached from onStartCommand, so that is the main thread.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new ServiceHandler(this);
        }
        return handler;
    }

    public void startBurn(String btAddress) {
        currentData = burnDao.queryBurnData(this, btAddress);
        // With no matching record nothing is played and the service never goes to the foreground.
        if (currentData == null) {
            return;
        }
        // The stored burn time must parse as an int, so "120" resumes counting at 120. A
        // non-numeric value throws NumberFormatException here, before isBurning is set.
        playCount = Integer.parseInt(currentData.getBurnTime());
        isBurning = true;
        // The flag is set before the thread starts, so the thread's first loop check sees true.
        new Thread(new PlaybackRunnable()).start();
        // Both loops start one interval later, so the first count comes after one second and the
        // first save after five.
        getHandler().sendEmptyMessageDelayed(MSG_PLAYING, COUNT_TIME);
        getHandler().sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_TIME);
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, HomeActivity.class);
        Notification notification;
        // Android 8.0 and later need a notification channel. Its id and name are both the app name
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name));
            builder.setChannelId(getString(R.string.app_name));
            // The PendingIntent uses FLAG_IMMUTABLE from Android 12, where a mutability flag is
            // required, and FLAG_UPDATE_CURRENT before that.
            notification = builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.audio_burning))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(PendingIntent.getActivity(this, REQUEST_CODE, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
        } else {
            // Below Android 8.0 no channel exists, so the builder gets a null channel id.
            notification = new NotificationCompat.Builder(this, (String) null)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.audio_burning))
                    .setAutoCancel(false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(PendingIntent.getActivity(this, REQUEST_CODE, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
        }

        // Places the service in the foreground with a fixed notification id, showing the burning
        // text.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "BurnService onCreate().  " + toString());
        super.onCreate();
        // Keeps a single shared BurnManager and links it to this service. onDestroy clears that
        // link.
        if (BurnManager.instance == null) {
            BurnManager.instance = new BurnManager();
        }
        burnManager = BurnManager.instance;
        burnManager.service = this;
        signalOrganizer = SignalStrategyOrganizer.getInstance();
        burnDao = BurnDao.getInstance();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "BurnService onDestroy().  " + toString());
        burnManager.service = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "BurnService onBind()");
        // Returning null refuses binding, so the service is used only through start intents.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "BurnService onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Log.d(TAG, "BurnService onStartCommand().  " + toString());
        if (intent != null) {
            String btAddress = intent.getStringExtra(EXTRA_BURN_ADDRESS);
            Log.d(TAG, "btAddress  " + btAddress);
            if (!TextUtils.isEmpty(btAddress)) {
                startBurn(btAddress);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so a burn resumes only with a new start intent.
        return START_NOT_STICKY;
    }
}
