package com.baidu.media

/**
 * value:
 *
 * 未命中 -1
 * 网络 0
 * 默认化配置 1
 * 内存 2
 * 配置 3
 * 全局文件 4
 * sdcard 5
 */
enum class CacheSource(val src: Int) {
    /**
     * Its src of -1 sits outside the 0..5 range of real sources.
     */
    unknown(-1),
    net(0),
    default(1),
    memory(2),
    prefs(3),
    global_file(4),
    sdcard(5)
}
