package com.baidu.media;

/**
 * Callback of the titled list dialog (ListDialogBuilder / SlideCustomListView): an item was chosen, and the
 * confirm row was pressed with the item selected at that moment (null and -1 when none is).
 */
public interface ListDialogCallback {

    void onItemSelected(SelectableItem3 item, int position);

    void onConfirm(SelectableItem3 selected, int position);
}
