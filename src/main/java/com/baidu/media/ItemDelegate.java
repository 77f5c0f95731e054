/*
 * Contract for one item view type: a layout id, a test for each item, and binding into a
 * ViewHolder.
 */
package com.baidu.media;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public interface ItemDelegate<T> {
  int getItemViewLayoutId();

  boolean isForViewType(T item, int position);

  void convert(ViewHolder holder, T t, int position);
}
