/*
 * Turns an image id into a full address, either for a 200 by 200 thumbnail or for a large image.
 * Both builders return an empty string for an empty id and return an id starting with http
 * unchanged. Otherwise the id prefix picks the host pattern: zyb_ ids use one fixed host, zyb plus
 * a host number use a numbered host, qa_ ids use a test host, and anything else falls back to a
 * fixed base path. A stored preference decides whether webp is requested, and the large-image
 * builder can also turn it off per call.
 */
package com.dradenor.yike.mvp.util

import android.annotation.SuppressLint
import android.text.TextUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.media.HostSwitcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.lib.LibPreference

@SuppressLint("DefaultLocale")
object ImgUrlUtil {
    private const val PHOTO_SMALL = "http://d.hiphotos.baidu.com/zhidao/abpic/item/"
    private const val PHOTO_BIG = "http://d.hiphotos.baidu.com/zhidao/pic/item/"
    private const val PREFIX_HTTP = "http"
    private const val PREFIX_HTTPS = "https"
    private const val ZYB = "zyb"
    private const val SUFFIX_JPG = ".jpg"
    /**
     * The f_ values go into the processing parameters after the .jpg file name, while the dotted
     * suffixes are real file endings used only by the fallback base paths.
     */
    private const val NEW_SUFFIX_JPG = "f_jpg"
    private const val SUFFIX_WEBP = ".webp"
    private const val NEW_SUFFIX_WEBP = "f_webp"

    @JvmStatic
    fun getSmallPic(pid: String): String {
        val result = PatchProxy.proxy(arrayOf<Any>(pid), null, changeQuickRedirect, true, 78182, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else if (TextUtils.isEmpty(pid)) {
            return ""
        } else if (pid.startsWith(PREFIX_HTTP)) {
            return pid
        } else {
            val useWebp = PreferenceUtils.getBoolean(LibPreference.USE_WEBP)
            val imgSuffx = if (useWebp) NEW_SUFFIX_WEBP else NEW_SUFFIX_JPG

            // zyb_ must be tested before plain zyb because every zyb_ id also starts with zyb; in
            // this branch the whole id is the file name.
            return if (pid.startsWith(ZYB + "_")) {
                String.format("https://" + HostSwitcher.resolveHost("img-cdn.example") + "/%s" + SUFFIX_JPG + "@s_0,w_200,h_200,%s", pid, imgSuffx)
            } else if (pid.startsWith(ZYB)) {
                // For an id such as zyb12_abc, env is 12, the text between zyb and the first
                // underscore, and it is placed in the host name right after img.
                val index = pid.indexOf('_')
                val env = pid.substring(ZYB.length, index)
                // Hosts 10 to 19 resize through an imageView2 query and add webp as a path tail
                // instead of @ parameters.
                if (checkTencent(env)) {
                    //腾讯处理规则
                    String.format("https://img%s" + HostSwitcher.resolveHost("-cdn.example") + "/%s" + SUFFIX_JPG + "?imageView2/2/w/200/h/200", env, pid) + if (useWebp) "/format/webp" else ""
                } else {
                    String.format("https://img%s" + HostSwitcher.resolveHost("-cdn.example") + "/%s" + SUFFIX_JPG + "@s_0,w_200,h_200,%s", env, pid, imgSuffx)
                }
            } else {
                // Ids with no known prefix go to the fixed base path with a dotted .webp or .jpg
                // ending.
                if (pid.startsWith("qa_")) {
                    String.format("https://" + HostSwitcher.resolveHost("testimg-cdn.example") + "/%s" + SUFFIX_JPG + "@s_0,w_200,h_200,%s", pid, imgSuffx)
                } else
                // 百度
                    PHOTO_SMALL + pid + if (useWebp) SUFFIX_WEBP else ".jpg"
            }
        }
    }

    /**
     * 主机编号在10到19之间时按腾讯规则处理
     */
    @JvmStatic
    private fun checkTencent(env: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(env), null, changeQuickRedirect, true, 78183, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        } else {
            // Accepts only digits whose value lies in 10..19 inclusive; for example 12 selects
            // Tencent rules, while 2 or 20 do not.
            return env != null && TextUtils.isDigitsOnly(env) && java.lang.Integer.decode(env) in 10..19
        }
    }

    /**
     * 获得大图
     */
    @JvmStatic
    fun getBigPic(pid: String): String {
        val result = PatchProxy.proxy(arrayOf<Any>(pid), null, changeQuickRedirect, true, 78180, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else {
            // The one-argument form allows webp, so the stored preference alone decides.
            return getBigPic(pid, true)
        }
    }

    /**
     * 获得大图，isUseWebp为false时不使用webp
     */
    @JvmStatic
    fun getBigPic(pid: String, isUseWebp: Boolean): String {
        val result = PatchProxy.proxy(arrayOf<Any>(pid, (if (isUseWebp) 1 else 0).toByte()), null, changeQuickRedirect, true, 78181, arrayOf<Class<*>>(String::class.java, Boolean::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        } else if (TextUtils.isEmpty(pid)) {
            return ""
        } else if (pid.startsWith(PREFIX_HTTP)) {
            return pid
        } else {
            val useWebp = PreferenceUtils.getBoolean(LibPreference.USE_WEBP)
            // Webp needs both the preference and the caller's flag.
            val isWebp = useWebp && isUseWebp
            val imgSuffx = if (isWebp) NEW_SUFFIX_WEBP else NEW_SUFFIX_JPG

            return if (pid.startsWith(ZYB + "_")) {
                // Large images carry only the format parameter, without the resize settings the
                // thumbnail adds.
                String.format("https://" + HostSwitcher.resolveHost("img-cdn.example") + "/%s" + SUFFIX_JPG + "@%s", pid, imgSuffx)
            } else if (pid.startsWith(ZYB)) {
                val index = pid.indexOf('_')
                val env = pid.substring(ZYB.length, index)
                if (checkTencent(env)) {
                    //腾讯处理规则
                    String.format("https://img%s" + HostSwitcher.resolveHost("-cdn.example") + "/%s" + SUFFIX_JPG, env, pid) + if (isWebp) "?imageView2/format/webp" else ""
                } else {
                    String.format("https://img%s" + HostSwitcher.resolveHost("-cdn.example") + "/%s" + SUFFIX_JPG + "@%s", env, pid, imgSuffx)
                }
            } else {
                if (pid.startsWith("qa_")) {
                    String.format("https://" + HostSwitcher.resolveHost("testimg-cdn.example") + "/%s" + SUFFIX_JPG + "@%s", pid, imgSuffx)
                } else
                // 百度
                    PHOTO_BIG + pid + if (isWebp) SUFFIX_WEBP else ".jpg"
            }
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
