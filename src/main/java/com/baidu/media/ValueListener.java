/*
 * A callback that receives one long value per onValue call.
 */
package com.baidu.media;

public interface ValueListener {
    void onValue(long value);
}
