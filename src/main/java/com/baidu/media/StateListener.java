/*
 * A callback interface that receives a single boolean state value.
 */
package com.baidu.media;

public interface StateListener {
    void onStateChanged(boolean state);
}
