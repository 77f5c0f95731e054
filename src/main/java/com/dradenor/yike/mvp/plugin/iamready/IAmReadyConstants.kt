package com.dradenor.yike.mvp.plugin.iamready

object IAmReadyConstants {
    /**
     * IAmReadySignalConsumer registers both codes and uses them to tell a start signal from an end
     * signal.
     */
    const val SIGNAL_START = 36138
    const val SIGNAL_END = 36139

    const val BIZ_TYPE = ""
    const val SKIN_GROUP = "iAmReadyButton"

    const val ROOT_HEIGHT_DP = 48f
    const val RIGHT_MARGIN_DP = 16f
    const val BOTTOM_MARGIN_DP = 10.5f

    const val TOP_CAPSULE_TOP_DP = 4f
    const val BOTTOM_CAPSULE_TOP_DP = 6.5f
    const val CAPSULE_HEIGHT_DP = 37.5f
    const val CAPSULE_HORIZONTAL_INSET_DP = 4f

    const val CORNER_TOP_IN_LAYER_DP = 2f
    const val CORNER_LEFT_IN_LAYER_DP = 8f
    const val CORNER_WIDTH_DP = 20f
    const val CORNER_HEIGHT_DP = 10f
    /**
     * Half of 37.5dp is 18.75dp, so the ends of each capsule are fully rounded.
     */
    const val CORNER_RADIUS_DP = CAPSULE_HEIGHT_DP / 2f

    const val HALO_HEIGHT_DP = 38.5f
    const val HALO_HORIZONTAL_INSET_DP = 9.25f
    const val HALO_SCALE_DELTA = 0.5f

    const val TEXT_SIZE_SP = 14f
    const val TEXT_HORIZONTAL_PADDING_DP = 18f
    const val MIN_WIDTH_DP = 92f

    const val FADE_DURATION_MS = 300L
    const val HALO_DURATION_MS = 1000L
    const val PAD_SCALE = 1.3f

    /**
     * These are hex strings rather than colour ints, so they must be parsed, for example with
     * Color.parseColor, before use.
     */
    const val DEFAULT_BACKGROUND_COLOR = "#FFE052"
    const val DEFAULT_BACKGROUND_BOTTOM_COLOR = "#FFC35A"
    const val DEFAULT_TEXT_COLOR = "#593929"
}
