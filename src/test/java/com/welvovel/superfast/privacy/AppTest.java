package com.welvovel.superfast.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.adapter.GridAdapter;
import com.welvovel.superfast.privacy.utils.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base of the app's tests: resets the app's static state, and moves activities through their
 * lifecycle as the system would (one task, singleTask honoured).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Before
    public void resetApp() {
        stack.clear();
        // Frames run only as the clock is moved on, so animations take their real time.
        ShadowChoreographer.setPaused(true);
        App.Companion.setReport(true);
        App.Companion.setActivityCount(0);
        App.Companion.setHotStartApp(false);
        App.Companion.setHotStartRefresh(false);
        AdManager.INSTANCE.setBaseAD(null);
        AdManager.INSTANCE.getCache().values().forEach(List::clear);
        AdManager.INSTANCE.isLoading().replaceAll((k, v) -> false);
        AdManager.INSTANCE.setLastHomeNativeAD(null);
        AdManager.INSTANCE.setLastResultNativeAD(null);
        DataCenter.INSTANCE.setServerBaseBean(null);
        DataCenter.INSTANCE.setServerSmart(null);
        GridAdapter.isSelected = true;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
        System.clearProperty(FirebaseRemoteConfig.PUBLISHED);
    }

    /** Publishes values as the Remote Config backend would. */
    public void publish(String ads, String smart, String servers) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), "<defaultsMap>"
                + "<entry><key>tou_ad_control</key><value>" + ads + "</value></entry>"
                + "<entry><key>touch_smart</key><value>" + smart + "</value></entry>"
                + "<entry><key>touch_server</key><value>" + servers + "</value></entry></defaultsMap>");
        System.setProperty(FirebaseRemoteConfig.PUBLISHED, file.getPath());
    }

    /** Starts the launcher activity, as the system does on a tap of the app's icon. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /**
     * Runs the main looper's clock on by ms, a frame at a time, then opens what the app started or
     * finished.
     */
    public static Activity run(long ms) {
        for (long step; ms > 0; ms -= step) {
            step = Math.min(16, ms);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
        }
        return follow();
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Opens each activity the app started and closes each one that finished. */
    public static Activity follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(next);
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
            gone.pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
        return top();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            for (int i = 0; i < stack.size(); i++) {
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && type.isInstance(stack.get(i).get())) {
                    // Brought to the front: what stands above it is closed.
                    below.pause();
                    while (stack.size() > i + 1) {
                        ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                        if (above == below) above.stop();
                        above.destroy();
                    }
                    stack.get(i).newIntent(intent).restart().resume();
                    return top();
                }
            }
            if (below != null) below.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            if (below != null) {
                below.stop();
                if (below.get().isFinishing()) {
                    stack.remove(below);
                    below.destroy();
                }
            }
            return controller.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The app goes to the background: the top activity is paused and stopped. */
    public static void background() {
        stack.get(stack.size() - 1).pause().stop();
    }

    public static Activity foreground() {
        stack.get(stack.size() - 1).restart().resume();
        return follow();
    }
}
