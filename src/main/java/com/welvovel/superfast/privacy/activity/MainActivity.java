/*
 * Hosts the three tab fragments in one container. All three are added once and then toggled by
 * hide and show, so each keeps its views and state across tab switches. Tab clicks and server
 * picks both go through showFragment, which keeps currentFragment and the selected tab in step.
 * Each return to the front asks AdManager for the main native ad again. A server pick reported
 * through onResponseFragment switches to home and hands the connect to HomeFragment.
 */
package com.welvovel.superfast.privacy.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.fragment.BaseFragment;
import com.welvovel.superfast.privacy.fragment.HomeFragment;
import com.welvovel.superfast.privacy.fragment.ServerFragment;
import com.welvovel.superfast.privacy.fragment.SettingFragment;
import com.welvovel.superfast.privacy.utils.Constant;

/**
 * Holds the home, server and setting fragments, showing one and hiding the others, and the
 * pri_main native ad in flAd.
 */
public class MainActivity extends BaseActivity implements BaseFragment.CorrespondActivity {
    public HomeFragment homeFragment = new HomeFragment();
    public ServerFragment serverFragment = new ServerFragment();
    public SettingFragment settingFragment = new SettingFragment();
    /**
     * The fragment now shown. showFragment hides it before showing another, so it must match what
     * the container displays, starting with the value set at the end of onCreate.
     */
    public Fragment currentFragment;
    public FrameLayout flAd;
    public TextView tabHome, tabServer, tabSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constant.setData();
        flAd = findViewById(R.id.fl_ad);
        tabHome = findViewById(R.id.tab_home);
        tabServer = findViewById(R.id.tab_server);
        tabSetting = findViewById(R.id.tab_setting);
        tabHome.setOnClickListener(v -> showFragment(homeFragment));
        tabServer.setOnClickListener(v -> showFragment(serverFragment));
        tabSetting.setOnClickListener(v -> showFragment(settingFragment));

        // commitNow runs the transaction at once, so all three fragments exist and only home is
        // visible before currentFragment and the selected tab are set below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, homeFragment)
                .add(R.id.container, serverFragment).hide(serverFragment)
                .add(R.id.container, settingFragment).hide(settingFragment)
                .commitNow();
        currentFragment = homeFragment;
        tabHome.setSelected(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen shows a fresh main ad in flAd.
        // The callback ignores the shown flag.
        AdManager.INSTANCE.showAD("pri_main", this, shown -> null);
    }

    public void showFragment(Fragment fragment) {
        // Showing the fragment already in front would hide it and show it again, so nothing is
        // done.
        if (fragment == currentFragment) return;
        // Showing the home fragment again fires its onHiddenChanged, which refreshes the server
        // and state it displays.
        getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitNow();
        currentFragment = fragment;
        // Exactly one tab ends up selected, the one whose fragment was just shown.
        tabHome.setSelected(fragment == homeFragment);
        tabServer.setSelected(fragment == serverFragment);
        tabSetting.setSelected(fragment == settingFragment);
    }

    /**
     * "server": a server was picked, so home shows it and connects to it.
     */
    @Override
    public void onResponseFragment(String tag) {
        // Any other tag is ignored.
        if ("server".equals(tag)) {
            showFragment(homeFragment);
            // Home is shown first, so the picked server is already displayed when connectChosen
            // starts the connect or queues it behind a stop.
            homeFragment.connectChosen();
        }
    }
}
