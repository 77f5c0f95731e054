/*
 * Contract extending BaseView2 with a single int position-change callback.
 */
package com.baidu.media;

public interface IndexedListener extends BaseView2 {
    void onPositionChanged(int position);
}
