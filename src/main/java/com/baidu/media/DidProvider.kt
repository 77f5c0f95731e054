/*
 * Declares a single method that returns a nullable DidResult.
 */
package com.baidu.media

interface DidProvider {
    fun getDidResult(): DidResult?
}
