/*
 * Shows the privacy layout; its back view finishes the activity, which returns to the screen that
 * opened it.
 */
package com.welvovel.superfast.privacy.activity;

import android.os.Bundle;

import com.welvovel.superfast.privacy.R;

/**
 * Shows the privacy text, with a button back.
 */
public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
