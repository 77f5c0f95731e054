package com.dradenor.yike.mvp.aioral.bridge

/**
 * Cocos -> 原生页的 Action 名及参数解析。
 */
object AiOralCocosActions {

    const val ACTION_REFRESH_TASK_CARD = "oral_refreshTaskCard"

    /** 初始化原生布局: 预览区 & 题卡区在 Cocos 场景中的坐标. */
    const val ACTION_INIT_NATIVE_LAYOUT = "oral_initNativeLayout"

    const val KEY_IS_SHOW = "isShow"

    const val KEY_CURRENT_STEP = "currentStep"

    /** ACTION_INIT_NATIVE_LAYOUT 参数 key: 预览区子 Map. */
    const val KEY_PREVIEW_AREA = "previewArea"

    /** ACTION_INIT_NATIVE_LAYOUT 参数 key: 题卡区子 Map. */
    const val KEY_QUESTION_CARD_AREA = "questionCardArea"

    /**
     * Both areas share these keys; only previewArea reads radius.
     */
    private const val KEY_X = "x"
    private const val KEY_Y = "y"
    private const val KEY_WIDTH = "width"
    private const val KEY_HEIGHT = "height"
    private const val KEY_RADIUS = "radius"

    /** 参数 Map 的读取抽象. */
    interface LayoutParamReader {
        /**
         * Null means absent or unusable; requireDouble turns it into an exception.
         */
        fun optDouble(key: String): Double?
        fun optMap(key: String): LayoutParamReader?
    }

    /**
     * 解析后的布局参数.
     *
     * @property previewArea 预览区矩形
     * @property questionCardArea 题卡区矩形
     */
    data class LayoutSpec(
        val previewArea: PreviewArea,
        val questionCardArea: QuestionCardArea,
    )

    /**
     * 预览区矩形参数.
     *
     * @property x x 坐标
     * @property y y 坐标
     * @property width 宽
     * @property height 高
     * @property radius 圆角半径
     */
    data class PreviewArea(
        val x: Double,
        val y: Double,
        val width: Double,
        val height: Double,
        val radius: Double,
    )

    /**
     * 题卡区矩形参数.
     *
     * @property x x 坐标
     * @property y y 坐标
     * @property width 宽
     * @property height 高
     */
    data class QuestionCardArea(
        val x: Double,
        val y: Double,
        val width: Double,
        val height: Double,
    )

    /**
     * 解析 ACTION_INIT_NATIVE_LAYOUT 参数.
     *
     * @param reader 参数读取器
     * @return 布局参数
     */
    fun parseInitNativeLayout(reader: LayoutParamReader): LayoutSpec {
        /**
         * Both sub-maps must be present before any field is read. An absent or non-object area
         * fails here with IllegalArgumentException.
         */
        val previewMap = requireNotNull(reader.optMap(KEY_PREVIEW_AREA)) {
            "${ACTION_INIT_NATIVE_LAYOUT} missing $KEY_PREVIEW_AREA"
        }
        val questionCardMap = requireNotNull(reader.optMap(KEY_QUESTION_CARD_AREA)) {
            "${ACTION_INIT_NATIVE_LAYOUT} missing $KEY_QUESTION_CARD_AREA"
        }
        /**
         * Fields are read in order and the first missing one throws, so a partial LayoutSpec is
         * never returned. Values are not range-checked.
         */
        return LayoutSpec(
            previewArea = PreviewArea(
                x = requireDouble(previewMap, KEY_PREVIEW_AREA, KEY_X),
                y = requireDouble(previewMap, KEY_PREVIEW_AREA, KEY_Y),
                width = requireDouble(previewMap, KEY_PREVIEW_AREA, KEY_WIDTH),
                height = requireDouble(previewMap, KEY_PREVIEW_AREA, KEY_HEIGHT),
                radius = requireDouble(previewMap, KEY_PREVIEW_AREA, KEY_RADIUS),
            ),
            questionCardArea = QuestionCardArea(
                x = requireDouble(questionCardMap, KEY_QUESTION_CARD_AREA, KEY_X),
                y = requireDouble(questionCardMap, KEY_QUESTION_CARD_AREA, KEY_Y),
                width = requireDouble(questionCardMap, KEY_QUESTION_CARD_AREA, KEY_WIDTH),
                height = requireDouble(questionCardMap, KEY_QUESTION_CARD_AREA, KEY_HEIGHT),
            ),
        )
    }

    /**
     * Throws with the full path, e.g. "previewArea.radius", so the log names the failing field. A
     * missing value and an invalid one give the same error.
     */
    private fun requireDouble(
        reader: LayoutParamReader,
        parentKey: String,
        key: String,
    ): Double {
        return reader.optDouble(key)
            ?: throw IllegalArgumentException("${ACTION_INIT_NATIVE_LAYOUT} missing or invalid $parentKey.$key")
    }
}
