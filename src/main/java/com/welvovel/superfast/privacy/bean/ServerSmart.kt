/*
 * Has the same jiami, duankou and mima fields as ServerBaseBean, but keeps its entries under
 * smart.
 */
package com.welvovel.superfast.privacy.bean

data class ServerSmart(
    val jiami: String,
    val duankou: Int,
    val mima: String,
    val smart: List<ServerItemBean>
)
