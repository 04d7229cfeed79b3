package com.midetor.audio.activity;

import android.os.Bundle;

import app.audio.ui.BaseActivity;
import app.audio.ui.PolicyCloseClickListener;

import com.midetor.audio.R;

/**
 * Static privacy policy page; its only wiring is the click listener on the back view.
 */
public class MinePolicyActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        findViewById(R.id.back).setOnClickListener(new PolicyCloseClickListener(this));
    }
}
