/*
 * Turns an encoded widget payload into JSON text and sizes views from a widget item's dimensions.
 * parseEncodeStr URL-decodes when needed, Base64-decodes, then gunzips through decompress, logging
 * an ION_001 error event and returning an empty string on failure. updateHLayoutParams builds
 * RelativeLayout or LinearLayout params from the item, then applies margins, letting nonzero
 * arguments override the item's values. Each method except getTextSize first offers the call to
 * changeQuickRedirect through PatchProxy and returns its result instead when it reports the call
 * as supported.
 */
package com.dradenor.imp.home.util

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.ext.dp2PxDefault
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.home.statistics.IMPoint
import com.dradenor.imp.home.statistics.log
import com.dradenor.imp.models.WItem
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

object HImpViewUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Null or empty input and any decoding failure both yield an empty string; the logged type
     * value, originJson or decodeJson, tells the two cases apart.
     */
    fun parseEncodeStr(widgetStr: String?): String {

        var widgetJson = ""

        val should = PatchProxy.proxy(
            arrayOf(widgetStr),
            this,
            changeQuickRedirect,
            false,
            52025,
            arrayOf(String::class.java),
            String::class.java
        )
        if (should.isSupported) {
            return should.result as String
        }

        try {
            if (widgetStr.isNullOrEmpty()) {
                IMPoint.ION_001.log(
                    KEY_ERR_TYPE,
                    KEY_ORIGIN_JSON,
                    KEY_ERR_INFO,
                    "origin json is null"
                )
                return ""
            }
            // Only input containing a percent sign is URL-decoded as UTF-8; other input is treated
            // as Base64 directly.
            val finalInfo = if (widgetStr.contains("%")) {
                URLDecoder.decode(widgetStr, "utf-8")
            } else {
                widgetStr
            }
            // Malformed Base64 throws IllegalArgumentException here, which the catch below turns
            // into an empty result.
            val rawInfoB64 = Base64.decode(finalInfo, Base64.DEFAULT)
            // decompress throws when the bytes are not a gzip stream; since Throwable is caught,
            // that failure and any error are logged with the raw input and the method returns
            // empty.
            widgetJson = decompress(rawInfoB64)
            "widgetJson:$widgetJson".impLog()
        } catch (e: Throwable) {
            //decode json error
            IMPoint.ION_001.log(
                KEY_ERR_TYPE,
                KEY_DECODE_JSON,
                KEY_ERR_INFO,
                "ex: $e, origin is $widgetStr"
            )
            return ""
        }

        return widgetJson
    }

    /**
     * Inflates the whole gzip stream and reads it as UTF-8, the default charset of Kotlin's
     * bufferedReader; use closes the reader, and with it the stream, even when reading fails.
     */
    private fun decompress(compressedData: ByteArray): String {
        val should = PatchProxy.proxy(
            arrayOf(compressedData),
            this,
            changeQuickRedirect,
            false,
            52026,
            arrayOf(ByteArray::class.java),
            String::class.java
        )
        if (should.isSupported) {
            return should.result as String
        }

        return GZIPInputStream(compressedData.inputStream()).bufferedReader().use { it.readText() }
    }

    fun fillUpHLayoutParams(targetView: View) {
        val should = PatchProxy.proxy(
            arrayOf(targetView),
            this,
            changeQuickRedirect,
            false,
            52029,
            arrayOf(View::class.java),
            Void.TYPE
        )
        if (should.isSupported) {
            return
        }

        // Replaces any existing params, so margins or rules set earlier are lost; the view then
        // fills both dimensions of a FrameLayout parent.
        targetView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * viewWidth and viewHeight only matter when the matching useWidthDefault or useHeightDefault
     * flag is set; otherwise sizes come from item and are converted with dp2PxDefault.
     */
    fun updateHLayoutParams(
        targetView: View,
        parentType: Int,
        viewWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        viewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        item: WItem,
        marginL: Int = 0,
        marginT: Int = 0,
        marginR: Int = 0,
        marginB: Int = 0,
        isDebug: Boolean = false,
        weight: Float = 0F,
        useHeightDefault: Boolean = false,
        useWidthDefault: Boolean = false
    ) {
        val should = PatchProxy.proxy(
            arrayOf(
                targetView,
                parentType,
                viewWidth,
                viewHeight,
                item,
                marginL,
                marginT,
                marginR,
                marginB,
                isDebug,
                weight,
                useHeightDefault,
                useWidthDefault
            ),
            this,
            changeQuickRedirect,
            false,
            52027,
            arrayOf(
                View::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                WItem::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Boolean::class.java,
                Float::class.java,
                Boolean::class.java,
                Boolean::class.java
            ),
            Void.TYPE
        )
        if (should.isSupported) {
            return
        }

        // Item margins are the baseline; nonzero margin arguments replace them further down.
        var finalMarginL = item.left.dp2PxDefault()
        var finalMarginT = item.top.dp2PxDefault()
        var finalMarginR = item.right.dp2PxDefault()
        var finalMarginB = item.bottom.dp2PxDefault()

        val finalHeight = if (useHeightDefault) {
            viewHeight
        } else {
            item.height.dp2PxDefault()
        }

        // Width is chosen in order: forced default, then position 2 fills the parent, then a null
        // or zero width wraps content, else the item width is converted.
        val finalWidth = if (useWidthDefault) {
            viewWidth
        } else {
            if (item.position == 2) {
                MATCH_PARENT
            } else if (item.width == 0f || item.width == null) {
                WRAP_CONTENT
            } else {
                item.width.dp2PxDefault()
            }
        }

        // parentType 1 builds RelativeLayout params and 2 builds LinearLayout params; any other
        // value keeps the view's current params, which still receive margins below if they are
        // margin params.
        when (parentType) {
            1 -> {
                val layoutParams = RelativeLayout.LayoutParams(
                    finalWidth,
                    finalHeight
                )
                // Position 1 pins the view to the parent's end edge; every other position pins it
                // to the start.
                if (item.position == 1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                }
                // A positive bottom value anchors to the parent bottom, otherwise to the top; for
                // example bottom 12f gives ALIGN_PARENT_BOTTOM, while null or 0f gives
                // ALIGN_PARENT_TOP.
                if ((item.bottom ?: 0f) > 0) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                targetView.layoutParams = layoutParams
            }

            2 -> {
                // A positive weight sets width 0 so the LinearLayout shares space by weight;
                // otherwise the width wraps content, and finalWidth is not used in either case.
                if (weight > 0f) {
                    targetView.layoutParams =
                        LinearLayout.LayoutParams(0, finalHeight, weight)
                } else {
                    targetView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, finalHeight)
                }
            }

            else -> {
                //do nothing
            }
        }

        if (isDebug) {
            ("text ${item.text} finalHeight:$finalHeight" +
                    "\uff0cfinalWidth:$finalWidth position ${item.position} $useWidthDefault $viewWidth").impLog()
            "margin: $finalMarginL, $finalMarginT, $marginR, $marginB, ${finalWidth}, ${finalHeight}".impLog()
        }

        // Overrides are used as given, without dp2PxDefault, and zero cannot override: with
        // item.top 8 and marginT 20 the top margin is 20, while marginT 0 keeps 8 converted.
        if (marginT != 0) {
            finalMarginT = marginT
        }
        if (marginL != 0) {
            finalMarginL = marginL
        }
        if (marginR != 0) {
            finalMarginR = marginR
        }
        if (marginB != 0) {
            finalMarginB = marginB
        }

        (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Margins are applied only when the current params are margin params; otherwise they
            // are dropped without error.
            it.setMargins(finalMarginL, finalMarginT, finalMarginR, finalMarginB)
        }
    }

    /**
     * Halves the given size, for example 28f becomes 14f.
     */
    fun getTextSize(textSize: Float): Float {
        return textSize * 0.5f
    }

    /**
     * Key and value strings paired in ION_001 error events, with type first and impErrorInfo
     * second.
     */
    const val KEY_ERR_TYPE = "type"
    const val KEY_ORIGIN_JSON = "originJson"
    const val KEY_DECODE_JSON = "decodeJson"
    const val KEY_JSON_TO_ENTITY = "jsonToEntity"
    const val KEY_ERR_INFO = "impErrorInfo"

}
