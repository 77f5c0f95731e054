/*
 * Pairs a view shown by the container layout with its level and id; ContainerLayoutManager creates
 * one per added view and orders the entries by level.
 */
package com.dradenor.yike.mvp.container.layout;

import android.view.View;

import com.baidu.media.DebugSwitches;
import com.dradenor.yike.mvp.container.base.ContainerLevel;

/**
 * feature: 展示的 view 内容
 */
public class ContainerContent {
    /** 容器对应的视图 */
    public View contentView;
    /** 容器优先级 */
    public ContainerLevel containerLevel;
    /** id */
    public String id;
    public ContainerContent(View view, ContainerLevel containerLevel, String id) {
        // When DebugSwitches.isDebug() is true, contentView holds a DebugWrapperView around the
        // given view, so identity checks against the layout's children must use contentView, not
        // the original view.
        if (DebugSwitches.isDebug()) {
            contentView = new DebugWrapperView(view.getContext(), view);    // for debug
        } else {
            contentView = view;
        }
        this.containerLevel = containerLevel;
        this.id = id;
    }

    @Override
    public String toString() {
        return "ContainerContent{" +
                "contentView=" + contentView.getClass().getName() +
                ", containerLevel=" + containerLevel +
                ", id='" + id + '\'' +
                '}';
    }
}
