package com.midetor.audio.nativeImpl;

public class SignalSweepGenerator  {
    private static SignalSweepGenerator instance = null;



    private int signalType; // 波形类型
    private double amplitudeSweep; // 波形振幅
    private short[] audioBuffer;
    private int freqSweepStart;	//起始频率
    private int freqSweepEnd;	//终止频率
    private double duration;
    /**
     * freqK, the mute point counts and the cur*Sweep fields are not written in Java; native-lib.c
     * sets them through JNI, by name.
     */
    private double freqK;
    private int sampleRate = 44100; //采样率
    private int startMutePoints;	//渐变的起始静音点数量
    private int endMutePoints;		//渐变的截至静音点数量
    private double curTimeSweep;        //扫频查询时间戳
    private double curFreqSweep;        //扫频查询频率
    private double zoom;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static SignalSweepGenerator getInstance() {
        if (instance == null) {
            instance = new SignalSweepGenerator();
        }
        return instance;
    }


    static {
        System.loadLibrary("native-lib");
    }

    //    扫频
    public native int sweepSignalIterator();

    public native int sweepUpdateParams(int signType, double amplitude, short[] audioBuffer);

    public native int sweepCheckParams();

    public native void saveSweepData(String checkData);




    /**
     * Stores the settings and keeps the buffer by reference. freqK, the mute counts and the
     * cur*Sweep fields are untouched.
     */
    public void setSweepWaveInfo(int signType, double amplitudeSweep, int freqSweepStart, int freqSweepEnd, double duration, short[] audioBuffer) {
        this.signalType = signType;
        this.amplitudeSweep = amplitudeSweep;
        this.freqSweepStart = freqSweepStart;
        this.freqSweepEnd = freqSweepEnd;
        this.duration = duration;
        this.audioBuffer = audioBuffer;
    }
}
