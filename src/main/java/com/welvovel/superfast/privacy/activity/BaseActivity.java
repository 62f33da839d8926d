package com.welvovel.superfast.privacy.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. isForeground is true only between onResume and onPause, so ads are
 * shown only on a screen the user sees.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean foreground = false;

    public boolean isForeground() {
        return foreground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }
}
