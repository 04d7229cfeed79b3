/*
 * Draws a waveform across the view's full width from a short sample buffer, as a gold polyline
 * over a gradient-filled area, beneath any child views. Every constructor ends in init, which
 * sizes the buffer from PrefsUtil and reads the peak value and point count from the native
 * library. setWaveInfo sets the on-screen amplitude and invalidates, and the next dispatchDraw
 * runs drawWave, which scales each sample by that peak and amplitude.
 */
package com.midetor.audio.nativeImpl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.PrefsUtil;

import com.midetor.audio.R;

public class SeniorWaveView extends FrameLayout {
    private final static String TAG = "SeniorWaveView";

    public static final float WAVE_FREQ_WEIGHT = 500f;
    public static final float WAVE_AMPLITUDE_WEIGHT = 6f;

    private int signalType = 4;
    private float amplifier = -0.1f;

    private Paint mPaint = null;
    private Paint mShadowPaint = null;

    private int totalPoints;
    private int sgPositiveMax;

    private short[] data;

    private Path mBackgroundLinePath;

    static {
        // Loaded when the class initializes, so the native methods resolve before init calls them
        // from the constructor.
        System.loadLibrary("native-lib");
    }

    public SeniorWaveView(Context context) {
        this(context, null);
    }

    public SeniorWaveView(Context context, AttributeSet attrs) {
   this(context, attrs, 0);
    }

    public SeniorWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public native int getData();


    public native int getMaxDataValue();

    /**
     * Needs data.length of at least width + 1, since each column x reads samples x and x + 1. A
     * sample equal to sgPositiveMax maps to 1 and is drawn amplifier pixels above the centre line.
     */
    private void drawWave(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Only a positive amplifier is capped: with height 400 and amplifier 300, 600 > 400, so it
        // becomes 200 and a full-scale peak lands at y 0. The capped value is written back to the
        // field and lasts until setWaveInfo sets it again.
        int height = this.getHeight();
        //高度最大值
        int width = this.getWidth();
        //宽度最大值

        if (amplifier * 2 > height)
            amplifier = height / 2f;

        mBackgroundLinePath.reset();
        for (int x = 0; x < width; x++) {
            float y0 = (float) data[x] / sgPositiveMax;
            float y1 = (float) data[x + 1] / sgPositiveMax;
            canvas.drawLine(x, height / 2f - y0 * amplifier, x + 1, height / 2f - y1 * amplifier, this.mPaint);
//                最后绘制的值就是最外面的线条
            if (x==0) {
                // The fill outline starts at the bottom-left corner, follows the curve, and at the
                // last column drops to the bottom-right and returns, enclosing the area under the
                // wave.
                mBackgroundLinePath.moveTo(0, height);
                mBackgroundLinePath.lineTo(0f, height / 2f - y0 * amplifier);
                mBackgroundLinePath.lineTo(1f, height / 2f - y1 * amplifier);
            } else {
                mBackgroundLinePath.lineTo(x+1f, height / 2f - y1 * amplifier);
            }
            if (width - 1 == x){
                mBackgroundLinePath.lineTo(width, height);
                mBackgroundLinePath.lineTo(0, height);
            }
        }

        // The gradient runs from the shadow colour at the top to fully transparent at the wave's
        // lowest reach. CLAMP keeps everything below that transparent.
        final LinearGradient backGradient = new LinearGradient(0, 0, 0,height / 2f + Math.abs(amplifier),
                getContext().getColor(R.color.shadow_color), Color.TRANSPARENT, Shader.TileMode.CLAMP);

        mBackgroundLinePath.close();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setShader(backGradient);
        canvas.drawPath(mBackgroundLinePath, mShadowPaint);

    }

    private void init(Context context) {
        int bufferSize = PrefsUtil.getBufferSize(context);
        // The buffer length is fixed here from the screen width (PrefsUtil.getBufferSize) and is
        // not resized later.
        data = new short[bufferSize];
        sgPositiveMax = getMaxDataValue();
        totalPoints = getData();
        mPaint = new Paint();
        mShadowPaint = new Paint();

        mBackgroundLinePath = new Path();

        mPaint.setAntiAlias(true);
        mShadowPaint.setAntiAlias(true);

        mPaint.setColor(getContext().getColor(R.color.gold_color));
        mPaint.setAlpha(255);
        mPaint.setStrokeWidth(5);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Drawn here, before super, so children paint over the wave; a ViewGroup normally skips
        // onDraw unless it has a background.
        drawWave(canvas);
        super.dispatchDraw(canvas);

    }

        @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setWaveInfo(int signType, float ampl, boolean reCalPoints) {
        signalType = signType;
        // Scaled by WAVE_AMPLITUDE_WEIGHT, so ampl 10 gives 60 pixels from centre to a full-scale
        // peak, before drawWave's cap.
        amplifier = ampl * WAVE_AMPLITUDE_WEIGHT;
        if (reCalPoints) {
            totalPoints = getData();
        }
        invalidate();
    }





}
