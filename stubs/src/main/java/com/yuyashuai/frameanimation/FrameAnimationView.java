/*
 * Stand-in for the frame-animation library com.yuyashuai.frameanimation, which no registry here
 * serves. Written from the burn page's calls only: it decodes the image files of an asset folder
 * and shows them one after another on an ImageView at the frame interval.
 */
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FrameAnimationView extends ImageView implements Runnable {
    public enum ScaleType { CENTER_CROP }

    public enum RepeatMode { INFINITE }

    private int frameInterval = 40;
    private boolean restoreEnable;
    private boolean supportInBitmap;
    private RepeatMode repeatMode;
    private String[] paths;
    private int index;
    private String[] restorePaths;
    private int restoreIndex;
    /** The frame shown before the current one, whose memory the next frame may reuse. */
    private Bitmap spare;
    private Bitmap shown;

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ScaleType scaleType) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    public void setRestoreEnable(boolean restoreEnable) {
        this.restoreEnable = restoreEnable;
    }

    public void setSupportInBitmap(boolean supportInBitmap) {
        this.supportInBitmap = supportInBitmap;
    }

    /**
     * Plays every file of the folder, in name order. A missing or empty folder plays nothing.
     */
    public void playAnimationFromAssets(String folder) {
        String[] names;
        try {
            names = getContext().getAssets().list(folder);
        } catch (IOException e) {
            names = null;
        }
        if (names == null || names.length == 0) {
            Log.e("FrameAnimationView", "no file in this asset directory");
            return;
        }
        Arrays.sort(names);
        for (int i = 0; i < names.length; i++) {
            names[i] = folder + "/" + names[i];
        }
        play(names, 0);
    }

    /**
     * Stops at the current frame; with restore enabled, restoreAnimation plays on from there.
     */
    public void stopAnimation() {
        removeCallbacks(this);
        if (restoreEnable && paths != null) {
            restorePaths = paths;
            restoreIndex = index;
        }
        paths = null;
    }

    public void restoreAnimation() {
        if (restorePaths != null) {
            play(restorePaths, restoreIndex);
            restorePaths = null;
        }
    }

    private void play(String[] frames, int from) {
        removeCallbacks(this);
        paths = frames;
        index = from;
        post(this);
    }

    @Override
    public void run() {
        if (paths == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (supportInBitmap && spare != null) {
            options.inMutable = true;
            options.inBitmap = spare;
        }
        Bitmap frame;
        try (InputStream in = getContext().getAssets().open(paths[index])) {
            frame = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("FrameAnimationView", "cannot decode " + paths[index], e);
            frame = null;
        }
        if (frame != null) {
            spare = shown;
            shown = frame;
            setImageBitmap(frame);
        } else {
            spare = null;
        }
        index++;
        if (index == paths.length) {
            if (repeatMode != RepeatMode.INFINITE) {
                paths = null;
                return;
            }
            index = 0;
        }
        postDelayed(this, frameInterval);
    }
}
