/*
 * Keeps two shared server configurations that callers assign, and flattens them into
 * ServerItemBean lists, copying each parent's jiami, mima and duankou onto every item; smart items
 * are also ordered by ping.
 */
package com.welvovel.superfast.privacy.utils

import android.content.Context
import com.welvovel.superfast.privacy.bean.ServerBaseBean
import com.welvovel.superfast.privacy.bean.ServerItemBean
import com.welvovel.superfast.privacy.bean.ServerSmart
import java.util.ArrayList
import java.util.Locale

object DataCenter {
    var serverBaseBean:ServerBaseBean?= null
    var serverSmart:ServerSmart?= null

    /**
     * Yields an empty list when serverSmart or its smart list is null; the beans are modified in
     * place, not copied.
     */
    fun getSmarts():List<ServerItemBean> = run{
        val list = ArrayList<ServerItemBean>()
        serverSmart?.let {
            it.smart?.forEach {bean->
                bean.jiami = it.jiami
                bean.mima = it.mima
                bean.duankou=it.duankou
                list.add(bean)
            }
        }
        if (list.size>1) {
            list.sortBy {
                // sortBy evaluates this selector on every comparison, so getAVG can run several
                // times per item and ping keeps the last value.
                it.ping = PingUtils.getAVG(it.ip)
                it.ping
            }
        }
        list.forEach {
            LogUtils.d("SMART---${it.ip}---${it.ping}")
        }
        list
    }
    fun getAllServers():List<ServerItemBean>{
        val list = ArrayList<ServerItemBean>()
        serverBaseBean?.let {
            it.list?.forEach {bean->
                bean.jiami = it.jiami
                bean.mima = it.mima
                bean.duankou=it.duankou
                list.add(bean)
            }
        }
        return list
    }

    /**
     * Returns 0 if nothing matches or lookup throws; tag "ic_" with name "New York" looks up
     * "ic_newyork".
     */
    fun getFlagRes(context: Context,name:String,tag:String):Int{
        return try {
            // resource name is the tag followed by the lower-cased name without spaces
            val flagName = tag + name.toLowerCase(Locale.ROOT).replace(" ", "")
            context.resources.getIdentifier(flagName, "mipmap", context.packageName )
        } catch (e: Exception) {
            0
        }
    }

}
