package com.baidu.media;

import android.view.View;

/**
 * Told which item of the share panel (channel) was tapped: the item view and its position.
 */
public interface ShareItemClickListener {
    void onItemClick(View view, int position);
}
