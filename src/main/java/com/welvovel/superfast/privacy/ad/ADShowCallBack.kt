/*
 * Events an ad reports while showing: clicked, dismissed or shown.
 */
package com.welvovel.superfast.privacy.ad

interface ADShowCallBack {
    fun onAdClicked(ad: BaseAd?)
    fun onAdDismiss(ad: BaseAd?)
    fun onAdShowed(success: Boolean)
}
