/*
 * Gathers the two inputs the home page waits for, the abconf value and the goods data, and reports
 * readiness once both have arrived. setAbconf and setGoodsData each store their value and raise a
 * loaded flag, so they may run in either order. A null value still counts as loaded. No code here
 * clears the flags, so readiness stays true once reached.
 */
package com.baidu.media

import com.baidu.homework.common.net.model.v1.GoodsGetskucate
import com.baidu.homework.common.net.model.v1.HomePageAbconf
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HomePageState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @JvmField
    var abconf: HomePageAbconf? = null

    @JvmField
    var abconfLoaded = false

    @JvmField
    var dataLoaded = false

    @JvmField
    var refresh = false

    @JvmField
    var isCache = false

    @JvmField
    var goodsSkuCate: GoodsGetskucate? = null

    /**
     * Example: after setGoodsData alone this is false, and once setAbconf has also run it is true.
     */
    fun isReady(): Boolean {
        return dataLoaded && abconfLoaded
    }

    fun setAbconf(abconf: HomePageAbconf?) {
        this.abconf = abconf
        abconfLoaded = true
    }

    fun setGoodsData(goodsSkuCate: GoodsGetskucate?, isCache: Boolean, refresh: Boolean) {
        this.goodsSkuCate = goodsSkuCate
        this.refresh = refresh
        this.isCache = isCache
        dataLoaded = true
    }

    fun setFullWebViewAbconf(show: Boolean, url: String) {
        val paramTypes: Array<out Class<*>?> = arrayOf(java.lang.Boolean.TYPE, String::class.java)
        // The Boolean reaches PatchProxy as byte 1 or 0; a supporting patch replaces the default
        // setAbconf call.
        if (!PatchProxy.proxy(arrayOf<Any?>((if (show) 1 else 0).toByte(), url), this, changeQuickRedirect, false, 1637, paramTypes as Array<out Class<out Any?>?>, Void.TYPE).isSupported) {
            setAbconf(HomePageAbconf.from(show, url))
        }
    }
}
