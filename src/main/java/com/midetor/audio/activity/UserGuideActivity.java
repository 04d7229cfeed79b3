package com.midetor.audio.activity;

import android.os.Bundle;

import app.audio.ui.BaseActivity;
import app.audio.ui.UserGuideBackListener;

import com.midetor.audio.R;

/**
 * Static guide to the burn page; its only wiring is the click listener on the back view.
 */
public class UserGuideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.back).setOnClickListener(new UserGuideBackListener(this));
    }
}
