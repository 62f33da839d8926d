package com.welvovel.superfast.privacy.bean

/**
 * Holds four separate AdItemBean lists; none of the four may be null.
 */
data class ADBaseBean(
    val tou_start: List<AdItemBean>,
    val tou_main: List<AdItemBean>,
    val tou_connect: List<AdItemBean>,
    val tou_result: List<AdItemBean>
)
