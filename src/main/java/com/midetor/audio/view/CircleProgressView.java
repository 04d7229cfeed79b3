/*
 * Keeps a clamped progress value and redraws on each change, drawing a full grey ring and then a
 * gold arc over it with one reused paint.
 */
package com.midetor.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.midetor.audio.R;

/**
 * Shows progress from 0 to 1 as a gold arc over a grey ring, starting at the top.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.3 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc, so insetting by half its width keeps the whole ring
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(getContext().getColor(R.color.text_grey));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(getContext().getColor(R.color.gold_color));
        // Angle 0 points right and sweeps run clockwise, so -90 starts at the top; a progress of
        // 0.25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
