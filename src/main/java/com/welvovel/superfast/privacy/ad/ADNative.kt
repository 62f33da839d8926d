/*
 * Loads a native ad through the Google Mobile Ads AdLoader and renders it into the ad container of
 * either MainActivity or ResultActivity. A successful load stores the ad in mAd, resets isClicked,
 * stamps loadTime and hands this wrapper to the success lambda. isAdAvailable then gates show,
 * which picks the home or result layout by the activity's type. show stores its callback before
 * rendering, so click events from the listener built in load reach whoever called show last.
 * destroy releases the native ad and clears mAd, and the wrapper stays unavailable until another
 * load succeeds.
 */
package com.welvovel.superfast.privacy.ad

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.welvovel.superfast.privacy.App
import com.welvovel.superfast.privacy.R
import com.welvovel.superfast.privacy.activity.MainActivity
import com.welvovel.superfast.privacy.activity.ResultActivity
import com.welvovel.superfast.privacy.bean.AdItemBean
import com.welvovel.superfast.privacy.utils.LogUtils

import java.util.Date

/**
 * tag only labels log lines; itemBean goes to BaseAd and is read back as adItem for the unit id
 * and the time passed to wasTimeIn.
 */
class ADNative(val tag: String, itemBean: AdItemBean) : BaseAd(itemBean) {

    var mAd: NativeAd? = null

    /**
     * Only show assigns this, so it is null until the first show and otherwise holds the callback
     * from the most recent show.
     */
    var adShowCallBack: ADShowCallBack? = null
        private set

    /**
     * A new default request is built on every call, with nothing added to the builder.
     */
    fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Both checks must pass, so the result is false before any successful load and after destroy,
     * whatever wasTimeIn returns.
     */
    override fun isAdAvailable(): Boolean {
        return mAd != null && wasTimeIn(adItem.time)
    }

    /**
     * The call returns as soon as loadAd is issued; success or failed runs later from the SDK
     * callbacks below.
     */
    override fun load(success: (BaseAd) -> Unit, failed: () -> Unit) {

        LogUtils.d("ADLOG---$tag----load---start--${adItem}")

        // The application context is used, so the loader keeps no reference to an activity.
        val adLoader = AdLoader.Builder(
            App.instance.applicationContext,
            adItem.id,
        ).forNativeAd { ad: NativeAd ->
            mAd = ad
            // A freshly loaded ad starts unclicked; only onAdClicked sets the flag back to true.
            isClicked = false
            LogUtils.d("ADLOG---$tag----load---success--${ad.hashCode()}")
            // Milliseconds since the epoch, recorded at the moment the ad arrives.
            loadTime = Date().time
            success.invoke(this)
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                LogUtils.d("ADLOG---$tag----load---success--error:${adError.message}")
                // failed takes no arguments, so the error message only reaches the log.
                failed.invoke()
            }

            override fun onAdClosed() {
                LogUtils.d("ADLOG---$tag----load---onAdClosed")
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            override fun onAdOpened() {
                LogUtils.d("ADLOG---$tag----load---onAdOpened")
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            override fun onAdClicked() {
                LogUtils.d("ADLOG---$tag----load---onAdClicked-${mAd?.hashCode()}")
                // The click is recorded even if show was never called, in which case
                // adShowCallBack is null and no one is notified.
                isClicked = true
                adShowCallBack?.onAdClicked(this@ADNative)
                // Code to be executed when the user clicks on an ad.
            }

            override fun onAdImpression() {
                LogUtils.d("ADLOG---$tag----load---onAdImpression-${mAd?.hashCode()}")
                // Code to be executed when an impression is recorded
                // for an ad.
            }
        }).build()

        adLoader.loadAd(getAdRequest())
    }


    /**
     * The parameter shadows the property, so the next line copies it into the property that the
     * click listener reads.
     */
    override fun show(activity: AppCompatActivity, adShowCallBack: ADShowCallBack?) {
        this.adShowCallBack = adShowCallBack
        LogUtils.d("ADLOG---$tag----show---start--")
        // If the ad is available but the activity is neither type, nothing is rendered and no
        // callback fires.
        if (isAdAvailable()) {
            if (activity is MainActivity) {
                showHome(activity)
            } else if (activity is ResultActivity) {
                showResult(activity)
            }
        } else {
            // With no usable ad the caller is told at once that the ad was dismissed, so its flow
            // can continue.
            adShowCallBack?.onAdDismiss(this)
        }
    }

    /**
     * flAd can be null here; removeAllViews and addView are then skipped, but onAdShowed(true) is
     * still reported.
     */
    fun showHome(context: MainActivity) {

        val frameLayout = context.flAd
        val _ad = mAd
        // The layout is inflated with no parent; it is attached only by the addView call further
        // down.
        val adView =
            context.layoutInflater.inflate(R.layout.layout_home_ad_native, null) as NativeAdView

        // The local copy lets the compiler smart-cast the mutable property, and keeps rendering
        // going even if mAd is cleared meanwhile.
        if (_ad != null) {
            // Set the media view.
            adView.mediaView = (adView.findViewById<MediaView>(R.id.ad_media))

            // Every asset follows this pattern: register the view, fill it when the asset exists,
            // else use INVISIBLE, which keeps the view's space in the layout.
            adView.mediaView?.apply {
                if (_ad.mediaContent != null) {
                    setMediaContent(_ad.mediaContent!!)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.INVISIBLE
                }
            }

            // Set other ad assets.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.headlineView?.apply {
                if (_ad.headline != null) {
                    (this as TextView).text = _ad.headline
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.INVISIBLE
                }
            }

            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.bodyView?.apply {
                if (_ad.body != null) {
                    (this as TextView).text = _ad.body
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.INVISIBLE
                }
            }

            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.callToActionView?.apply {
                if (_ad.callToAction != null) {
                    (this as TextView).text = _ad.callToAction
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.INVISIBLE
                }
            }

            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.iconView?.apply {
                // The icon is shown only when both the image and its drawable are present.
                if (_ad.icon != null && _ad.icon!!.drawable != null) {
                    (this as ImageView).setImageDrawable(_ad.icon?.drawable)
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.INVISIBLE
                }
            }

            // This method tells the Google Mobile Ads SDK that you have finished populating your
            // native ad view with this _ad.
            adView.setNativeAd(_ad)

            // Ensure that the parent view doesn't already contain an ad view.
            frameLayout?.removeAllViews()

            // Place the _ad view into the parent.
            frameLayout?.addView(adView)

            LogUtils.d("ADLOG---$tag----show---success-${mAd?.hashCode()}")

            // Success is reported only after the ad view has been bound and added to the
            // container.
            this.adShowCallBack?.onAdShowed(true)
        }
    }

    /**
     * Renders the same assets as showHome, but with the result layout and a non-null container
     * from the activity's binding.
     */
    fun showResult(context: ResultActivity) {

        val frameLayout = context.binding.flAd
        val _ad = mAd
        // With no ad the method returns without calling onAdShowed.
        _ad ?: return
        val adView = context.layoutInflater.inflate(
            R.layout.layout_result_ad_native,
            null,
        ) as NativeAdView
        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        adView.mediaView?.apply {
            if (_ad.mediaContent != null) {
                setMediaContent(_ad.mediaContent!!)
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.headlineView?.apply {
            if (_ad.headline != null) {
                (this as TextView).text = _ad.headline
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }

        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.bodyView?.apply {
            if (_ad.body != null) {
                (this as TextView).text = _ad.body
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }

        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.callToActionView?.apply {
            if (_ad.callToAction != null) {
                (this as TextView).text = _ad.callToAction
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }

        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.iconView?.apply {
            if (_ad.icon != null && _ad.icon!!.drawable != null) {
                (this as ImageView).setImageDrawable(_ad.icon?.drawable)
                this.visibility = View.VISIBLE
            } else {
                this.visibility = View.INVISIBLE
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this _ad.
        adView.setNativeAd(_ad)

        // Ensure that the parent view doesn't already contain an ad view.
        frameLayout.removeAllViews()

        // Place the _ad view into the parent.
        frameLayout.addView(adView)

        LogUtils.d("ADLOG---$tag----show---success-${mAd?.hashCode()}")

        this.adShowCallBack?.onAdShowed(true)
    }


    /**
     * The base class's destroy runs first; clearing mAd then makes isAdAvailable false until the
     * next load.
     */
    override fun destroy() {
        super.destroy()
        LogUtils.d("ADLOG---$tag----show---destroy ${mAd?.hashCode()}")
        mAd?.destroy()
        mAd = null
    }

}
