/*
 * Loads a portrait app-open ad and shows it full screen. A successful load stores appOpenAd and
 * loadTime. show then installs a FullScreenContentCallback that tracks isShowingAd and relays
 * results to the caller, and only after that starts the ad. A dismissed ad is cleared, so the next
 * show needs a fresh load.
 */
package com.welvovel.superfast.privacy.ad

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.welvovel.superfast.privacy.App
import com.welvovel.superfast.privacy.bean.AdItemBean
import com.welvovel.superfast.privacy.utils.LogUtils

import java.util.Date

class ADOpen(itemBean: AdItemBean) : BaseAd(itemBean) {

    var appOpenAd: AppOpenAd? = null

    /**
     * The getter builds a new request on every read.
     */
    val adRequest: AdRequest
        get() = AdRequest.Builder().build()

    override fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasTimeIn(adItem.time)
    }

    override fun load(success: (BaseAd) -> Unit, failed: () -> Unit) {

        LogUtils.d("ADLOG---open ad----load---start--${adItem}")

        // The result arrives asynchronously in the callback object, after this call has returned.
        AppOpenAd.load(
            App.instance.applicationContext,
            adItem.id,
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    LogUtils.d("ADLOG---open ad----load---success--${ad.hashCode()}")
                    appOpenAd = ad
                    loadTime = Date().time
                    success.invoke(this@ADOpen)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    LogUtils.d("ADLOG---open ad----load----error:${adError.message}")
                    failed.invoke()
                }
            },
        )
    }

    override fun show(activity: AppCompatActivity, callback: ADShowCallBack?) {
        LogUtils.d("ADLOG---open ad----show---start--")
        if (isAdAvailable()) {
            // The callback is installed before show so that the showed and failed events are not
            // missed.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {
                    LogUtils.d("ADLOG---open ad----show---dismiss-- ")
                    isShowingAd = false
                    // Clearing the ad after dismissal makes isAdAvailable false until another load
                    // succeeds.
                    appOpenAd = null
                    callback?.onAdDismiss(this@ADOpen)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    LogUtils.d("ADLOG---open ad----show---error=${adError.message}")
                    isShowingAd = false
                    // appOpenAd is kept here, so isAdAvailable can still be true on the next show.
                    callback?.onAdShowed(false)
                }

                override fun onAdShowedFullScreenContent() {
                    LogUtils.d("ADLOG---open ad----show---success")
                    isShowingAd = true
                    callback?.onAdShowed(true)
                }

                override fun onAdClicked() {
                    LogUtils.d("ADLOG---open ad----show---click")
                    callback?.onAdClicked(this@ADOpen)
                }

            }

            appOpenAd!!.show(activity)
        } else {
            // With no usable ad the caller gets an immediate dismiss so it can move on.
            callback?.onAdDismiss(this)
        }
    }
}
