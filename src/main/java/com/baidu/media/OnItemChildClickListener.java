package com.baidu.media;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Interface definition for a callback to be invoked when a view in the item
 * is clicked.
 *
 */
public interface OnItemChildClickListener {

    /**
     * Callback method to be invoked when an item in this view has been
     * clicked.
     *
     * @param adapter The adapter holding the item.
     * @param view The view within the item that was clicked (this
     *            will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     */
    void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);

}
