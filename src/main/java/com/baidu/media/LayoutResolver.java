/*
 * Maps a view type to a layout resource id; getLayoutResId also takes an item count.
 */
package com.baidu.media;

import androidx.annotation.LayoutRes;

/**
 * 提供属性布局资源Id的转换工具
 *
 */
public interface LayoutResolver {

    @LayoutRes
    int getItemLayout(int viewType);

    @LayoutRes
    int getHeaderLayout(int viewType);

    @LayoutRes
    int getLayoutResId(int viewType, int itemCount);

}
