package com.dradenor.yike.mvp.lib_live_praise_rank.model

/**
 * Both fields start as empty strings, so an unset url or md5 is never null.
 */
class TtlUrlListBean {
    //资源 URL
    var url: String = ""
    //资源 MD5
    var md5: String = ""
}
