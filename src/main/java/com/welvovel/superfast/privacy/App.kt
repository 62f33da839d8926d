/*
 * Sets up the application process on startup (the shadowsocks Core, MMKV storage, Firebase, vector
 * drawables and Mobile Ads) and watches every activity's lifecycle to detect returns from the
 * background. A started-minus-stopped counter in the companion object tracks how many activities
 * are visible. When that counter drops to zero, a coroutine waits 3 seconds and, if it is still
 * zero, marks the next start as a hot start. The next onActivityStarted then opens SplashActivity
 * over the returning activity and sets isHotStartRefresh. WorkManager takes its configuration from
 * Core.
 */
package com.welvovel.superfast.privacy

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration

import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.tencent.mmkv.MMKV
import com.welvovel.superfast.privacy.activity.MainActivity
import com.welvovel.superfast.privacy.activity.SplashActivity
import com.welvovel.superfast.privacy.utils.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class App : Application(), Application.ActivityLifecycleCallbacks, Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first so that App.instance can be used by anything that runs after this point,
        // including ad loading.
        instance = this
        Core.init(this, MainActivity::class)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            // From Android P, processes of one app may not share a WebView data directory, so any
            // process whose name differs from the package name gets a suffix named after itself;
            // getProcessName must find this process for this to work.
            if (packageName != processName) WebView.setDataDirectorySuffix(processName!!)
        }
        MMKV.initialize(this)
        FirebaseApp.initializeApp(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        registerActivityLifecycleCallbacks(this)
        initAd()
    }

    /**
     * Finds the current process name by matching Process.myPid() against the running processes
     * that the ActivityManager reports, and returns null when none matches.
     */
    fun getProcessName(context: Context): String? {
        val mActivityManager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (runningAppProcess in mActivityManager.runningAppProcesses) {
            if (runningAppProcess.pid == Process.myPid()) {
                return runningAppProcess.processName
            }
        }
        return null
    }


    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }

    fun initAd() {
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(
                    listOf(
                        "EB6AB55F922946666B6B835FE639DF40",
                        "121C1C6EA88643BB4BBEE82A7A7E388B"
                    )
                )
                .build()
        )
        MobileAds.initialize(
            this@App
        ) { _ ->
            LogUtils.d("ADLOG---ADmob initialize complete")
        }
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        LogUtils.d("Lifecycle----create----${p0::class.simpleName}")
    }

    override fun onActivityStarted(p0: Activity) {
        activityCount++
        LogUtils.d("Lifecycle----started----${p0::class.simpleName}--$activityCount")

        // Coming back within the 3-second window cancels the pending background check, so
        // isHotStartApp stays false and no splash is shown.
        job?.cancel()
        if (isHotStartApp) {
            isHotStartApp = false
            LogUtils.d("hot start app ")
            // If the activity being started is already the splash, nothing is launched, so a hot
            // start opens at most one splash.
            if (p0 !is SplashActivity) {
                p0.startActivity(Intent(p0, SplashActivity::class.java))
                isHotStartRefresh = true
            }
        }
    }

    override fun onActivityResumed(p0: Activity) {
        LogUtils.d("Lifecycle----resume----${p0::class.simpleName}--$activityCount")
    }

    override fun onActivityPaused(p0: Activity) {
        LogUtils.d("Lifecycle----pause----${p0::class.simpleName}--$activityCount")
    }

    override fun onActivityStopped(p0: Activity) {
        // The count stays correct only if every start is paired with a stop; a value of 0 means no
        // activity of the app is visible.
        activityCount--
        LogUtils.d("Lifecycle----stopped----${p0::class.simpleName}--$activityCount")
        // When the count falls to 1 and the activity just stopped is an AdActivity, that ad screen
        // is finished rather than left in the back stack.
        if (activityCount == 1 && p0 is AdActivity) {
            p0.finish()
        }
        // All activities are stopped, so the app is in the background: the splash is finished,
        // MainActivity's home fragment stops loading, and a 3-second timer starts.
        if (activityCount == 0) {
            LogUtils.d("HoT---go to back.")
            if (p0 is SplashActivity) {
                p0.finish()
            }
            if (p0 is MainActivity) {
                p0.homeFragment.stopLoading()
            }
            // Each entry into the background launches a new MainScope coroutine and keeps its Job,
            // so that onActivityStarted or onActivityDestroyed can cancel it; isHotStartApp is set
            // only if the count is still 0 after the delay.
            job = MainScope().launch(Dispatchers.Main) {
                delay(3000)
                if (activityCount == 0) {
                    LogUtils.d("HoT---go to back...after 3s")
                    isHotStartApp = true
                    if (p0 is AdActivity) {
                        LogUtils.d("HoT---go to back..MainActivity or AdActivity---finished....")
                        p0.finish()
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityDestroyed(p0: Activity) {
        LogUtils.d("Lifecycle----destroyed----${p0::class.simpleName}--$activityCount")
        // An activity destroyed while none is started, such as a splash finished in
        // onActivityStopped, also cancels the pending 3-second check.
        if (activityCount == 0) {
            job?.cancel()
        }
    }

    override val workManagerConfiguration: Configuration
        get() = Core.workManagerConfiguration


    companion object {

        lateinit var instance: Application

        // init the variable
        var isReport: Boolean = false
        /**
         * Set after 3 seconds in the background, then read and cleared by the next
         * onActivityStarted.
         */
        var isHotStartApp = false
        var activityCount = 0
        /**
         * Set when a hot start has opened the splash; this class never clears it.
         */
        var isHotStartRefresh = false

    }

    /**
     * Holds the pending background timer from onActivityStopped; it is null until the app first
     * goes to the background.
     */
    var job: Job? = null

}
