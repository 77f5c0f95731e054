/*
 * Enumerates download states and failures, each pairing a numeric code with a Chinese label; codes
 * are grouped by hundreds, e.g. 300 and 301 are both bad-URL cases.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

enum class DownloadErrorCode(val code: Int,val abnormalName:String) {
    BLOCK_0(0,"下载中"),
    BLOCK_100(100,"4G下载"),
    BLOCK_101(101,"清理空间"),
    BLOCK_102(102,"清理成功"),
    BLOCK_200(200,"网络错误"),
    BLOCK_300(300,"数据异常 url null"),
    BLOCK_301(301,"数据异常 url illegal"),
    BLOCK_400(400,"MD5校验失败 md5 null"),
    BLOCK_401(401,"MD5校验失败"),
    BLOCK_500(500,"空间不足"),
    BLOCK_600(600,"解压失败"),
    BLOCK_700(700,"下载失败"),
    BLOCK_701(701,"下载取消"),
    BLOCK_702(702,"下载失败,链接错误(手机时间错误导致)"),
    BLOCK_800(800,"cocos初始化失败"),
    BLOCK_801(801,"信令初始化失败");

    companion object {
        /**
         * A plain mutable static field for Java callers, null until something assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
