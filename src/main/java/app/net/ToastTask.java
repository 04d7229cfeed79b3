/*
 * Carries a message to the main looper so that showToastOnMainThread can show a toast when called
 * from another thread.
 */
package app.net;

import com.midetor.audio.MyApplication;

public final class ToastTask implements Runnable {
    public ToastTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(MyApplication.instance, message);
    }

    public final String message;
}
