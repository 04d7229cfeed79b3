/*
 * Shows one custom-layout toast at a time by cancelling the previous toast kept in the static
 * field. showToastOnMainThread calls showToast directly when on the main looper and otherwise
 * posts a ToastTask there.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midetor.audio.MyApplication;
import com.midetor.audio.R;

public  class ToastUtils {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        // The bottom offset is 80dp converted to pixels and rounded: density 2.0 gives 80*2+0.5 =
        // 160.5, cast to 160.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (80 * context.getResources().getDisplayMetrics().density + 0.5f));
        toast.setDuration(Toast.LENGTH_SHORT);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tvContent = v.findViewById(R.id.tv_toast_text);
        tvContent.setText(text);
        toast.setView(v);
        toast.show();
    }

    public static void showToastOnMainThread(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(MyApplication.instance, text);
        } else {
            handler.post(new ToastTask(text));
        }

    }
}
