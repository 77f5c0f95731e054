/*
 * Extends BaseView2 with a single stop operation.
 */
package com.baidu.media;

public interface Stoppable extends BaseView2 {
    void stop();
}
