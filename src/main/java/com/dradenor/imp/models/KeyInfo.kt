/*
 * Holds mutable button, payment and page settings, with two helpers that test btnType and
 * payChannelType.
 */
package com.dradenor.imp.models

/**
 * Every parameter has a default, so KeyInfo() yields empty strings, zeros and false, except
 * bgColor; bgColor, isAnimation, pageVersion, prov and h5Url also accept null.
 */
data class KeyInfo(
        var btnText: String = "",
        var btnPriceText: String = "",
		var isShowGradeBtn: Boolean = false,
        var gradeDefaultText: String = "",
        var btnBgColor: String = "",
        var btnType: Int = 0,
        var btnImageUrl: String = "",
        var btnImageWidth: Float = 0f,
        var btnImageHeight: Float = 0f,
        var slideBottom: Int = 0,
        var payChannelType: Int = 0,
        var scPathType: Int = 0,
        var delayPathType: Int = 0,
        var resultAd: Boolean = false,
        var sessionId: String = "",
        var showPay: Boolean = false,
        var skuId: Long = 0,
        var saleChannel: Long = 0,
        var actId: String = "",
        var pageId: Long = 0,
        var pageTitle: String = "",
        var flowPond: String = "",
        var lastFrom: String = "",
        var businessType: Int = 0,
        var nativeStayDialog: Int = 0,
		var bgColor: String ? = "#333333",
        var isAnimation: Boolean ? = false,
        var pageVersion: String ? = "",
        var flowPondJsonString: String = "",
        var flowPondQueryString: String = "",
        var gradeId: String = "",
        var extdata: String = "",
        var prov: String? = "",
        var h5Url: String ? = "",
		var handleScheme: Int = 0
) {
    /**
     * True only when btnType is exactly 1; the default 0 gives false.
     */
    fun isBtnBig() = btnType == 1
    /**
     * A fresh instance returns true, since payChannelType defaults to 0.
     */
    fun isPayInner() = payChannelType == 0
}
