/*
 * Groups four mutable lists of AdItemBean entries, one per tou_ slot.
 */
package com.welvovel.superfast.privacy.bean

data class ADBaseBean(
    val tou_start: MutableList<AdItemBean>,
    val tou_main: MutableList<AdItemBean>,
    val tou_connect: MutableList<AdItemBean>,
    val tou_result: MutableList<AdItemBean>
)
