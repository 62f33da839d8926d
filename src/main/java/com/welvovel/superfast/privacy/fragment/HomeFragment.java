package com.welvovel.superfast.privacy.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.activity.BaseActivity;
import com.welvovel.superfast.privacy.activity.ResultActivity;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.bean.ServerEntry;
import com.welvovel.superfast.privacy.bean.ServerItemBean;
import com.welvovel.superfast.privacy.databinding.HomePageBinding;
import com.welvovel.superfast.privacy.utils.DataCenter;
import com.welvovel.superfast.privacy.utils.MMKVUtil;

import java.util.List;

/**
 * Home: the current server, the connect view in Core's state, and the tunnel's rates. A tap
 * connects or disconnects; once Core gets there, the pri_connect ad and then the result follow.
 */
public class HomeFragment extends BaseFragment {

    public HomePageBinding binding;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a tap until its Connected or Stopped arrives, which then shows the ad and the
     * result. stopLoading drops it.
     */
    public boolean isLoading = false;
    /** Whether the pending step is a connect (else a disconnect). */
    public boolean isConnecting = false;
    /** Set when a newly picked server waits for the current connection to stop. */
    public boolean reconnect = false;
    public ServerEntry server;
    /** Length of the session a disconnect ends, in seconds. */
    public int sessionSeconds = 0;

    @Override
    public void initView(View view) {
        binding = HomePageBinding.bind(view);
        binding.centerConn.setOnClickListener(v -> onConnectClick());
    }

    @Override
    public void initData() {
        Core.INSTANCE.setListener(state -> {
            onStateChanged(state);
            return null;
        });
        showServer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        showState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showServer();
            showState();
        }
    }

    public void showServer() {
        ServerEntry entry = MMKVUtil.getIns().getOldServer();
        binding.tvServers.setText(entry.getCity());
        binding.centerConn.setCurService(entry.getRectImageId(getContext()));
    }

    /**
     * Shows Core's state without restarting the timer; a running connection resumes it from the
     * stored connect time.
     */
    public void showState() {
        BaseService.State state = Core.INSTANCE.getCurState();
        binding.centerConn.changeState(state, true);
        if (state == BaseService.State.Connected) {
            binding.centerConn.setChronometer();
        }
        showRates();
    }

    public void showRates() {
        binding.tvSpeedUp.setText(Core.INSTANCE.getTxRate() / 1024 + " KB/s");
        binding.tvSpeedDown.setText(Core.INSTANCE.getRxRate() / 1024 + " KB/s");
    }

    public void onConnectClick() {
        BaseService.State state = Core.INSTANCE.getCurState();
        if (state == BaseService.State.Idle || state == BaseService.State.Stopped) {
            isLoading = true;
            isConnecting = true;
            connect();
        } else if (state == BaseService.State.Connected) {
            isLoading = true;
            isConnecting = false;
            sessionSeconds = (int) ((SystemClock.elapsedRealtime() - MMKVUtil.getIns().getLastConnectTime()) / 1000);
            Core.INSTANCE.stopService();
        }
    }

    /**
     * Connects to the saved server; for Smart, to the fastest of the pinged smart servers.
     */
    public void connect() {
        server = MMKVUtil.getIns().getOldServer();
        if ("Smart".equals(server.getCity())) {
            new Thread(() -> {
                List<ServerItemBean> smarts = DataCenter.INSTANCE.getSmarts();
                handler.post(() -> {
                    if (smarts.isEmpty()) {
                        Core.INSTANCE.startService(null, 0, null, null);
                    } else {
                        ServerItemBean best = smarts.get(0);
                        Core.INSTANCE.startService(best.getIp(), best.getDuankou(), best.getMima(), best.getJiami());
                    }
                });
            }).start();
        } else {
            Core.INSTANCE.startService(server.getHost(), server.getPort(), server.getPassword(), server.getMethod());
        }
    }

    /**
     * A server was picked (home, shown again, already shows it): connects to it, stopping the
     * current connection first.
     */
    public void connectChosen() {
        isLoading = true;
        isConnecting = true;
        BaseService.State state = Core.INSTANCE.getCurState();
        if (state == BaseService.State.Connected) {
            reconnect = true;
            Core.INSTANCE.stopService();
        } else if (state == BaseService.State.Stopping) {
            reconnect = true;
        } else if (state != BaseService.State.Connecting) {
            connect();
        }
    }

    public void onStateChanged(BaseService.State state) {
        if (binding == null) return;
        binding.centerConn.changeState(state, false);
        showRates();
        if (state == BaseService.State.Stopped && reconnect) {
            reconnect = false;
            connect();
        } else if (isLoading && state == BaseService.State.Connected && isConnecting
                || isLoading && state == BaseService.State.Stopped && !isConnecting) {
            isLoading = false;
            boolean connected = state == BaseService.State.Connected;
            AdManager.INSTANCE.showAD("pri_connect", (BaseActivity) getActivity(), shown -> {
                openResult(connected);
                return null;
            });
        } else if (state == BaseService.State.Stopped) {
            // A connect that ended Stopped has no result to show.
            isLoading = false;
        }
    }

    public void openResult(boolean connected) {
        Intent intent = new Intent(getActivity(), ResultActivity.class);
        intent.putExtra(ResultActivity.CONNECTED, connected);
        intent.putExtra(ResultActivity.CITY, server == null ? MMKVUtil.getIns().getOldServer().getCity() : server.getCity());
        intent.putExtra(ResultActivity.SECONDS, sessionSeconds);
        startActivity(intent);
    }

    /**
     * The app went to the background: the pending ad-and-result step is dropped and Core's
     * current state shown.
     */
    public void stopLoading() {
        isLoading = false;
        if (binding != null) {
            binding.centerConn.changeState(Core.INSTANCE.getCurState(), true);
        }
    }

    @Override
    public void destroyView() {
        Core.INSTANCE.setListener(null);
        handler.removeCallbacksAndMessages(null);
        super.destroyView();
    }
}
