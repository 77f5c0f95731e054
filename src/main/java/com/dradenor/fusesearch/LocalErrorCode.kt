/*
 * Holds this module's fixed ErrorCode constants, each built once, in declaration order, when the
 * object is first used. Every constant goes through newErrorCode with a numeric code, a default
 * message and an optional flag, which is passed on unchanged as isUseServerStr. Some entries set
 * the flag to true; the rest leave it at false.
 */
package com.dradenor.fusesearch

import android.annotation.SuppressLint
import com.baidu.homework.common.net.ErrorCode
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object LocalErrorCode {
    @SuppressLint("ExposeObjectError")
    @JvmField
    val OCR_CALC_NOCONTENT = newErrorCode(821001, "非口算题")

    @SuppressLint("ExposeObjectError")
    @JvmField
    val OCR_CALC_NOANSWER = newErrorCode(821002, "无答案区域")

    @JvmField
    val PIC_SEARCH_NOANSWER = newErrorCode(821003, "检索无结果", true)

    @SuppressLint("ExposeObjectError")
    @JvmField
    val PIC_OCR_EVALUATE_ERROR = newErrorCode(821102, "拍照搜题ocr失败", true)
    @JvmField
    val IMG_UPLOAD_ERROR = newErrorCode(821400, "图片上传失败", true)

    @SuppressLint("ExposeObjectError")
    @JvmField
    val PIC_OCR_FAILED = newErrorCode(821006, "拍照搜题拍题失败", true)
    @SuppressLint("ExposeObjectError")
    @JvmField
    val FOLLOW_RECOMMEND = newErrorCode(821503, "关注推荐")

    @SuppressLint("ExposeObjectError")
    @JvmField
    val PAPER_NOCONTENT = newErrorCode(820201, "试卷不存在哦")

    /*
     * 超过上限
     */
    @JvmField
    val OCR_SEARCH_EXCEED_LIMIT = newErrorCode(821407, "操作频率过于频繁", true)

    /*
     * service error
     */
    @JvmField
    val OCR_SEARCH_SERVICE_ERROR = newErrorCode(821099, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧", true)
    @JvmField
    val OCR_SEARCH_SERVICE_ERROR2 = newErrorCode(821097, "非常抱歉，服务失联啦，攻城狮正在紧急修复中，去试试单题拍吧")

    /*
     * 搜索超时
     */
    @JvmField
    val PIC_OCR_EVALUATE_OUT_TIME = newErrorCode(-1108, "搜索超时", false)

    /**
     * 班级不存在
     */
    @JvmField
    val CLASS_DOES_NOTE_EXIST = newErrorCode(823014, "班级不存在", true)

    /**
     * 班级被解散
     */
    @JvmField
    val CLASS_DISBANDED = newErrorCode(823027, "班级被解散", true)

    /**
     * 未加入班级
     */
    @JvmField
    val CLASS_NOT_IN_CLASS= newErrorCode(823019, "未加入班级", true)


    /**
     * Builds an ErrorCode unless the PatchProxy result reports the call as supported, in which
     * case that result is cast and returned instead.
     */
    private fun newErrorCode(
        code: Int,
        errorInfo: String,
        isUseServerStr: Boolean = false
    ): ErrorCode {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(code, errorInfo, isUseServerStr), this, changeQuickRedirect, false, 48043, arrayOf(Integer.TYPE, String::class.java, java.lang.Boolean.TYPE), ErrorCode::class.java)
        if (patchResult.isSupported) return patchResult.result as ErrorCode
        // A RuntimeException from the first build leads to one identical retry. If the retry also
        // throws, the exception escapes the constant's initializer and the object fails to
        // initialize.
        return try {
            ErrorCode.newErrorCode(code, errorInfo, isUseServerStr)
        } catch (e: RuntimeException) {
            ErrorCode.newErrorCode(code, errorInfo, isUseServerStr)
        }
    }

    /**
     * This field is declared after all the constants, so it is still null while they are being
     * built. Every constant is therefore created with no redirect in place.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
