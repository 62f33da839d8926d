/*
 * Exercises AdManager's load, cache and show paths under Robolectric, setting the ad config
 * directly rather than publishing remote values. configure supplies the connect and result lists.
 * load records every ad a callback hands back in loaded. run moves the main looper's clock so that
 * loads finish and ads expire. AppTest's reset empties the cache and clears the loading flags
 * before each test, so every test starts with nothing cached.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welvovel.superfast.privacy.activity.MainActivity;
import com.welvovel.superfast.privacy.activity.ResultActivity;
import com.welvovel.superfast.privacy.ad.ADInter;
import com.welvovel.superfast.privacy.ad.ADNative;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.ad.BaseAd;
import com.welvovel.superfast.privacy.bean.ADBaseBean;
import com.welvovel.superfast.privacy.bean.AdItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdTest extends AppTest {
    /**
     * Ads handed to load callbacks, in order. The same object appears twice when a load is
     * answered from the cache.
     */
    private final List<BaseAd> loaded = new ArrayList<>();

    private static List<AdItemBean> items(AdItemBean... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * "admob" comes first, then weight, type, unit id and time. The tests use the types "inter"
     * and "native"; a time of 0 leaves the loaded ad unavailable.
     */
    private static AdItemBean item(int weight, String type, String id, int time) {
        return new AdItemBean("admob", weight, type, id, time);
    }

    private void configure(List<AdItemBean> connect, List<AdItemBean> result) {
        // The first two lists stay empty. Only the connect list (third argument) and the result
        // list (fourth) are filled.
        AdManager.INSTANCE.setBaseAD(new ADBaseBean(items(), items(), connect, result));
    }

    private static Intent result() {
        // The result screen needs a city for its flag. With no CONNECTED extra it shows the
        // disconnected state.
        return new Intent().putExtra(ResultActivity.CITY, "London");
    }

    private void load(String key) {
        AdManager.INSTANCE.load(key, ad -> {
            loaded.add(ad);
            return null;
        });
    }

    @Test
    public void homeNativeAdShowsInFlAdWhenMainComesToTheFront() {
        launch();
        // 2000 ms take the app from its launcher activity to MainActivity, whose resume shows the
        // main ad.
        MainActivity main = (MainActivity) run(2000);
        assertTrue(main.flAd.getChildAt(0) instanceof NativeAdView);
        assertTrue(AdManager.INSTANCE.getLastHomeNativeAD() instanceof ADNative);
        // Once shown in flAd, the ad has left the pri_main cache.
        assertTrue(AdManager.INSTANCE.getCache().get("pri_main").isEmpty());
    }

    @Test
    public void entriesAreTriedByWeightAndAFailureOrUnknownTypeMovesOn() {
        // With weights 1, 9 and 5, the 9 is tried first and fails on its empty id. The 5 is
        // skipped for its banner type. Only the weight-1 unit loads, within 250 ms.
        configure(items(item(1, "inter", "unit-low", 60), item(9, "inter", "", 60),
                item(5, "banner", "unit-banner", 60)), items());
        load("pri_connect");
        run(150);
        // The weight-9 entry failed (empty id); the banner type is unknown.
        assertTrue(loaded.isEmpty());
        run(100);
        assertEquals(1, loaded.size());
        assertEquals("unit-low", loaded.get(0).getAdItem().getId());
        // The configured list is now ordered highest weight first: weight 9 stands at the head,
        // although it was added second.
        assertEquals(9, AdManager.INSTANCE.getBaseAD().getTou_connect().get(0).getWeight());
        // The loading flag is cleared once the load ends.
        assertFalse(AdManager.INSTANCE.isLoading().get("pri_connect"));
    }

    @Test
    public void oneLoadAtATimeThenTheCachedAdIsAnsweredAtOnce() {
        configure(items(item(1, "inter", "unit-a", 60)), items());
        load("pri_connect");
        // A second load while the first is still running starts no new request. That is why only
        // one ad arrives.
        load("pri_connect");
        run(300);
        assertEquals(1, loaded.size());
        assertEquals(1, AdManager.INSTANCE.getCache().get("pri_connect").size());
        // With an ad cached, the callback runs at once, without moving the clock, and is handed
        // the same object.
        load("pri_connect");
        assertEquals(2, loaded.size());
        assertSame(loaded.get(0), loaded.get(1));
    }

    @Test
    public void anAdPastItsTimeIsDroppedAndNotShown() {
        configure(items(item(1, "inter", "unit-a", 0)), items());
        load("pri_connect");
        run(200);
        assertEquals(1, loaded.size());
        assertFalse(loaded.get(0).isAdAvailable());
        // Asking for the expired ad returns null and drops it from the cache.
        assertNull(AdManager.INSTANCE.getCacheAD("pri_connect"));
        assertTrue(AdManager.INSTANCE.getCache().get("pri_connect").isEmpty());
    }

    @Test
    public void showAnswersFalseWhenNotInFrontNothingCachedOrTheShowFails() {
        // Three calls should each answer false: one before anything is loaded, one to an activity
        // not in front, and one whose show fails.
        configure(items(item(1, "inter", "unit-a", 60)), items(item(1, "native", "unit-r", 60)));
        List<Boolean> answers = new ArrayList<>();
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result()).setup().get();
        AdManager.INSTANCE.showAD("pri_connect", shown, b -> {
            answers.add(b);
            return null;
        });
        load("pri_connect");
        run(200);
        // Created and started but never resumed, so isForeground stays false.
        ResultActivity behind = Robolectric.buildActivity(ResultActivity.class, result()).create().start().get();
        AdManager.INSTANCE.showAD("pri_connect", behind, b -> {
            answers.add(b);
            return null;
        });
        // The SDK reports a show it could not make; the ad stays cached.
        ((ADInter) loaded.get(0)).setMAd(new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        });
        AdManager.INSTANCE.showAD("pri_connect", shown, b -> {
            answers.add(b);
            return null;
        });
        assertEquals(Arrays.asList(false, false, false), answers);
        // Neither the call made behind nor the failed show used up the cached ad.
        assertEquals(1, AdManager.INSTANCE.getCache().get("pri_connect").size());
    }

    @Test
    public void resultNativeAdReplacesAndDestroysThePreviousOne() {
        // Only the result list has an entry.
        configure(items(), items(item(1, "native", "unit-r", 60)));
        load("pri_result");
        run(200);
        ResultActivity first = Robolectric.buildActivity(ResultActivity.class, result()).setup().get();
        ADNative previous = (ADNative) AdManager.INSTANCE.getLastResultNativeAD();
        assertTrue(first.binding.flAd.getChildAt(0) instanceof NativeAdView);

        load("pri_result");
        run(200);
        ResultActivity second = Robolectric.buildActivity(ResultActivity.class, result()).setup().get();
        assertNotSame(previous, AdManager.INSTANCE.getLastResultNativeAD());
        // The replaced native ad has been destroyed, and its SDK ad cleared.
        assertNull(previous.getMAd());
        assertTrue(second.binding.flAd.getChildAt(0) instanceof NativeAdView);
    }
}
