/*
 * Shows the launch screen. If the stored policy-agreement flag is set, it posts message 1 to
 * SplashHandler after 2000 ms. Otherwise it shows a modal dialog whose text links to the policy
 * and terms screens, with its cancel and agree buttons handled by SplashExitListener and
 * SplashAgreeListener. PrefsUtil.init has to run before the flag is read.
 */
package com.midetor.audio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.audio.ui.BaseActivity;
import app.audio.ui.SplashAgreeListener;
import app.audio.ui.SplashExitListener;
import app.audio.ui.SplashHandler;

import app.dialog.BurnDialog;
import app.util.PrefsUtil;

import com.midetor.audio.R;

public class SplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PrefsUtil.init(this);
        boolean agreed = PrefsUtil.getBoolean("key_agree_policy", false);

        if(agreed){
            SplashHandler handler = new SplashHandler(this, Looper.getMainLooper());
            handler.sendEmptyMessageDelayed(1, 2000);
        }else{
            View view = View.inflate(this, R.layout.view_policy, null);
            TextView tip = view.findViewById(R.id.welcome_tip);
            tip.setMovementMethod(LinkMovementMethod.getInstance());//设置超链接生效
            tip.setHighlightColor(Color.TRANSPARENT);//去除点击后的背景色
            //超链接
            ClickableSpan policySpan = new ClickableSpan() {
                // Both spans open their screen when tapped and draw in gold without the default
                // underline.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SplashActivity.this, MinePolicyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getColor(R.color.gold_color));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan termSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SplashActivity.this, MineTermActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getColor(R.color.gold_color));
                    ds.setUnderlineText(false);
                }
            };
            String tipStr = getString(R.string.welcome_tip);
            String policy = getString(R.string.welcome_policy);
            String term = getString(R.string.welcome_term);
            SpannableString spanStr = new SpannableString(tipStr);
            // Each span covers the first place its phrase appears in the tip text, so the tip
            // string is expected to contain both phrases.
            int policyIndex = tipStr.indexOf(policy);
            int termIndex = tipStr.indexOf(term);
            spanStr.setSpan(policySpan, policyIndex, policy.length() + policyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(termSpan, termIndex, term.length() + termIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tip.setText(spanStr);

            BurnDialog.DialogBuilder builder = new BurnDialog.DialogBuilder(this);
            builder.setTitle(R.string.welcome_title);
            builder.contentView =view;
            builder.setNegativeButton(R.string.cancel, new SplashExitListener(this));
            builder.setPositiveButton(R.string.agree, new SplashAgreeListener(this));
            BurnDialog dialog = builder.create();
            // Not cancelable, so back or an outside tap cannot close it, and one of the two
            // buttons must be chosen.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
