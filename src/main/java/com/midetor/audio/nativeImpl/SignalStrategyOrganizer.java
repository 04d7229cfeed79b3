/*
 * Lazily created single instance that owns one 1024-sample buffer and exposes native init and
 * signalIterator from native-lib.
 */
package com.midetor.audio.nativeImpl;

public class SignalStrategyOrganizer {
    private final static String TAG = "SignalStrategyOrganizer";
    private static SignalStrategyOrganizer instance = null;

    private short[] audioBuffer = new short[1024];

    /**
     * Returns the owned array itself, so callers see and share its contents.
     */
    public short[] getAudioBuffer() {
        return audioBuffer;
    }

    public static SignalStrategyOrganizer getInstance() {
        if (instance == null) {
            instance = new SignalStrategyOrganizer();
        }
        return instance;
    }

    static {
        System.loadLibrary("native-lib");
    }

    public native int init();
    public native void signalIterator();
}
