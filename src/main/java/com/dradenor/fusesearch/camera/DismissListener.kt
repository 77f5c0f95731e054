/*
 * Declares a single callback for when a demo view is dismissed.
 */
package com.dradenor.fusesearch.camera

interface DismissListener {
    fun demoViewDismiss()
}
