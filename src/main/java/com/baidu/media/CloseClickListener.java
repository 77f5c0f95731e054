package com.baidu.media;

/**
 * 点击X按钮时事件监听器。
 */
public interface CloseClickListener {

    /** 监听点击X按钮时事件。 */
    void onCloseClick();
}
