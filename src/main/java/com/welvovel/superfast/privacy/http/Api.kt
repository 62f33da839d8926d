/*
 * Declares one Retrofit POST to relative path "tchhh/", sending caller-supplied headers, a raw
 * body and a "towel" query parameter.
 */
package com.welvovel.superfast.privacy.http

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface Api {
    @POST("tchhh/")
    fun report(@HeaderMap headerMap: Map<String, String>, @Body body: RequestBody
        , @Query("towel") model: String): Call<kotlin.Unit>
}
