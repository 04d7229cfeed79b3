/*
 * Hosts four fragment pages in a ViewPager2 under a bar of four tabs, and keeps the tab highlight
 * in step with the page. A tab click reaches selectTab through onClick with the clicked view's id.
 * selectTab jumps to the matching page and highlights that tab's icon and label. A
 * HomePageChangeListener built with this activity is also registered on the pager. A
 * non-cancelable dialog asking for the Bluetooth connect permission is built on first need and
 * dismissed once the permission is found granted, on return for request code 1 or on a granted
 * result for request code 123.
 */
package com.midetor.audio.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.audio.ui.AppSettingsClickListener;
import app.audio.ui.BluetoothPermissionDialogListener;
import app.audio.ui.BaseActivity;
import app.audio.ui.BurnMainFragment;
import app.audio.ui.BurnMallFragment;
import app.audio.ui.ExitAppRunnable;
import app.audio.ui.HomePageChangeListener;
import app.audio.ui.MineFragment;
import app.audio.ui.SeniorFragment;
import app.audio.ui.StoryPagerAdapter;
import app.dialog.BurnDialog;
import app.net.ToastUtils;

import com.midetor.audio.R;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout tabBurn, tabSenior, tabMall, tabProfile;
    public ImageView iconBurn, iconSenior, iconMall, iconProfile;
    public TextView textBurn, textSenior, textMall,textProfile;
    public ViewPager2 viewPager;
    /**
     * Null until showPermissionDialog first builds it; after that the same instance is reused and
     * only shown or dismissed, so each dismiss call checks for null first.
     */
    public BurnDialog permissionDialog ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("HomeActivity", "onCreate" + this);
        setContentView(R.layout.activity_home);
        viewPager = findViewById(R.id.id_viewpager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new BurnMainFragment());
        fragments.add(new SeniorFragment());
        fragments.add(new BurnMallFragment());
        fragments.add(new MineFragment());
        // The list order fixes the page positions that selectTab uses: 0 burn, 1 senior, 2 mall, 3
        // profile.
        StoryPagerAdapter adapter = new StoryPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        // A limit equal to the fragment count (4) keeps every other page around any current one,
        // so all four fragments stay created while switching instead of being rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new HomePageChangeListener(this));
        // Each tab container sends its own view id to onClick, which is how selectTab tells a tab
        // click apart from a page position.
        tabBurn = findViewById(R.id.id_tab_burn);
        tabBurn.setOnClickListener(this);
        tabSenior = findViewById(R.id.id_tab_senior);
        tabSenior.setOnClickListener(this);
        tabMall = findViewById(R.id.id_tab_mall);
        tabMall.setOnClickListener(this);
        tabProfile = findViewById(R.id.id_tab_profile);
        tabProfile.setOnClickListener(this);
        iconBurn = findViewById(R.id.tab_iv_burn);
        iconSenior = findViewById(R.id.tab_iv_senior);
        iconMall = findViewById(R.id.tab_iv_mall);
        iconProfile = findViewById(R.id.tab_iv_profile);
        textBurn = findViewById(R.id.text_burn);
        textSenior = findViewById(R.id.text_senior);
        textMall = findViewById(R.id.text_mall);
        textProfile = findViewById(R.id.text_profile);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here, and resultCode is ignored: the permission is read
        // again, so coming back without granting it shows the dialog again.
        if (1 == requestCode) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        selectTab(v.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("HomeActivity", "onDestroy");
        // new Handler() binds to the calling thread's looper, the main thread in a lifecycle
        // callback, so ExitAppRunnable.INSTANCE runs there 750 ms after this activity is
        // destroyed.
        final Handler exitAppHandler = new Handler();
        exitAppHandler.postDelayed(ExitAppRunnable.INSTANCE, 750L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so this activity
            // and its pages stay alive and Back never leads to onDestroy.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass, which can route them on to fragments.
        if (requestCode != 123) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Only the first entry is checked; a null or empty array, as when the request is
        // interrupted, counts as refused and shows the toast.
        if (grantResults != null && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //用户同意使用
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        } else {
            Log.d("HomeActivity", "Warning: refused BLUETOOTH_CONNECT permission");
            ToastUtils.showToastOnMainThread(getString(R.string.permission_refuse));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("HomeActivity", "onRestoreInstanceState ");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("HomeActivity", "onSaveInstanceState ");
    }

    // Page positions (0-3) only highlight the tab; tab view ids also switch the page.
    public final void selectTab(int tabId) {
        // Every icon and label is reset to unselected grey first, so exactly one tab ends
        // highlighted for a known id and none for an unknown one.
        iconBurn.setSelected(false);
        iconSenior.setSelected(false);
        iconMall.setSelected(false);
        iconProfile.setSelected(false);
        textBurn.setTextColor(getColor(R.color.text_symbol_grey));
        textSenior.setTextColor(getColor(R.color.text_symbol_grey));
        textMall.setTextColor(getColor(R.color.text_symbol_grey));
        textProfile.setTextColor(getColor(R.color.text_symbol_grey));
        switch (tabId) {
            case 0:
                iconBurn.setSelected(true);
                textBurn.setTextColor(getColor(R.color.gold_color));
                break;
            case 1:
                iconSenior.setSelected(true);
                textSenior.setTextColor(getColor(R.color.gold_color));
                break;
            case 2:
                iconMall.setSelected(true);
                textMall.setTextColor(getColor(R.color.gold_color));
                break;
            case 3:
                iconProfile.setSelected(true);
                textProfile.setTextColor(getColor(R.color.gold_color));
                break;
            case R.id.id_tab_burn:
                // smoothScroll false jumps straight to the page. Example: tapping the mall tab
                // passes id_tab_mall, which moves the pager to page 2 and highlights the mall icon
                // and label.
                viewPager.setCurrentItem(0, false);
                iconBurn.setSelected(true);
                textBurn.setTextColor(getColor(R.color.gold_color));
                break;
            case R.id.id_tab_mall:
                viewPager.setCurrentItem(2, false);
                iconMall.setSelected(true);
                textMall.setTextColor(getColor(R.color.gold_color));
                break;
            case R.id.id_tab_profile:
                viewPager.setCurrentItem(3, false);
                iconProfile.setSelected(true);
                textProfile.setTextColor(getColor(R.color.gold_color));
                break;
            case R.id.id_tab_senior:
                viewPager.setCurrentItem(1, false);
                iconSenior.setSelected(true);
                textSenior.setTextColor(getColor(R.color.gold_color));
                break;
        }
    }
    public final void showPermissionDialog() {
        // Built only once; because it is not cancelable, Back or an outside touch cannot close it,
        // only its buttons or a dismiss call.
        if (permissionDialog == null) {
            BurnDialog.DialogBuilder dialogBuilder = new BurnDialog.DialogBuilder(this);
            dialogBuilder.setTitle(R.string.welcome_title);
            dialogBuilder.setMessage(R.string.need_permission);
            dialogBuilder.setPositiveButton(R.string.go_permission, new AppSettingsClickListener(this));
            dialogBuilder.setNegativeButton(R.string.confirm, new BluetoothPermissionDialogListener(this));
            permissionDialog = dialogBuilder.create();
            permissionDialog.setCancelable(false);
        }
        // Prevents showing the same dialog twice when a result arrives while it is already
        // visible.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

}
