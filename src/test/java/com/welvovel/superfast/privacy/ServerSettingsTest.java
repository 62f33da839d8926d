/*
 * Drives MainActivity's server list and settings tab. home launches the app and keeps the activity
 * on top after 2 s of run time in main. grid switches to the server tab and returns that
 * fragment's GridView. click opens the settings tab, clicks a view and returns the next activity
 * intent the application started, or null. A row's highlight is read back as the resource id its
 * background drawable was created from. Several tests start from HomeTest.connected, which gives a
 * MainActivity connected to the named server.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService.State;
import com.welvovel.superfast.privacy.activity.MainActivity;
import com.welvovel.superfast.privacy.activity.PrivacyActivity;
import com.welvovel.superfast.privacy.activity.ResultActivity;
import com.welvovel.superfast.privacy.bean.ServerEntry;
import com.welvovel.superfast.privacy.utils.MMKVUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServerSettingsTest extends AppTest {
    private MainActivity main;

    private MainActivity home() {
        launch();
        // The field is set here because grid and click read main, not a parameter.
        return main = (MainActivity) run(2000);
    }

    private GridView grid() {
        main.findViewById(R.id.tab_server).performClick();
        // 50 ms of run time lets the switched-in fragment lay out its grid before the caller reads
        // its children.
        run(50);
        return main.serverFragment.gridView;
    }

    private static int background(View row) {
        // Comparing the resource id a background was inflated from avoids comparing drawable
        // objects, which differ for each row.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    private Intent click(int id) {
        main.findViewById(R.id.tab_setting).performClick();
        main.findViewById(id).performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each click sees
        // only what it started, or null if nothing started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPickedServerIsSavedThenHomeStopsAndConnectsToIt() {
        main = HomeTest.connected("United Kingdom", "London");

        GridView grid = grid();
        // Four rows: Smart first, then the three servers, with London (the connected one) at index
        // 1 and Frankfurt at index 3.
        assertEquals(4, grid.getChildCount());
        assertEquals("Smart", ((TextView) grid.getChildAt(0).findViewById(R.id.server)).getText().toString());
        // Only the connected server is highlighted.
        assertEquals(R.mipmap.bg_in_use, background(grid.getChildAt(1)));
        assertEquals(R.mipmap.bg_not_use, background(grid.getChildAt(3)));

        // The tapped row is highlighted at once, but the saved city stays London for now.
        grid.getChildAt(3).performClick();
        run(50);
        assertEquals(R.mipmap.bg_in_use, background(grid.getChildAt(3)));
        assertEquals("London", MMKVUtil.getIns().getLastCity());
        // Only after 700 ms more is Frankfurt saved and the home tab shown. Home then stops the
        // current tunnel, reaches Connecting 500 ms later, and after another 1200 ms is Connected
        // with a result screen for Frankfurt.
        run(700);
        assertEquals("Frankfurt", MMKVUtil.getIns().getLastCity());
        assertTrue(main.homeFragment.isVisible());
        assertEquals("Frankfurt", main.homeFragment.binding.tvServers.getText().toString());
        assertEquals(State.Stopping, Core.INSTANCE.getCurState());
        run(500);
        assertEquals(State.Connecting, Core.INSTANCE.getCurState());
        Activity result = run(1200);
        assertEquals(State.Connected, Core.INSTANCE.getCurState());
        assertEquals("Frankfurt", result.getIntent().getStringExtra(ResultActivity.CITY));
    }

    @Test
    public void rowsScrolledIntoViewShowTheirOwnServersState() throws Exception {
        // Builds London plus 30 Spanish towns that share one IP. The grid is then long enough to
        // recycle rows when scrolled, and only the city text tells the rows apart.
        StringBuilder list = new StringBuilder("{\"country\":\"United Kingdom\",\"chengshi\":\"London\",\"ip\":\"127.0.0.2\"}");
        for (int i = 0; i < 30; i++) {
            list.append(",{\"country\":\"Spain\",\"chengshi\":\"Town ").append(i).append("\",\"ip\":\"127.0.0.5\"}");
        }
        // The list goes in as the third publish value, the server JSON, with the method, port and
        // password beside it.
        publish("", "", "{\"jiami\":\"m\",\"duankou\":1,\"mima\":\"p\",\"list\":[" + list + "]}");
        main = HomeTest.connected("United Kingdom", "London");
        GridView grid = grid();
        assertEquals(R.mipmap.bg_in_use, background(grid.getChildAt(1)));
        // Scrolls 200 px eight times and checks every visible row each time. Only London may be
        // highlighted, so a recycled row that kept an old background fails.
        for (int step = 0; step < 8; step++) {
            grid.scrollListBy(200);
            run(20);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View row = grid.getChildAt(i);
                boolean london = "London".equals(((TextView) row.findViewById(R.id.city)).getText().toString());
                assertEquals(london ? R.mipmap.bg_in_use : R.mipmap.bg_not_use, background(row));
            }
        }
    }

    @Test
    public void noServerIsHighlightedWhileNotConnected() {
        // A saved server alone, with no connection, must highlight no row.
        MMKVUtil.getIns().setServer("United Kingdom", "London", "127.0.0.2");
        home();
        GridView grid = grid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(R.mipmap.bg_not_use, background(grid.getChildAt(i)));
        }
    }

    @Test
    public void contactStartsMailWhenAMailAppIsInstalledElseShowsTheAddress() {
        home();
        // With no mail app installed, no intent starts and a toast shows the address instead.
        assertNull(click(R.id.contact));
        assertEquals("Contact us by email:support@mail.example", ShadowToast.getTextOfLatestToast());

        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        // Once a package with the Gmail name is installed, the same click starts a SENDTO intent
        // with a mailto address.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gmail);
        Intent mail = click(R.id.contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void updateOpensTheStorePageAndShareSendsTheLink() {
        home();
        String store = "https://play.google.com/store/apps/details?id=com.welvovel.superfast.privacy";
        // Update and share both use the Play Store details link for this package.
        Intent update = click(R.id.update);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(store, update.getDataString());
        Intent share = click(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensThePrivacyPageWithAWayBack() {
        home();
        main.findViewById(R.id.tab_setting).performClick();
        main.findViewById(R.id.privacy).performClick();
        // follow gives the activity now started. The back press must return to the very same
        // MainActivity instance, not a new one.
        Activity privacy = follow();
        assertTrue(privacy instanceof PrivacyActivity);
        String text = ((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString();
        assertTrue(text.contains("device model") && text.contains("install referrer") && text.contains("ads"));
        privacy.findViewById(R.id.back).performClick();
        assertSame(main, follow());
    }

    @Test
    public void oldServerIsSmartWhenNoneIsSavedAndOnlyTheCityForAnUnknownOne() {
        home();
        // With nothing saved, getOldServer gives the Smart entry.
        assertEquals("Smart", MMKVUtil.getIns().getOldServer().getCountry());
        MMKVUtil.getIns().setServer("France", "Paris", "127.0.0.8");
        ServerEntry paris = MMKVUtil.getIns().getOldServer();
        assertEquals("Paris", paris.getCity());
        assertNull(paris.getCountry());
        assertNull(paris.getHost());
        MMKVUtil.getIns().setServer("United States", "New York", "127.0.0.3");
        assertEquals("127.0.0.3", MMKVUtil.getIns().getOldServer().getHost());
    }
}
