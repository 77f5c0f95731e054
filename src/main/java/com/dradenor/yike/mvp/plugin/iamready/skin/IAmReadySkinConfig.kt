package com.dradenor.yike.mvp.plugin.iamready.skin

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.util.ChangeSkinUtil

/**
 * “我准备好了”课中按钮皮肤配色，读取皮肤配置中 iAmReadyButton 节点下的颜色：
 *   iAmReadyButton.BackgroundColor       按钮背景（默认 #FFE052）
 *   iAmReadyButton.BackgroundBottomColor 渐变色（默认 #FFC35A）
 *   iAmReadyButton.textColor             文字色（默认 #593929）
 *
 * 取皮肤路径、读取节点、解析颜色任一环节失败都分别降级为默认色并记录日志。
 */
internal object IAmReadySkinConfig {

    /**
     * Only the failure branches use it, so a load where nothing fails never creates the logger.
     */
    private val log: TaggedLogger by lazy { TaggedLogger("IAmReadySkin", true) }

    /** 读取并解析按钮配色，失败处回落默认色。 */
    fun load(): IAmReadySkinColors {
        // 非在线皮肤或取路径异常时使用空路径，后续读取全部走默认色
        val skinLive = runCatching {
            // A null path from getInclassSkinPath also becomes empty, so read returns null for
            // every key and all three colors use their defaults.
            if (ChangeSkinUtil.isOnlineSkinType()) ChangeSkinUtil.getInclassSkinPath() ?: "" else ""
        }
            .getOrElse { log.e("load", "skin path invalid, fallback used: ${it.message}"); "" }

        return resolve(
            read(skinLive, "BackgroundColor"),
            read(skinLive, "BackgroundBottomColor"),
            read(skinLive, "textColor"),
            parser = { ChangeSkinUtil.Color.parseColor(it) },
            onFallback = { key, raw -> log.e("load", "$key invalid, fallback used, value=$raw") }
        )
    }

    /** 单个 key 的单次读取：异常隔离，路径为空或失败返回 null，由 resolve 走兜底色。 */
    private fun read(skinLive: String, key: String): String? =
        skinLive.takeIf { !it.isBlank() }?.let {
            runCatching {
                ChangeSkinUtil.getResJSONObjectKey(it, "iAmReadyButton", key)
            }
                .onFailure { e -> log.e("load", "$key read failed, fallback used: ${e.message}") }
                .getOrNull()
        }

    /**
     * raw 为 null/空白/解析抛异常时回落默认色。
     * [onFallback] 的两个参数分别是字段名（如 BackgroundColor）与该字段的原始字符串值（缺失时为 null）。
     */
    internal fun resolve(
        background: String?,
        backgroundBottom: String?,
        text: String?,
        parser: (String) -> Int,
        onFallback: (key: String, raw: String?) -> Unit = { _, _ -> },
    ): IAmReadySkinColors = IAmReadySkinColors(
        parseOrFallback("BackgroundColor", background, "#FFE052", parser, onFallback),
        parseOrFallback("BackgroundBottomColor", backgroundBottom, "#FFC35A", parser, onFallback),
        parseOrFallback("textColor", text, "#593929", parser, onFallback),
    )

    /**
     * 缺失/空白/解析异常时回落 fallback，并在降级时回调字段名与原始值。
     */
    private fun parseOrFallback(
        key: String,
        value: String?,
        fallback: String,
        parser: (String) -> Int,
        onFallback: (key: String, raw: String?) -> Unit,
    ): Int = value?.takeIf { !it.isBlank() }
        ?.let {
            try {
                parser(it)
            } catch (e: Exception) {
                // Returning null here falls through to the run block, so an unparseable value such
                // as "abc" gets the same default as a missing one.
                null
            }
        }
        ?: run {
            // raw is the value as received: null when the key was missing, the original text when
            // it was blank or failed to parse.
            onFallback(key, value)
            // The default goes through the same parser outside the try, so if the parser rejects
            // the default string, the exception propagates out of resolve and load.
            parser(fallback)
        }
}
