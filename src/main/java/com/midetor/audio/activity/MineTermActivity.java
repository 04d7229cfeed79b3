/*
 * Shows the terms layout and closes through a TermCloseClickListener, given this activity,
 * attached to the back view.
 */
package com.midetor.audio.activity;

import android.os.Bundle;

import app.audio.ui.BaseActivity;
import app.audio.ui.TermCloseClickListener;

import com.midetor.audio.R;

public class MineTermActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        findViewById(R.id.back).setOnClickListener(new TermCloseClickListener(this));
    }
}
