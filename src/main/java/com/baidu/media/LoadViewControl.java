/*
 * Declares a single callback that an implementer uses to hide its loading view.
 */
package com.baidu.media;

public interface LoadViewControl {
    void hideLoadView();
}
