/*
 * Static helpers for a transparent status bar and for clock-style time text.
 */
package com.welvovel.superfast.privacy.utils;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyUtil {

    /**
     * 设置通知栏整体透明
     */
    public static void setStatusBarTransparent(Window window) {
        // The translucent flag must be cleared, because the window ignores setStatusBarColor while
        // it is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }


    static public String formatSeconds(int seconds) {
        // Each part is zero-padded to two digits. For 3725 seconds that gives "01", "02" and "05",
        // so "01:02:05"; hours above 99 print in full.
        String h = seconds / 3600 > 9 ? seconds / 3600 + "" : "0" + seconds / 3600;
        String m = (seconds % 3600) / 60 > 9 ? (seconds % 3600) / 60 + "" : "0" + (seconds % 3600) / 60;
        String s = (seconds % 3600) % 60 > 9 ? (seconds % 3600) % 60 + "" : "0" + (seconds % 3600) % 60;
        return h + ":" + m + ":" + s;
    }
}
