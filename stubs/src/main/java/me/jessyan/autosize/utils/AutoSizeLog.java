/*
 * Stand-in for the screen-adaptation library me.jessyan.autosize (see AutoSizeConfig): its debug
 * log, written to the Android log.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class AutoSizeLog {
    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
