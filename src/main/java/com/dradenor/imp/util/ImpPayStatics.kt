/*
 * Sends payment-flow tracking events. The object holds event names and parameter keys, and
 * staticsPay sends one named event through StatisticsBase.onNlogStatEvent with payType, extInfo
 * and extInfoA as alternating key/value entries.
 */
package com.dradenor.imp.util

import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ImpPayStatics {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val IMP_PAY_CLICK = "IMP_PAY_CLICK"
    val IMP_PAY_ORDER = "IMP_PAY_ORDER"
    val IMP_PAY_ORDER_SUCCESS = "IMP_PAY_ORDER_SUCCESS"
    val IMP_PAY_ORDER_FAILURE = "IMP_PAY_ORDER_FAILURE"
    val IMP_PAY_INVOKED = "IMP_PAY_INVOKED"
    val IMP_PAY_CALLBACK = "IMP_PAY_CALLBACK"
    val IMP_PAY_SUCCESS = "IMP_PAY_SUCCESS"
    val IMP_PAY_FAILURE = "IMP_PAY_FAILURE"
    val IMP_PAY_CANCELLED = "IMP_PAY_CANCELLED"
    val IMP_PAY_CHECK_ORDER = "IMP_PAY_CHECK_ORDER"
    val PAY_TYPE = "payType"
    val EXT_INFO = "extInfo"
    val EXT_INFO_A = "extInfoA"


    /**
     * 支付打点
     */
    fun staticsPay(name: String, payType: String, extInfo: String = "", extInfoA: String = ""){
        // When the Robust patch hook in changeQuickRedirect covers this method, PatchProxy reports
        // isSupported and the patched code replaces the normal send.
        if (PatchProxy.proxy(arrayOf<Any>(name,payType, extInfo, extInfoA), this, changeQuickRedirect, false, 52442, arrayOf<Class<*>?>(String::class.java,String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // The spread array alternates key and value, so extInfo and extInfoA are sent even when
        // they keep their empty defaults.
        StatisticsBase.onNlogStatEvent(
            name,
            100,
            *arrayOf(PAY_TYPE, payType, EXT_INFO, extInfo,EXT_INFO_A,extInfoA)
        )
    }
}
