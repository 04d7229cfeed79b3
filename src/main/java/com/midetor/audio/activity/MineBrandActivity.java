/*
 * Shows the brand layout and closes through a BrandCloseClickListener, given this activity,
 * attached to the back view.
 */
package com.midetor.audio.activity;

import android.os.Bundle;

import app.audio.ui.BaseActivity;
import app.audio.ui.BrandCloseClickListener;

import com.midetor.audio.R;

public class MineBrandActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        findViewById(R.id.back).setOnClickListener(new BrandCloseClickListener(this));
    }
}
