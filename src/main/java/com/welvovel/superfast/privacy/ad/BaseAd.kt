/*
 * Sets the contract AdManager relies on: load answers through success and failure callbacks, show
 * through ADShowCallBack, and subclasses decide availability.
 */
package com.welvovel.superfast.privacy.ad

import androidx.appcompat.app.AppCompatActivity
import com.welvovel.superfast.privacy.bean.AdItemBean
import java.util.Date

/**
 * 基础广告类型
 */
abstract class BaseAd(val adItem: AdItemBean) {
    /**
     * Checked by AdManager.showAD, which skips an ad whose flag is set.
     */
    var isShowingAd = false
    var isClicked = false
    var loadTime: Long = 0

    /**
     * 广告是否有效
     * @return 广告是否有效
     */
    abstract fun isAdAvailable(): Boolean

    /**
     * 广告是否在expectedCachedTime（秒）时间内
     * @param expectedCachedTime 过期时间（秒）
     * @return 是否在有效时间内
     */
    fun wasTimeIn(expectedCachedTime: Int): Boolean {
        val dateDifference = Date().time - loadTime
        // Seconds become Long milliseconds, so 3600 allows 3,600,000 ms since loadTime.
        return dateDifference < expectedCachedTime * 1000L
    }

    /**
     * 加载广告
     * @param onLoaded 广告加载成功回调
     * @param onFailed 广告加载失败回调
     */
    abstract fun load(onLoaded:(ad: BaseAd) -> Unit,onFailed:() -> Unit)

    abstract fun show(
        activity: AppCompatActivity,
        callBack: ADShowCallBack?
    )


    /**
     * 释放广告资源
     */
    open fun destroy() {

    }

}
