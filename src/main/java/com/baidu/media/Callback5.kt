/*
 * Declares a two-method listener notified on start and on stop.
 */
package com.baidu.media

interface Callback5 {

    fun onStart()

    fun onStop()

}
