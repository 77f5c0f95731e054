/*
 * Callback interface with a single no-argument method, toggleToolBar, for implementers to handle.
 */
package com.baidu.media;

public interface ToolBarListener {
    void toggleToolBar();
}
