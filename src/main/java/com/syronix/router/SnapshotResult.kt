/*
 * Pairs a SnapshotSource with an InputStream that may be null; it holds no logic.
 */
package com.syronix.router

import com.meituan.robust.ChangeQuickRedirect
import java.io.InputStream

class SnapshotResult(
    val source: SnapshotSource,
    val inputStream: InputStream?
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
