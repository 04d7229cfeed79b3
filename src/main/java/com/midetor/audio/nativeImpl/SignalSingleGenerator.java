/*
 * Lazily created single instance holding single-tone parameters, an audio buffer and native
 * methods from native-lib. Java code here only writes type, amplitude, frequency and buffer,
 * singly through the setters or together through setSingleWaveInfo; the remaining fields have no
 * Java writer.
 */
package com.midetor.audio.nativeImpl;

public class SignalSingleGenerator {
    private final static String TAG = "GsAudioNativeImpl";
    private static SignalSingleGenerator instance = null;

    public double getAmplitudeSingle() {
        return amplitudeSingle;
    }

    public short[] getAudioBuffer() {
        return audioBuffer;
    }

    public int getFreqSingle() {
        return freqSingle;
    }

    public int getWaveType() {
        return signalType;
    }

    private int signalType; // 波形类型：单音
    private double amplitudeSingle; // 波形振幅
    private int freqSingle; //正弦波频率
    /**
     * lastFreq and the cur* fields through zoom are never assigned in this class's Java code, so
     * they start at 0.
     */
    private int lastFreq;    //记录上一个频率值
    private double curT;
    private double curStep;
    private double curZoom;
    private double curTime;            // 波形时间
    private double curOmega;        // 角速度
    private double zoom;
    private short[] audioBuffer;
    /**
     * Fixed at 44100 with no setter.
     */
    private int sampleRate = 44100; //采样率

    public static SignalSingleGenerator getInstance() {
        if (instance == null) {
            instance = new SignalSingleGenerator();
        }
        return instance;
    }

    static {
        System.loadLibrary("native-lib");
    }

    public native void toneSignalIterator();
    public native void toneSignalIteratorFile(String checkData);

    public native int toneUpdateParams(int signType, double amplitude, short[] audioBuffer);

    public native int toneCheckParams();

    public native double closeRamper(double ratio1, double ratio2, short[] audioBuffer);

    public native void saveSingleData(String checkData);

    public void setAmplitudeSingle(double amplitudeSingle) {
        this.amplitudeSingle = amplitudeSingle;
    }

    public void setAudioBuffer(short[] audioBuffer) {
        this.audioBuffer = audioBuffer;
    }

    public void setFreqSingle(int freqSingle) {
        this.freqSingle = freqSingle;
    }

    public void setWaveType(int signType) {
        this.signalType = signType;
    }

    /**
     * Keeps the caller's array itself, not a copy, so the same buffer is shared with the caller
     * and returned by getAudioBuffer.
     */
    public void setSingleWaveInfo(int signType, double amplitude, int freq, short[] audioBuffer) {
        this.signalType = signType;
        this.amplitudeSingle = amplitude;
        this.freqSingle = freq;
        this.audioBuffer = audioBuffer;
    }







}
