package com.baidu.media

/**
 * FILL crops the content to cover the whole area. FIT shows all of the content and leaves black
 * bars.
 */
enum class ScaleMode2 {
    FILL,  // 裁剪填满
    FIT    // 黑边完整展示
}
