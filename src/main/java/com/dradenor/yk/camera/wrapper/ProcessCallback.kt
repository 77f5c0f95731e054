/*
 * Callback contract with a home-key test hook and a setter for an in-testing flag.
 */
package com.dradenor.yk.camera.wrapper

interface ProcessCallback {
    fun onTestHomeKey()

    fun setInTesting(inTesting: Boolean)
}
