/*
 * Fetches the install referrer through Google Play's Install Referrer API and uploads one JSON
 * report describing the device and install. report() runs on an IO coroutine. It seeds referrerUrl
 * from MMKV storage, starts the referrer connection, then polls isLoadReferrer before calling
 * http_report(). The connection callback overwrites referrerUrl and response, and stores a
 * non-empty referrer. http_report() builds headers and a parameter map, serialises the map with
 * Gson and enqueues a Retrofit call; a failure reruns the whole report() sequence after ten
 * seconds.
 */
package com.welvovel.superfast.privacy.utils

import android.os.Build
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.gson.Gson
import com.welvovel.superfast.privacy.App
import com.welvovel.superfast.privacy.http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.Locale
import java.util.UUID

object UploadUtils {

    /**
     * Seeded from storage in report(), so a previously saved referrer is still sent when the live
     * lookup fails; null means no "pine" object is added.
     */
    var referrerUrl: String? = null
    /**
     * Becomes true only on an OK response with a non-empty referrer, so the other response codes
     * leave report() waiting out its whole polling loop.
     */
    var isLoadReferrer = false
    /**
     * The timestamps and version in the report are read from this, and only when it is non-null.
     */
    var response: ReferrerDetails? = null

    fun report() {
        GlobalScope.launch(Dispatchers.IO) {
            referrerUrl = MMKVUtil.getIns().decodeReferrer()
            getReferrerInfo()
            // 最多等待4秒获取referrer，之后无论结果如何都上报
            var i = 0
            // The flag is only checked, not awaited, so the loop ends early as soon as the
            // callback sets it.
            while (!isLoadReferrer && i < 40) {
                delay(100)
                i++
            }
            http_report()
        }
    }

    /**
     * Returns right after starting the connection; the result arrives later through the listener,
     * which is why report() has to poll.
     */
    fun getReferrerInfo() {
        isLoadReferrer = false
        val referrerClient = InstallReferrerClient.newBuilder(App.instance.applicationContext).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        LogUtils.d("referrer---load---OK")
                        response = referrerClient.installReferrer
                        referrerUrl = response?.installReferrer

                        if (!referrerUrl.isNullOrEmpty()) {
                            MMKVUtil.getIns().saveReferrer(referrerUrl)
                            isLoadReferrer = true
                        }
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        LogUtils.d("referrer---load---FEATURE_NOT_SUPPORTED")
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        LogUtils.d("referrer---load---SERVICE_UNAVAILABLE")
                    }
                }
                // Runs after every response code, including codes the when does not match.
                referrerClient.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    fun http_report() {
        LogUtils.d("report---start----isLoadReferrer=${isLoadReferrer}")
        // 1.公共参数组装
        val headers = mutableMapOf<String, String>()
        headers["pkg"] = "com.welvovel.superfast.privacy"
        headers["locale"] = "${Locale.getDefault().language}-${Locale.getDefault().country}"

        val realParams = mutableMapOf<String, Any?>()
        realParams["hopes"] = Date().time
        realParams["vicinities"] = "Android"
        realParams["circumstance"] = Build.VERSION.RELEASE
        // The id is generated once and reused from storage afterwards; removing the four hyphens
        // from the 36-character UUID leaves 32 characters, sent under two keys.
        var uuid = MMKVUtil.getIns().decodeUUid()
        if (uuid.isNullOrEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "")
            MMKVUtil.getIns().saveUUid(uuid)
        }
        realParams["jackbox"] = uuid
        realParams["industries"] = uuid
        realParams["towel"] = Build.MODEL
        realParams["flange"] = 0
        realParams["education"] = "com.welvovel.superfast.privacy"
        realParams["claims"] = "1.0.1"
        realParams["narcotics"] = "fuels"

        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val referrerUrl = referrerUrl
        if (referrerUrl != null) {
            val referrerParams = mutableMapOf<String, Any?>()
            referrerParams["races"] = referrerUrl
            val details = response
            if (details != null) {
                referrerParams["loops"] = details.referrerClickTimestampSeconds
                referrerParams["students"] = details.installBeginTimestampSeconds
                referrerParams["nose"] = details.referrerClickTimestampServerSeconds
                referrerParams["firer"] = details.installBeginTimestampServerSeconds
                referrerParams["spirals"] = details.installVersion
            }
            realParams["pine"] = referrerParams
        }
        // 2.使用Gson生成json
        val jsonBody = Gson().toJson(realParams)
        val body = jsonBody.toRequestBody("application/json".toMediaTypeOrNull())
        // 3.生成API对象
        val api = HttpUtil.getInstance().api
        // Build.MODEL is passed to the call as well as being in the body under "towel".
        api.report(headers, body, Build.MODEL).enqueue(object : Callback<Unit> {

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                LogUtils.d("网络请求--->report---response--${response.isSuccessful} ---${response.code()}")
                // Any HTTP response, even an error code, counts as reported; only onFailure leads
                // to a retry.
                App.isReport = true
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                GlobalScope.launch(Dispatchers.IO) {
                    // Calling report() again fetches the referrer afresh, while the stored UUID
                    // stays the same; each further failure schedules another attempt.
                    delay(10 * 1000) // 10s后重试
                    report()
                }
            }
        })
    }

}
