/*
 * Callback that receives a success flag together with the related NetEvent.
 */
package com.baidu.media;

public interface ResultCallback4 {
    void onResult(boolean success, NetEvent netEvent);
}
