/*
 * One server entry; jiami, duankou, mima and ping are var, so they stay reassignable after
 * construction.
 */
package com.welvovel.superfast.privacy.bean

data class ServerItemBean(
    val country: String,
    val chengshi: String,
    val ip: String,
    var jiami: String,
    var duankou: Int,
    var mima: String,
    var ping: Int,
)
