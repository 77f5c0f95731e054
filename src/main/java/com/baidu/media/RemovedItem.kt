/*
 * Wraps a SelectResult as a removed entry, printed as Removed[...].
 */
package com.baidu.media

class RemovedItem(
    @JvmField val reference: SelectResult
) {

    override fun toString(): String {
        return "Removed[$reference]"
    }

}
