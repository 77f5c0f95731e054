package com.baidu.media

/**
 * Whether the eraser of the handwriting board is enabled, as the web page last set it (iot_h5EnableEraserAction);
 * off until the page enables it.
 */
object EraserConfig {
    @JvmStatic
    var enabled: Boolean = false
}
