/*
 * Lazily created single instance holding stepped-tone settings and a buffer, with native methods
 * from native-lib. setStepWaveInfo supplies the caller inputs, while stepUpdateParams hands type,
 * amplitude and buffer to native code as arguments.
 */
package com.midetor.audio.nativeImpl;

public class SignalStepGenerator {
    private static SignalStepGenerator instance = null;


    private int signalType; // 波形类型
    private double amplitude; // 波形振幅
    private short[] audioBuffer;
    private int octave;	//步进倍频
    private int freqStart;	//起始频率
    private int freqEnd;	//终止频率
    private double duration;        //步进的时长
    /**
     * stepNum has no Java writer here, so setStepWaveInfo leaves it at 0.
     */
    private int stepNum;    //步进数量
    /**
     * Fixed at 44100 with no setter.
     */
    private int sampleRate = 44100; //采样率


    /**
     * The fields from here down are not written in Java; native-lib.c sets those it uses through
     * JNI, by name.
     */
    private double curFreq;	//此步步进的实际频率
    private double timeDiff;
    private double timeStep;
    private double changeTP;
    private int startMutePoints;	//渐变的起始静音点数量
    private int endMutePoints;		//渐变的截至静音点数量
    private double curTime;        //步进查询时间戳
    private int startOctStep;
    private int endOctStep;
    private int curOctStep;
    private double zoom;



    public static SignalStepGenerator getInstance() {
        if (instance == null) {
            instance = new SignalStepGenerator();
        }
        return instance;
    }


    static {
        System.loadLibrary("native-lib");
    }

    public native int stepUpdateParams(int signType, double amplitude, short[] audioBuffer);
    public native int stepCheckParams();
    public native int stepSignalIterator();
    public native void saveStepData(String checkData);

    /**
     * Stores the buffer by reference; octave, frequency range and duration are kept as given, with
     * no range or order check between freqStart and freqEnd.
     */
    public void setStepWaveInfo(int signType, double amplitude, int octave, int freqStart, int freqEnd, double duration, short[] audioBuffer) {
        this.signalType = signType;
        this.amplitude = amplitude;
        this.octave = octave;
        this.freqStart = freqStart;
        this.freqEnd = freqEnd;
        this.duration = duration;
        this.audioBuffer = audioBuffer;
    }
}
