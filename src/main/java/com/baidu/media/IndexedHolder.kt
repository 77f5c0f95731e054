/*
 * Contract for objects that carry a mutable index and a ViewHolder.
 */
package com.baidu.media

interface IndexedHolder {
    var index: Int
    var holder: ViewHolder<*>
}
