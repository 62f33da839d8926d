/*
 * Tests the splash screen. The progress bar runs 10 s when the remote config lists open ads and 3
 * s when those lists are empty. An open ad that loads in time is shown, and its dismissal leads to
 * MainActivity. Server JSON from a successful fetch replaces the local data, while broken or empty
 * JSON leaves the earlier beans in place. Time is advanced with run(ms), and each call returns the
 * activity then on top.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvovel.superfast.privacy.activity.MainActivity;
import com.welvovel.superfast.privacy.activity.SplashActivity;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.utils.DataCenter;

import org.junit.Test;

public class SplashTest extends AppTest {
    @Test
    public void withOpenAdConfigTheAdShowsAndItsDismissalGoesHome() {
        SplashActivity splash = (SplashActivity) launch();
        // The local ad config lists one open ad, so the bar is given 10 s.
        assertEquals(10000, splash.animator.getDuration());
        Activity top = run(1250);
        assertFalse(splash.isLoadedAd);
        assertEquals(1, AdManager.INSTANCE.getBaseAD().getTou_start().size());
        // No backend is set here, so the fetch failed and the local servers stay.
        assertEquals(3, DataCenter.INSTANCE.getAllServers().size());
        assertEquals("New York", DataCenter.INSTANCE.getServerSmart().getSmart().get(0).getChengshi());

        // 100 ms later the ad has loaded, and the splash stays on top while the ad is shown.
        top = run(100);
        assertTrue(splash.isLoadedAd);
        assertTrue(top instanceof SplashActivity);
        // 200 ms on the bar reads 100, and 200 ms after that MainActivity is on top.
        top = run(200);
        assertEquals(100, splash.progressBar.getProgress());
        assertTrue(top instanceof SplashActivity);
        top = run(200);
        assertTrue(top instanceof MainActivity);
    }

    @Test
    public void anOpenAdLoadedWhileTheSplashIsPausedLeavesTheBarToGoHome() {
        launch();
        run(1250);
        // Paused, not stopped, as under the notification shade.
        stack.get(0).pause();
        run(100);
        // An ad that loads while the splash is paused is kept in the pri_start cache, not shown.
        assertEquals(1, AdManager.INSTANCE.getCache().get("pri_start").size());
        stack.get(0).resume();
        // In total 1250 + 100 + 8600 = 9950 ms has passed, under the 10 s bar, so the splash
        // remains; 100 ms more passes 10 s and reaches home.
        assertTrue(run(8600) instanceof SplashActivity);
        assertTrue(run(100) instanceof MainActivity);
    }

    @Test
    public void withoutOpenAdConfigTheBarRunsThreeSecondsToHome() throws Exception {
        // Empty open-ad lists are what shorten the bar to 3 s.
        publish("{\"tou_start\":[],\"tou_main\":[],\"tou_connect\":[],\"tou_result\":[]}", "", "");
        // Values fetched on an earlier run stay active for the next start.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.PUBLISHED);

        SplashActivity splash = (SplashActivity) launch();
        assertEquals(3000, splash.animator.getDuration());
        // The splash is still there at 2900 ms and MainActivity is on top by 3100 ms.
        assertTrue(run(2900) instanceof SplashActivity);
        assertFalse(splash.isLoadedAd);
        assertTrue(run(200) instanceof MainActivity);
    }

    @Test
    public void aSuccessfulFetchIsParsedAgain() throws Exception {
        // Only the server JSON is published, so the ad and smart values come from the local data.
        publish("", "", "{\"jiami\":\"aes-256-gcm\",\"duankou\":9000,\"mima\":\"p\",\"list\":"
                + "[{\"country\":\"Germany\",\"chengshi\":\"Frankfurt\",\"ip\":\"127.0.0.9\"}]}");
        launch();
        run(50);
        assertEquals("127.0.0.9", DataCenter.INSTANCE.getAllServers().get(0).getIp());
        assertEquals(9000, DataCenter.INSTANCE.getAllServers().get(0).getDuankou());
        // The published file left the other keys empty, so the local values stay.
        assertEquals(1, AdManager.INSTANCE.getBaseAD().getTou_start().size());
        assertEquals(2, DataCenter.INSTANCE.getServerSmart().getSmart().size());
    }

    @Test
    public void emptyOrBrokenJsonKeepsTheEarlierValues() {
        SplashActivity splash = (SplashActivity) launch();
        Object ads = AdManager.INSTANCE.getBaseAD();
        Object smart = DataCenter.INSTANCE.getServerSmart();
        Object servers = DataCenter.INSTANCE.getServerBaseBean();
        // Each parser gets bad input (truncated, not JSON, empty), and each bean must still equal
        // the one read before.
        splash.jsonADToBean("{\"tou_start\":[");
        splash.jsonSmartToBean("not json");
        splash.jsonServersToBean("");
        assertEquals(ads, AdManager.INSTANCE.getBaseAD());
        assertEquals(smart, DataCenter.INSTANCE.getServerSmart());
        assertEquals(servers, DataCenter.INSTANCE.getServerBaseBean());
    }
}
