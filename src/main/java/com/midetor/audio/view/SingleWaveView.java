package com.midetor.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.midetor.audio.R;

/**
 * Draws a few periods of the single tone: waveType 0 sine, 1 square, 2 triangle. frequencyScale
 * is the number of periods per 500 pixels, amplitude is the wave's height in pixels (negative
 * flips it), peakHeight the height of the grey peak line, offset moves both down from the centre.
 */
public class SingleWaveView extends View {
    public int waveType = 0;
    public float frequencyScale = 2f;
    public float amplitude;
    public float offset;
    public float peakHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SingleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centre = getHeight() / 2f + offset;
        paint.setColor(getContext().getColor(R.color.text_grey));
        canvas.drawLine(0, centre - peakHeight, width, centre - peakHeight, paint);
        paint.setColor(getContext().getColor(R.color.gold_color));
        path.reset();
        for (int x = 0; x <= width; x++) {
            double phase = (x * frequencyScale / 500.0) % 1.0;
            double value;
            if (waveType == 1) {
                value = phase < 0.5 ? 1 : -1;
            } else if (waveType == 2) {
                value = phase < 0.25 ? 4 * phase : phase < 0.75 ? 2 - 4 * phase : 4 * phase - 4;
            } else {
                value = Math.sin(2 * Math.PI * phase);
            }
            float y = (float) (centre - value * amplitude);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
