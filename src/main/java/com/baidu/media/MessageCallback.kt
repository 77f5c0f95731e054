/*
 * Callback interface with one method for received content and one for sent content.
 */
package com.baidu.media

interface MessageCallback {

    fun onMessageReceived(content: String)
    fun onSent(content: String)


}
