/*
 * Singleton marker object whose only behavior is a fixed toString text.
 */
package com.baidu.media

object NullRequestData {
    override fun toString() = "coil.request.NullRequestData"
}
