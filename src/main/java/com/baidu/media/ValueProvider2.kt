/*
 * Contract for any source that supplies a single String value on request.
 */
package com.baidu.media

interface ValueProvider2 {

    fun getValue(): String

}
