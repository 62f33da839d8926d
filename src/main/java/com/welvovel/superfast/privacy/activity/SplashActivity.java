/*
 * Runs the splash screen while remote config and ads load, then hands off to MainActivity.
 * onCreate calls initData, which activates the cached or default Firebase config, parses three
 * JSON keys into AdManager and DataCenter, and then calls fetchData. fetchData starts a fresh
 * fetch, preloads three ad slots and starts the progress bar: 10 s when open-ad data exists, with
 * the open ad requested after 1.2 s, and 3 s otherwise. When the bar reaches 100 it calls goMain,
 * unless the open ad has loaded; in that case a 200 ms bar leads to showAd, and the ad's callback
 * calls goMain.
 */
package com.welvovel.superfast.privacy.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.welvovel.superfast.privacy.App;
import com.welvovel.superfast.privacy.R;
import com.welvovel.superfast.privacy.ad.AdManager;
import com.welvovel.superfast.privacy.ad.BaseAd;
import com.welvovel.superfast.privacy.bean.ADBaseBean;
import com.welvovel.superfast.privacy.bean.ServerBaseBean;
import com.welvovel.superfast.privacy.bean.ServerSmart;
import com.welvovel.superfast.privacy.utils.DataCenter;
import com.welvovel.superfast.privacy.utils.LogUtils;
import com.welvovel.superfast.privacy.utils.MyUtil;
import com.welvovel.superfast.privacy.utils.UploadUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SplashActivity extends BaseActivity {
    public ProgressBar progressBar;
    /**
     * Holds whichever animator currently drives the bar, either the first one or the 200 ms one
     * from fetchOpenAd, so cancelAnim can stop it.
     */
    public ValueAnimator animator;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set once the open ad loads while the splash is in front; after that, the splash bar reaching
     * 100 no longer calls goMain and only the ad path does.
     */
    public boolean isLoadedAd = false;

    /**
     * Built on the thread that creates the activity, so posted tasks run on the main thread;
     * onPause clears every pending post.
     */
    public Handler handler = new Handler();
    /**
     * Set true only by jsonADToBean and never reset, so a later parse without tou_start leaves it
     * true. fetchData reads it to choose between the 10 s bar and the 3 s bar.
     */
    public boolean hasOpenAdData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUtil.setStatusBarTransparent(getWindow());
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.pb);
        // Must come after the progressBar lookup, because the config callback chain goes on to
        // animate the bar.
        initData();

        // 打点
        if (!App.Companion.isReport()) {
            // 只进行一次
            UploadUtils.INSTANCE.report();
        }
    }

    /**
     * Reached either from the first bar at 100 or from the open ad's callback. MainActivity starts
     * only when App's activity count is above zero, but the splash finishes in both cases.
     */
    public final void goMain() {
        if (App.Companion.getActivityCount() > 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public final void setPbAnimation(int from, long time) {
        // Runs the bar from "from" to 100 over "time" ms; e.g. (0, 3000) reaches 100 after 3 s and
        // then calls goMain unless an ad has loaded while the splash was in front.
        animator = ValueAnimator.ofInt(from, 100).setDuration(time);
        animator.addUpdateListener(valueAnimator -> {
            progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
            if (progressBar.getProgress() == 100 && !isLoadedAd) {
                // 加载百分之百且没显示广告进入主页
                goMain();
            }
        });
        animator.start();
    }

    /**
     * Removing the listeners and nulling the field stop the old bar from calling goMain at 100. A
     * second call does nothing because of the null check.
     */
    public final void cancelAnim(){
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that no update listener touches the bar or calls goMain after
        // teardown.
        cancelAnim();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // 取消延迟加载
        handler.removeCallbacksAndMessages(null);
        // Because pending posts are dropped, a pause before 1200 ms means the open ad is never
        // requested, and the bar then ends in goMain.
        super.onPause();
    }

    public final void initData() {
        // 从远端获取数据，并且使用本地数据
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // getString falls back to these XML defaults for any key that has no active fetched value.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_do_loadng);

        // The listener parses whatever is active, cached or default, whether or not activation
        // succeeded. Only then does fetchData run, so hasOpenAdData reflects local data.
        mFirebaseRemoteConfig.activate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // All three keys are parsed before fetchData, so hasOpenAdData reflects
                        // local data when the bar length is chosen.
                        String ad_data = mFirebaseRemoteConfig.getString("tou_ad_control");
                        LogUtils.INSTANCE.i("remote----AD_data---local>=" + ad_data);
                        jsonADToBean(ad_data);

                        String smart_data = mFirebaseRemoteConfig.getString("touch_smart");
                        LogUtils.INSTANCE.i("remote----SMART_data---local=" + smart_data);
                        jsonSmartToBean(smart_data);

                        String server_data = mFirebaseRemoteConfig.getString("touch_server");
                        LogUtils.INSTANCE.i("remote----SERVER_data---local>=" + server_data);
                        jsonServersToBean(server_data);

                        // 获取远端数据
                        fetchData();
                    }
                });
    }

    /**
     * The zero-delay post runs the remote fetch only after this callback returns. Example: with
     * open-ad data the bar runs 0 to 100 over 10000 ms and the open ad is requested at 1200 ms;
     * without it, the bar takes 3000 ms.
     */
    public final void fetchData() {
        // 拉取数据
        // 延迟获取，本地有数据则进行短时间内加载广告才会启动的开屏广告
        handler.postDelayed(() -> {
            fetchRemoteConfig();
        }, 0);

        fetchOtherADs();

        // 是否有开屏
        if (hasOpenAdData) {
            // The long bar gives the open ad time to load; if it has not loaded by 100, goMain
            // runs as usual.
            setPbAnimation(0, 10000);

            // 短时间加载开屏
            handler.postDelayed(() -> {
                fetchOpenAd();
            }, 1200);
        } else {
            // 兜底
            setPbAnimation(0, 3000);
        }
    }

    /**
     * Empty or null input returns early and malformed JSON is caught; in both cases AdManager
     * keeps its earlier bean. A good parse replaces the bean and, if tou_start is non-empty, sets
     * hasOpenAdData.
     */
    public final void jsonADToBean(String adData) {
        if (TextUtils.isEmpty(adData)) return;
        try {
            Gson gson = new Gson();
            ADBaseBean baseBean = gson.fromJson(adData, ADBaseBean.class);
            AdManager.INSTANCE.setBaseAD(baseBean);
            LogUtils.INSTANCE.d("remote----AD_data---toBean=" + AdManager.INSTANCE.getBaseAD());
            if (AdManager.INSTANCE.getBaseAD() != null && AdManager.INSTANCE.getBaseAD().getTou_start() != null && !AdManager.INSTANCE.getBaseAD().getTou_start().isEmpty()) {
                hasOpenAdData = true;
            }
            // 保存数据
            LogUtils.INSTANCE.d("remote----AD_data--- save data");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.d("remote----AD_data---json to bean error  ");
        }
    }

    /**
     * Same pattern as jsonADToBean: empty input or a parse error leaves DataCenter's earlier
     * ServerSmart in place.
     */
    public final void jsonSmartToBean(String smartData) {
        if (TextUtils.isEmpty(smartData)) return;
        try {
            Gson gson = new Gson();
            ServerSmart baseBean = gson.fromJson(smartData, ServerSmart.class);
            DataCenter.INSTANCE.setServerSmart(baseBean);
            LogUtils.INSTANCE.d("remote----smart---toBean=" + DataCenter.INSTANCE.getServerSmart());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.d("remote----smart---json to bean error  ");
        }
    }

    /**
     * Same pattern again, storing a ServerBaseBean in DataCenter only after a successful parse.
     */
    public final void jsonServersToBean(String serverData) {
        if (TextUtils.isEmpty(serverData)) return;
        try {
            Gson gson = new Gson();
            ServerBaseBean baseBean = gson.fromJson(serverData, ServerBaseBean.class);
            DataCenter.INSTANCE.setServerBaseBean(baseBean);
            LogUtils.INSTANCE.d("remote----server---toBean=" + DataCenter.INSTANCE.getServerBaseBean());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.INSTANCE.d("remote----server---json to bean error  ");
        }
    }

    /**
     * Runs after fetchData has already read hasOpenAdData, so fetched data replaces the beans but
     * does not change this splash's bar length. On failure nothing is parsed again and the local
     * beans stay.
     */
    public final void fetchRemoteConfig() {
        LogUtils.INSTANCE.i("remote----fetch---start>");
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        LogUtils.INSTANCE.i("remote----fetch---" + task.isSuccessful());
                        if (task.isSuccessful()) {
                            String ad_data = mFirebaseRemoteConfig.getString("tou_ad_control");
                            LogUtils.INSTANCE.i("remote----AD_data---fetch>=" + ad_data);
                            jsonADToBean(ad_data);

                            String smart_data = mFirebaseRemoteConfig.getString("touch_smart");
                            LogUtils.INSTANCE.i("remote----SMART_data---fetch>=" + smart_data);
                            jsonSmartToBean(smart_data);

                            String server_data = mFirebaseRemoteConfig.getString("touch_server");
                            LogUtils.INSTANCE.i("remote----SERVER_data---fetch>=" + server_data);
                            jsonServersToBean(server_data);
                        }
                    }
                });
    }


    /**
     * 加载开屏广告
     */
    public final void fetchOpenAd() {
        // isLoadedAd is set after the foreground check, so an ad that loads while the splash is
        // not in front leaves the bar to call goMain.
        AdManager.INSTANCE.load("pri_start", new Function1<BaseAd, Unit>() {
            @Override
            public Unit invoke(BaseAd baseAd) {
                // 广告加载成功
                if (!isForeground()) return null;
                isLoadedAd = true;
                // 进度条加载完毕延迟不到200毫秒展示开屏
                cancelAnim();
                // The new bar starts at the current progress; for example, at 40 it runs 40 to 100
                // in 200 ms and then calls showAd. The earlier cancelAnim keeps the old bar from
                // also calling goMain.
                animator = ValueAnimator.ofInt(progressBar.getProgress(), 100).setDuration(200);
                animator.addUpdateListener(valueAnimator -> {
                    progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
                    if (progressBar.getProgress() == 100) {
                        showAd();
                    }
                });
                animator.start();
                return null;
            }
        });
    }

    /**
     * With isLoadedAd set and the first bar cancelled, goMain depends on AdManager invoking this
     * callback.
     */
    public final void showAd() {
        // 展示广告
        AdManager.INSTANCE.showAD("pri_start", this, b -> {
            goMain();
            return null;
        });
    }

    /**
     * Preloads three more slots with empty callbacks; their results are not used here.
     */
    public final void fetchOtherADs() {
        // 加载主页广告
        AdManager.INSTANCE.load("pri_main", new Function1<BaseAd, Unit>() {
            @Override
            public Unit invoke(BaseAd baseAd) {
                return null;
            }
        });

        AdManager.INSTANCE.load("pri_result", new Function1<BaseAd, Unit>() {
            @Override
            public Unit invoke(BaseAd baseAd) {
                return null;
            }
        });

        AdManager.INSTANCE.load("pri_connect", new Function1<BaseAd, Unit>() {
            @Override
            public Unit invoke(BaseAd baseAd) {
                return null;
            }
        });
    }

}
