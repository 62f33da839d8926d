/*
 * Checks a cold start end to end. Firebase is initialised and the tunnel core is Idle before any
 * activity runs. The launcher SplashActivity is the only counted activity, and after the splash
 * MainActivity shows the saved server's city and flag, again as the only counted activity.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.google.firebase.FirebaseApp;
import com.welvovel.superfast.privacy.activity.MainActivity;
import com.welvovel.superfast.privacy.activity.SplashActivity;
import com.welvovel.superfast.privacy.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.Shadows;

public class StartTest extends AppTest {
    @Test
    public void appStartsAndSplashReachesHomeWithTheCurrentServer() {
        assertNotNull(FirebaseApp.getInstance());
        assertEquals(BaseService.State.Idle, Core.INSTANCE.getCurState());
        assertNotNull(Core.INSTANCE.getWorkManagerConfiguration());

        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(1, App.Companion.getActivityCount());

        // The server is saved while the splash runs, before home reads it.
        MMKVUtil.getIns().setServer("United Kingdom", "London", "127.0.0.2");
        Activity main = run(3000);
        // Waits 3 s plus up to 120 × 100 ms, a 15 s limit in all, for the splash to give way.
        for (int i = 0; i < 120 && main instanceof SplashActivity; i++) main = run(100);
        assertTrue(main instanceof MainActivity);
        // Still one: the splash has finished by the time home opened.
        assertEquals(1, App.Companion.getActivityCount());
        assertEquals("London", ((TextView) main.findViewById(R.id.tv_servers)).getText().toString());
        ImageView flag = main.findViewById(R.id.country_ic);
        assertEquals(R.drawable.united_kingdom, Shadows.shadowOf(flag.getDrawable()).getCreatedFromResId());
    }
}
