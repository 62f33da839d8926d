/*
 * Wraps one interstitial ad unit described by an AdItemBean. Load fetches an ad into mAd and
 * records loadTime, and show displays the ad only while isAdAvailable holds. Display events go to
 * an optional ADShowCallBack. The ad is dropped after it is dismissed, so each loaded ad is shown
 * at most once; tag only labels log lines.
 */
package com.welvovel.superfast.privacy.ad

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.welvovel.superfast.privacy.App
import com.welvovel.superfast.privacy.bean.AdItemBean
import com.welvovel.superfast.privacy.utils.LogUtils

import java.util.Date

class ADInter(
    var tag: String,
    itemBean: AdItemBean
) : BaseAd(itemBean) {

    var mAd: InterstitialAd? = null


    override fun load(success: (BaseAd) -> Unit, failed: () -> Unit) {
        LogUtils.d("ADLOG---$tag----load---start--${adItem}")

        // Loads with the application context rather than an activity. On success, the ad and its
        // load time are stored and this wrapper is passed to success; on failure only failed is
        // called, and mAd keeps any previous value.
        InterstitialAd.load(
            App.instance.applicationContext, adItem.id,
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    LogUtils.d("ADLOG---$tag----load---success--${interstitialAd.hashCode()}")
                    mAd = interstitialAd
                    loadTime = Date().time
                    success(this@ADInter)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    LogUtils.d("ADLOG---$tag----load---success--error:${loadAdError.message}")
                    failed()
                }
            })
    }

    override fun show(activity: AppCompatActivity, callback: ADShowCallBack?) {
        LogUtils.d("ADLOG---$tag----show---start--")
        // When no usable ad is held, the else branch reports a dismissal at once, so callers carry
        // on the same way as after a shown ad is closed.
        if (isAdAvailable()) {
            val fullScreenContentCallback: FullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        LogUtils.d("ADLOG---$tag----show---dismiss-- ")
                        // Set the ad reference to null so you don't show the ad a second time.
                        isShowingAd = false
                        mAd = null
                        callback?.onAdDismiss(this@ADInter)

                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        LogUtils.d("ADLOG---$tag----show---error=${adError.message}")
                        isShowingAd = false
                        // A show failure is reported as onAdShowed(false), and mAd stays in place.
                        callback?.onAdShowed(false)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        LogUtils.d("ADLOG---$tag----show---success")

                        isShowingAd = true

                        callback?.onAdShowed(true)
                    }

                    override fun onAdClicked() {
                        LogUtils.d("ADLOG---$tag----show---click")
                        callback?.onAdClicked(this@ADInter)
                    }
                }
            // The callback has to be attached before show so the first events reach it;
            // isAdAvailable has just confirmed that mAd is non-null.
            mAd!!.fullScreenContentCallback = fullScreenContentCallback
            mAd!!.show(activity)
        } else {
            callback?.onAdDismiss(this)
        }
    }


    /**
     * Builds a fresh default request on every access.
     */
    val adRequest: AdRequest
        get() =
            AdRequest.Builder().build()

    /**
     * An ad counts as available only when one is loaded and wasTimeIn, given the item's configured
     * time, accepts it; dismissal clears mAd, so a shown ad is never available again.
     */
    public override fun isAdAvailable(): Boolean {
        return mAd != null && wasTimeIn(adItem.time)
    }
}
