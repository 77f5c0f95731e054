/*
 * Single query reporting whether the implementer is ready for use.
 */
package com.baidu.media

interface Readiness {

    fun isReady(): Boolean
}
