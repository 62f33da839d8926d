/*
 * Keeps per-slot lists of loaded ads, fills them from the item lists in baseAD and hands them out
 * for display. load first tries getCacheAD. Otherwise it sorts the slot's items by weight and lets
 * loadAD try them one by one, guarded by the isLoading flag. showAD takes a cached ad and, through
 * its show callback, removes it from the cache once the slot is finished.
 */
package com.welvovel.superfast.privacy.ad

import com.welvovel.superfast.privacy.activity.BaseActivity
import com.welvovel.superfast.privacy.bean.ADBaseBean
import com.welvovel.superfast.privacy.bean.AdItemBean
import com.welvovel.superfast.privacy.utils.LogUtils

/**
 * 广告的加载、缓存与展示管理
 */
object AdManager {
    var baseAD : ADBaseBean?=null

    //缓存的广告
    val cache by lazy {
        // Keys are the slot names used by load and showAD; a key not listed here gets null from
        // cache[key], so nothing is cached for it.
        mutableMapOf(
            "pri_start" to ArrayList<BaseAd>(),
            "pri_connect" to ArrayList<BaseAd>(),
            "pri_server" to ArrayList<BaseAd>(),
            "pri_main" to ArrayList<BaseAd>(),
            "pri_result" to ArrayList<BaseAd>(),

        )
    }
    //记录加载状态，避免重复加载
    val isLoading by lazy {
        // A key missing from this map reads as null, which load treats like a load in progress, so
        // it never starts loading.
        mutableMapOf(
            "pri_start" to false,
            "pri_connect" to false,
            "pri_server" to false,
            "pri_main" to false,
            "pri_result" to false,

        )
    }
    //是否超限制
    fun isReachLimit():Boolean{
        return false
    }

    fun getCacheAD(key:String):BaseAd?{
        // Walks the slot's list in order, dropping each unavailable ad until it meets an available
        // one, which stays in the list. For [expired, valid, expired] the first is removed, the
        // second returned and the third left untouched.
        return cache[key]?.run {
            val iterator = iterator()
            while (iterator.hasNext()) {
                val ad = iterator.next()
                if (ad.isAdAvailable()) {
                    return@run ad
                }
                iterator.remove()

            }
            null
        }
    }

    //预加载广告(只缓存广告，不展示)
    fun load(key: String,callBack:(ad: BaseAd) -> Unit){
        if(isReachLimit()){
            LogUtils.d("ADLOG---$key----load---limit")
            return
        }
        getCacheAD(key)?.let {
            LogUtils.d("ADLOG---$key----load---cache")
            callBack(it)
            return
        }
        // pri_server has no item list here, so its loads end in loadAD's no-data branch. The sort
        // works in place on baseAD's list, e.g. weights 10, 50, 30 become 50, 30, 10.
        val data = when(key){
            "pri_start"->baseAD?.tou_start
            "pri_connect"->baseAD?.tou_connect
            "pri_server"->null
            "pri_main"->baseAD?.tou_main
            "pri_result"->baseAD?.tou_result
            else ->null
        }?.apply {
            if (size > 1)
                sortByDescending { it.weight }//高weight优先（降序）
        }

        // The flag is cleared by loadAD on success, on an empty list or after the last item fails,
        // so a new load may start only then.
        if(isLoading[key] == false) {
            isLoading[key] = true
            loadAD(key,0, data,callBack)
        }else{
            LogUtils.d("ADLOG---$key----load---isLoading")
        }

    }

    /**
     * Tries items from index onward, one at a time: unknown types are skipped at once, failures
     * move to the next index, and the first success ends the chain. If every item fails, callBack
     * is never called.
     */
    fun loadAD(key:String,index:Int,ads:MutableList<AdItemBean>?,callBack:(ad: BaseAd) -> Unit) {
        if (ads.isNullOrEmpty()) {
            LogUtils.d("ADLOG---$key----load---no data")
            isLoading[key] = false
            return
        }
        if (index >= ads.size) {
            isLoading[key] = false
            //超出位置
            return
        }
        val data = ads[index]
        val ad:BaseAd? = when (data.type) {
            "native"->ADNative(key,data)
            "open"->ADOpen(data)
            "inter"->ADInter(key,data)
            else -> null
        }
        LogUtils.d("ADLOG---$key----load---start $index")
        if(ad==null){
            loadAD(key,index + 1, ads,callBack)
            return
        }else {
            ad.load({
                isLoading[key] = false
                cache[key]?.add(it)
                LogUtils.d("ADLOG---$key----load---success-add cache--- ${cache[key]?.size}")
                callBack(it)
            }) {
                // 当前广告加载失败 → 尝试下一个
                loadAD(key,index + 1, ads,callBack)
            }
        }
    }

    //展示广告
    fun showAD(key: String,activity: BaseActivity,block: (Boolean) -> Unit) {
        if(isReachLimit() || !activity.isForeground){
            LogUtils.d("ADLOG---$key----show---cancel-return--${activity.isForeground}")
            block(false)
            return
        }
        val cacheAD =getCacheAD(key)
        if(cacheAD==null){
            LogUtils.d("ADLOG---$key----show---cancel-null--")
            block(false)
            return
        }
        // An ad already on screen makes this return without calling block.
        if (cacheAD.isShowingAd) {
            LogUtils.d("ADLOG---$key----show---ishowing--")
            return
        }
        cacheAD.show(activity,object : ADShowCallBack {
            override fun onAdShowed(success: Boolean) {
                // Native slots finish once shown: the slot's previous ad is destroyed, and the new
                // one leaves the cache but stays referenced for a later destroy. Full-screen slots
                // finish here only when the show failed.
                when(key){
                    "pri_main"->{
                        lastHomeNativeAD?.destroy()
                        lastHomeNativeAD = cacheAD
                        cache[key]?.remove(cacheAD)
                        block(success)
                    }
                    "pri_result"->{
                        lastResultNativeAD?.destroy()
                        lastResultNativeAD = cacheAD
                        cache[key]?.remove(cacheAD)
                        block(success)
                    }
                    // A full-screen ad that failed to show stays cached; the caller goes on.
                    "pri_connect","pri_start","pri_server"->{
                        if (!success) block(false)
                    }
                }

            }

            override fun onAdClicked(ad: BaseAd?) { }

            override fun onAdDismiss(ad: BaseAd?) {
                when(key){
                    "pri_connect","pri_start","pri_server"->{
                        // A full-screen ad that was shown finishes on dismissal, when it leaves
                        // the cache and block(true) is sent.
                        cache[key]?.remove(ad)
                        LogUtils.d("ADLOG---$key----show---remove cache--${cache[key]?.size}")
                        block(true)
                    }
                }
            }
        })
    }

    /**
     * Hold the last shown pri_main and pri_result natives so each can be destroyed when the next
     * one replaces it.
     */
    var lastHomeNativeAD : BaseAd?=null
    var lastResultNativeAD : BaseAd?=null


}
