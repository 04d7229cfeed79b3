/*
 * Base activity that hides the action bar and lets content draw under a transparent status bar. It
 * also offers a static helper that focuses a text field and raises the soft keyboard after a short
 * delay.
 */
package app.audio.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.midetor.audio.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getSupportActionBar() != null) {
			// 隐藏标题栏
			getSupportActionBar().hide();
		}
		// 透明状态栏，内容延伸到状态栏下
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
		// the reported insets steady.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	public static void showKeyboard(final EditText editText) {
		if (editText != null) {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			// 延时显示软键盘
			final Timer timer = new Timer();
			// The task runs once, 210 ms later, on the Timer's own thread. It then cancels the
			// timer so that thread ends.
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) MyApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(editText, 0);
					timer.cancel();
				}
			}, 210L);
		}
	}
}
