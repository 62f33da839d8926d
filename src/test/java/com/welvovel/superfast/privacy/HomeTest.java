/*
 * Drives the home connect flow end to end under Robolectric. It saves a server through MMKVUtil,
 * launches the app, taps the connect view and moves the clock. It then checks Core's state, the
 * connect view's text, and the ResultActivity intent that follows the connect ad. Smart connects
 * and the ordering by ping go through DataCenter. The helpers use AppTest's activity stack, so
 * finishing, backgrounding and hot starts move activities as on a device.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService.State;
import com.welvovel.superfast.privacy.activity.MainActivity;
import com.welvovel.superfast.privacy.activity.ResultActivity;
import com.welvovel.superfast.privacy.activity.SplashActivity;
import com.welvovel.superfast.privacy.bean.ServerItemBean;
import com.welvovel.superfast.privacy.bean.ServerSmart;
import com.welvovel.superfast.privacy.utils.DataCenter;
import com.welvovel.superfast.privacy.utils.MMKVUtil;
import com.welvovel.superfast.privacy.utils.PingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTest {
    private static MainActivity home(String country, String city) {
        MMKVUtil.getIns().setServer(country, city, null);
        launch();
        // 2000 ms carry the launch through to MainActivity.
        return (MainActivity) run(2000);
    }

    /** Home connected to the given server, back from the result screen. */
    static MainActivity connected(String country, String city) {
        MainActivity main = home(country, city);
        // The tap connects. 1200 ms cover the connect, the ad and the start of the result screen.
        // Finishing that screen must bring back the same MainActivity.
        tap(main);
        run(1200);
        follow().finish();
        assertSame(main, follow());
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(MainActivity main) {
        // A click on the connect view runs HomeFragment.onConnectClick.
        main.homeFragment.binding.centerConn.performClick();
    }

    /** Waits for work done off the main thread (the pings) to post back. */
    private static void waitFor(State state) throws InterruptedException {
        // Up to 100 rounds of 50 ms. The sleep lets the ping thread work, and run(1) drains the
        // main looper so its posted startService runs.
        for (int i = 0; i < 100 && Core.INSTANCE.getCurState() != state; i++) {
            Thread.sleep(50);
            run(1);
        }
    }

    @Test
    public void tapConnectsToTheChosenServerThenAdThenResult() {
        MainActivity main = home("United Kingdom", "London");
        tap(main);
        // The tap moves Core to Connecting at once, before the clock moves.
        assertEquals(State.Connecting, Core.INSTANCE.getCurState());
        assertEquals("Connecting", text(main, R.id.tv_connect));
        // After 1000 ms main is still on top. The ad comes before the result.
        assertSame(main, run(1000));
        assertEquals(State.Connected, Core.INSTANCE.getCurState());
        assertEquals("Connected", text(main, R.id.tv_connect));
        // The connect time is stored once connected. The result and home timers count from it.
        assertTrue(MMKVUtil.getIns().getLastConnectTime() > 0);
        // The pri_connect interstitial is on screen until it is dismissed.
        Activity result = run(200);
        assertTrue(result instanceof ResultActivity);
        assertTrue(result.getIntent().getBooleanExtra(ResultActivity.CONNECTED, false));
        assertEquals("London", result.getIntent().getStringExtra(ResultActivity.CITY));
    }

    @Test
    public void smartConnectsToTheFastestPingedServer() throws Exception {
        MainActivity main = home("Smart", "Smart");
        tap(main);
        // The smart path pings off the main thread, so Connecting comes only after the pings post
        // back.
        waitFor(State.Connecting);
        Activity result = run(1200);
        assertEquals(State.Connected, Core.INSTANCE.getCurState());
        // The result carries the saved city "Smart", not the city of the smart server that was
        // picked.
        assertEquals("Smart", result.getIntent().getStringExtra(ResultActivity.CITY));
        for (ServerItemBean smart : DataCenter.INSTANCE.getServerSmart().getSmart()) {
            // Every smart server got a real ping, so each one answered.
            assertTrue(smart.getPing() < PingUtils.NO_ANSWER);
        }
    }

    @Test
    public void tapWhenConnectedStopsResetsTheTimerThenResult() {
        MainActivity main = connected("Germany", "Frankfurt");
        // Elapsed milliseconds are divided by 1000 as integers, so these 5000 ms count as the 5
        // seconds checked below.
        run(5000);
        tap(main);
        // "Stopping" shows as soon as the tap is made.
        assertEquals("Stopping", text(main, R.id.tv_connect));
        Activity result = run(500);
        assertEquals(State.Stopped, Core.INSTANCE.getCurState());
        // Once Stopped, the home timer is back at zero.
        assertEquals("00:00:00", text(main, R.id.tv_time));
        assertFalse(result.getIntent().getBooleanExtra(ResultActivity.CONNECTED, true));
        assertEquals(5, result.getIntent().getIntExtra(ResultActivity.SECONDS, 0));
    }

    @Test
    public void resultShowsStateFlagImageAndTimeAndBackCloses() {
        // 3725 s is 1 h 2 min 5 s. There is no CONNECTED extra, so the screen shows the
        // disconnected state.
        Intent intent = new Intent().putExtra(ResultActivity.CITY, "New York").putExtra(ResultActivity.SECONDS, 3725);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("Result", result.binding.tvTitle.getText().toString());
        assertEquals("Disconnected", result.binding.tvConnect.getText().toString());
        assertEquals(R.drawable.flag_new_york, Shadows.shadowOf(result.binding.countryIc.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.connect, Shadows.shadowOf(result.binding.ivCenter.getDrawable()).getCreatedFromResId());
        assertEquals("01:02:05", result.binding.tvTime.getText().toString());
        result.binding.back.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void backgroundDropsThePendingStepAndAHotStartBringsBackTheOneHome() {
        MainActivity main = home("United States", "New York");
        tap(main);
        // Backgrounded straight after the tap, so the step waiting on the connect is dropped and
        // no activity counts as started.
        background();
        assertEquals(0, App.Companion.getActivityCount());
        // The connection completes, but neither the ad nor the result opens, and main stays on
        // top.
        assertSame(main, run(1000));
        assertEquals(State.Connected, Core.INSTANCE.getCurState());
        assertEquals("Connected", text(main, R.id.tv_connect));
        // 2100 ms in the background make the next return a hot start, which goes through
        // SplashActivity.
        run(2100);
        assertTrue(App.Companion.isHotStartApp());
        assertTrue(foreground() instanceof SplashActivity);
        assertSame(main, run(3000));
        // The splash does not stay on the stack. Only the original home remains.
        assertEquals(1, stack.size());
    }

    @Test
    public void aServerWithNoHostEndsStoppedWithoutAResult() {
        MainActivity main = home("France", "Paris");
        tap(main);
        // This server has no host, so the connect ends Stopped and no result opens.
        assertSame(main, run(1300));
        assertEquals(State.Stopped, Core.INSTANCE.getCurState());
        assertEquals("Connect", text(main, R.id.tv_connect));
    }

    @Test
    public void aServerThatDoesNotAnswerSortsLast() {
        // X has no address and Y is loopback. getSmarts pings both and orders them by time, so Y
        // leads and X gets NO_ANSWER.
        DataCenter.INSTANCE.setServerSmart(new ServerSmart("m", 1, "p", Arrays.asList(
                new ServerItemBean("X", "Nowhere", "", "", 0, "", 0),
                new ServerItemBean("Y", "Here", "127.0.0.1", "", 0, "", 0))));
        List<ServerItemBean> smarts = DataCenter.INSTANCE.getSmarts();
        assertEquals("127.0.0.1", smarts.get(0).getIp());
        assertEquals(PingUtils.NO_ANSWER, smarts.get(1).getPing());
    }

    @Test
    public void returningHomeWhileConnectedResumesTheTimerFromTheStoredTime() {
        MainActivity main = connected("Germany", "Frankfurt");
        long twoHoursAgo = SystemClock.elapsedRealtime() - 2 * 3600 * 1000L;
        MMKVUtil.getIns().setLastConnectTime(twoHoursAgo);
        // Hiding home and showing it again runs showState, which restarts the timer from the
        // stored time.
        main.showFragment(main.serverFragment);
        main.showFragment(main.homeFragment);
        Chronometer timer = main.findViewById(R.id.tv_time);
        assertEquals(twoHoursAgo, timer.getBase());
        // Robolectric keeps the window's visibility GONE; on a device it shows and the timer runs.
        timer.dispatchWindowVisibilityChanged(View.VISIBLE);
        // Two hours since the stored time read as "02:00:00".
        assertEquals("02:00:00", timer.getText().toString());
    }
}
