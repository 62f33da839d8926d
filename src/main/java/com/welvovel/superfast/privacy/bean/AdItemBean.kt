/*
 * Holds one entry's wqe, type and id strings plus integer weight and time.
 */
package com.welvovel.superfast.privacy.bean

data class AdItemBean(
    val wqe: String,
    val weight: Int,
    val type: String,
    val id: String,
    val time: Int
)
