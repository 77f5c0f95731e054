/*
 * Declares three no-argument callbacks named for open, close and finish.
 */
package com.baidu.media;

public interface Lifecycle2 {
    void onOpen();

    void onClose();

    void onFinish();
}
