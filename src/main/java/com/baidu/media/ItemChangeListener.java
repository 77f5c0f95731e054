/*
 * Callbacks for an item inserted, moved, removed or changed, each given an int, plus cancel.
 */
package com.baidu.media;

public interface ItemChangeListener {
    void onItemInserted(int TAG);

    void onItemMoved(int TAG);

    void onItemRemoved(int TAG);

    void onItemChanged(int TAG);

    void cancel();
}
