/*
 * Generic callback: an implementer receives one value of type T per onAction call.
 */
package com.baidu.media;

public interface ActionListener<T> {
    void onAction(T data);
}
