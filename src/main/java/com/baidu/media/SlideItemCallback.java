package com.baidu.media;

/** Callback of the slidable bottom item list: an item was chosen, or the list was cancelled. */
public interface SlideItemCallback {

    void onItemSelected(SelectableItem3 item, int position);

    void onCancel();
}
