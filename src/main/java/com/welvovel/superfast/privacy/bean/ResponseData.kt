/*
 * Wraps a payload of any type T with an integer errorCode and errorMsg text.
 */
package com.welvovel.superfast.privacy.bean

data class ResponseData<T>(
    val errorCode: Int,
    val errorMsg: String,
    val data: T
)
