/*
 * Plain holder for one tar entry's name, size and data offset.
 */
package com.syronix.hybrid.cache

import androidx.annotation.Keep

@Keep
class ZybTarArchiveEntry {
    var name: String = ""
        set(value) {
            field = value
        }
    var size: Long = 0
    var dataOffset: Long = 0
}
