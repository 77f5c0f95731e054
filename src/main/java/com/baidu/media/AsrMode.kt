/*
 * Lists the two modes ZYB and ZYB_ASR; no behavior or data is attached.
 */
package com.baidu.media

enum class AsrMode {
    ZYB,

    ZYB_ASR
}
