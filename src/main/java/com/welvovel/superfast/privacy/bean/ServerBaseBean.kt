/*
 * Pairs top-level jiami, duankou and mima values with a list of ServerItemBean entries.
 */
package com.welvovel.superfast.privacy.bean

data class ServerBaseBean(
    val jiami: String,
    val duankou: Int,
    val mima: String,
    val list: List<ServerItemBean>
)
