package com.dradenor.yike.mvp.container.preappImpl;

import android.view.View;
import android.view.ViewGroup;

/**
 * Container添加自定义View
 */

public interface IContainerAddCallback {
    // 添加Container的View
    void addContainerView(View view, ViewGroup.LayoutParams layoutParams);

    // 移除VIew
    void removeContainerView(View view);
}
