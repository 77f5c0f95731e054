package com.baidu.media;

import android.view.View;

/**
 * Callback of a drop-down menu popup: told which entry was tapped (its position and id), and, as a
 * Dismissable, asked to close the popup.
 */
public interface MenuCallback extends Dismissable {

    void onItemClick(View view, int position, int id);
}
