/*
 * Checks the splash consent flow, the home page tabs and back key, the Bluetooth permission dialog
 * and the pages opened from the mine tab, all under Robolectric. Started activities are not
 * launched for real: each test reads the intent from the shadow of the activity that started it
 * and, where needed, builds the target activity from that intent. The splash test runs three
 * starts in a row on the same stored preferences. The outcome of the consent dialog on one start
 * decides whether the next start asks again.
 */
package app.audio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import app.util.PrefsUtil;

import com.midetor.audio.R;
import com.midetor.audio.activity.BigStoryActivity;
import com.midetor.audio.activity.HomeActivity;
import com.midetor.audio.activity.MineBrandActivity;
import com.midetor.audio.activity.MinePolicyActivity;
import com.midetor.audio.activity.MineTermActivity;
import com.midetor.audio.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 (start and consent), 2 (home tabs, Bluetooth permission) and 12 (mine pages). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void setUp() {
        // Static fields from the burn page survive across tests, so they are reset before each
        // one.
        BurnMainFragment.lastBurnTick = 0;
        BurnManager.instance = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clicks a given dialog's button and then runs the looper briefly, so any posted dismiss or
     * navigation has taken place.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(10);
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call sees a new start. It
     * gives null when nothing was started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartAsksConsentThenLaterStartsGoHomeAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView tip = dialog.findViewById(R.id.welcome_tip);
        Spanned text = (Spanned) tip.getText();
        // Each clickable span is found at the first character of its phrase in the tip text, and
        // clicking it opens the matching page.
        int policy = text.toString().indexOf(splash.getString(R.string.welcome_policy));
        int term = text.toString().indexOf(splash.getString(R.string.welcome_term));
        text.getSpans(policy, policy + 1, ClickableSpan.class)[0].onClick(tip);
        assertEquals(MinePolicyActivity.class.getName(), started(splash));
        text.getSpans(term, term + 1, ClickableSpan.class)[0].onClick(tip);
        assertEquals(MineTermActivity.class.getName(), started(splash));

        // Declining finishes the splash. No home page is started even after three seconds, and
        // agreement is not stored.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        idle(3000);
        assertNull(started(splash));
        assertFalse(PrefsUtil.getBoolean("key_agree_policy", false));

        // Agreement was not stored, so the second start asks again.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(PrefsUtil.getBoolean("key_agree_policy", false));
        // Home opens exactly two seconds after agreement: not at 1900 ms, but at 2000 ms.
        idle(1900);
        assertNull(started(splash));
        idle(100);
        assertEquals(HomeActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        dialog = ShadowAlertDialog.getLatestAlertDialog();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is unchanged, which shows that a third start after agreement opens no
        // consent dialog and goes home after two seconds.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        idle(2000);
        assertEquals(HomeActivity.class.getName(), started(splash));
    }

    @Test
    public void tabsSelectPagesAndHighlightAndBackMovesTheTaskBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        // The pager holds the four pages in tab order.
        Class<?>[] pages = {BurnMainFragment.class, SeniorFragment.class, BurnMallFragment.class, MineFragment.class};
        assertArrayEquals(pages, home.getSupportFragmentManager().getFragments().stream().map(Object::getClass).toArray());
        int[] tabs = {R.id.id_tab_burn, R.id.id_tab_senior, R.id.id_tab_mall, R.id.id_tab_profile};
        int[] icons = {R.id.tab_iv_burn, R.id.tab_iv_senior, R.id.tab_iv_mall, R.id.tab_iv_profile};
        // Tabs are clicked out of order so that each check starts from a different page. Only the
        // chosen tab's icon may be selected.
        for (int tab : new int[] {2, 3, 1, 0}) {
            home.findViewById(tabs[tab]).performClick();
            idle(10);
            assertEquals(tab, home.viewPager.getCurrentItem());
            for (int i = 0; i < icons.length; i++) {
                assertEquals(i == tab, home.findViewById(icons[i]).isSelected());
            }
        }
        // Changing the page through the pager, as a swipe would, also moves the icon highlight.
        home.viewPager.setCurrentItem(3, false);
        idle(10);
        assertTrue(home.findViewById(R.id.tab_iv_profile).isSelected());
        assertFalse(home.findViewById(R.id.tab_iv_burn).isSelected());

        // The back key is consumed and moves the task to the back instead of finishing the
        // activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    public void bluetoothPermissionDialogOpensSettingsOrRequestsAndHandlesResults() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        // This class grants no BLUETOOTH_CONNECT, so a burn press opens the permission dialog.
        home.findViewById(R.id.btn_play_pause).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(home.permissionDialog, dialog);
        assertEquals(home.getString(R.string.need_permission), shadowOf(dialog).getMessage().toString());

        // The positive button opens this app's details in system settings for a result.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:" + home.getPackageName(), settings.intent.getDataString());
        // Coming back from settings without the permission shows the dialog again.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isShowing());

        // The negative button asks for BLUETOOTH_CONNECT in the app itself.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_CONNECT}, request.requestedPermissions);
        // A denied result shows the refusal toast.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permission_refuse),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString());

        // After the dialog is shown again, a granted result dismisses it.
        home.showPermissionDialog();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(dialog.isShowing());
    }

    @Test
    public void minePageShowsVersionAndOpensPagesThatCloseWithBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_tab_profile).performClick();
        idle(100);
        // The mine tab shows the app version in its version row.
        assertEquals("Version 1.0.0", ((TextView) home.findViewById(R.id.mine_version)).getText().toString());

        int[] rows = {R.id.mine_brand, R.id.mine_story, R.id.mine_policy, R.id.mine_term};
        Class<?>[] pages = {MineBrandActivity.class, BigStoryActivity.class, MinePolicyActivity.class, MineTermActivity.class};
        // Each row opens its page, and that page's back button finishes it.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
            if (page instanceof BigStoryActivity) {
                BigStoryActivity story = (BigStoryActivity) page;
                // The story pager has eight pages, and the counter shows the page number with two
                // digits, so index 7 reads "08".
                assertEquals(8, story.pager.getAdapter().getItemCount());
                assertEquals("01", story.storyNumber.getText().toString());
                story.pager.setCurrentItem(7, false);
                idle(10);
                assertEquals("08", story.storyNumber.getText().toString());
            }
            page.findViewById(R.id.back).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
