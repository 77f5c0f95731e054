/*
 * A Provider2 lookup that always returns null, so callers must handle absence.
 */
package com.baidu.media

object NullProvider2 {
    fun provide(): Provider2? {
        return null
    }
}
