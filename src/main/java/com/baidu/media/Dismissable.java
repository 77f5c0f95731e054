package com.baidu.media;

/**
 * Callback of a popup menu: told to close the popup once an item was chosen.
 */
public interface Dismissable {
    void dismiss();
}
