/*
 * Lazily created single instance holding noise parameters and a caller-supplied sample buffer,
 * alongside native methods from native-lib. setNoiseWaveInfo stores type, amplitude and buffer,
 * and resets both filter register arrays.
 */
package com.midetor.audio.nativeImpl;

public class SignalNoiseGenerator {
    private final static String TAG = "SignalNoiseGenerator";
    private static SignalNoiseGenerator instance = null;


    private int signalType; // 波形类型：噪声
    private double amplitude; // 波形振幅
    private short[] audioBuffer;
    private long seed;    //随机数种子
    private double zoom;
    private double[] inRegs;        //滤波器输入寄存器组
    private double[] outRegs;        //滤波器输出寄存器组
    public static SignalNoiseGenerator getInstance() {
        if (instance == null) {
            instance = new SignalNoiseGenerator();
        }
        return instance;
    }


    static {
        System.loadLibrary("native-lib");
    }

    public native int noiseUpdateParams(int signType, double amplitude, short[] audioBuffer);
    public native int noiseCheckParams();
    public native void noiseSignalIterator();
    public native void saveNoiseData(String checkData);

    public void setNoiseWaveInfo(int signType, double amplitude, short[] audioBuffer) {
        this.signalType = signType;
        this.amplitude = amplitude;
        this.audioBuffer = audioBuffer;
        // Fresh seven-slot arrays on each call, so earlier register contents are dropped and every
        // slot starts at 0.0.
        this.inRegs = new double[7];
        this.outRegs = new double[7];
    }
}
