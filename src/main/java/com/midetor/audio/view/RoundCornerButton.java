/*
 * Builds a TextView's rounded gold background in code and makes the text centred and clickable.
 */
package com.midetor.audio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.midetor.audio.R;

/**
 * A text button on a gold background with rounded corners.
 */
public class RoundCornerButton extends TextView {
    public RoundCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getColor(R.color.gold_color));
        // 24 dp in pixels, e.g. 72 at density 3. setBackground replaces any background given in
        // the layout.
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
