/*
 * Runs the app in Robolectric from one test method. It picks a start activity, follows the in-app
 * activities each one starts, taps the views named in start.click, then draws every window of the
 * last activity into one bitmap and lists its visible texts. The loop hands state on through top,
 * the controller of the current activity, and intent, the next one to open.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: opens the manifest's MAIN/LAUNCHER activity (or -Dstart.activity=class)
 * as a phone would, lets the main looper run, follows the activities it starts, then writes the
 * screen to target/start/screen.png and its visible texts to target/start/texts.txt.
 * Run by: mvn -B -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // This is the first activity answering the launcher query; get(0) throws when the
            // manifest declares none.
            name = app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name;
        } else {
            // A named class opens through a plain explicit intent, without the launcher action and
            // category.
            intent = new Intent();
        }
        intent.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<? extends Activity> top = null;
        // At most 5 activities are opened. The walk ends when nothing was started, or when the
        // next intent has no component or names another package.
        for (int hop = 0; hop < 5 && intent != null && intent.getComponent() != null
                && app.getPackageName().equals(intent.getComponent().getPackageName()); hop++) {
            // The previous activity is paused and stopped as if another covered it, and it is
            // destroyed only if it called finish.
            if (top != null) {
                top.pause().stop();
                if (top.get().isFinishing()) {
                    top.destroy();
                }
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, intent).setup();
            // 3 s of the app's time, in real time too, so answers from other threads (the mall's
            // HTTP request) arrive.
            for (int tick = 0; tick < 30; tick++) {
                // Each tick sleeps so other threads can run, then moves the main looper's clock by
                // the same 100 ms and runs what falls due.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // This is null when the activity started nothing, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        // -Dstart.click=id_tab_mall,... : taps these views of the top activity, as a person would.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (!id.isEmpty()) {
                // An unknown name gives id 0; findViewById then returns null and the tap throws.
                top.get().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
            }
        }
        // Runs what the taps posted, such as showing a dialog, before the windows are gathered.
        shadowOf(Looper.getMainLooper()).idle();

        // The top activity's window, then the windows (dialogs, popups) it holds, in the order shown.
        View decor = top.get().getWindow().getDecorView();
        Object token = ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String root : wm.getViewRootNames()) {
            View window = wm.getRootView(root);
            Object owner = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
            // A window whose token is the activity window's token or the decor's window token
            // belongs to this activity. The decor itself is skipped so it is not drawn twice.
            if (window != decor && window.isShown() && (owner == token || owner == decor.getWindowToken())) {
                windows.add(window);
            }
        }

        File dir = new File("target/start");
        dir.mkdirs();
        // The canvas is the size of the activity's decor, and each other window is drawn at its
        // place within it.
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<String> texts = new ArrayList<>();
        for (View root : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is painted before the window, so it darkens only what was drawn earlier;
                // a dimAmount of 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Places the window on the screen by its gravity and x, y offsets: a centred 300 by
            // 200 dialog on a 720 by 1280 screen lands at 210, 540.
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
            collectTexts(root, texts);
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            out.println("# " + top.get().getClass().getName());
            texts.forEach(out::println);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or off-screen view is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Texts are listed depth first, with a parent before its children and the children in
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
