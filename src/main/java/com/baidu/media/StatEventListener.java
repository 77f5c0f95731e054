/*
 * Callback that receives one statistics event as two strings and an object value; each
 * implementation decides how to handle it.
 */
package com.baidu.media;

public interface StatEventListener {
    void onEvent(String str, String str2, Object obj);
}
