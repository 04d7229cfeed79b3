package app.net;

import android.os.Handler;
import android.os.Looper;

/**
 * define a callback while request finished.
 */
public abstract class ResultCallback<T> {
    // main thread handler
    public static Handler handler = new Handler(Looper.getMainLooper());
}
