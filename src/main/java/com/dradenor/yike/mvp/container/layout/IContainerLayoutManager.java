package com.dradenor.yike.mvp.container.layout;

import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.container.base.ContainerLevel;

import java.util.ArrayList;

/**
 * 展示容器列表管理类
 */
public interface IContainerLayoutManager {

    /**
     * 添加展示 view 的位置，根据容器的优先级来自动调整位置
     * @param view 容器
     * @param level 容器优先级
     * @param id 容器标识
     * @param layoutParams
     */
    void addContentView(View view, ContainerLevel level, String id, ViewGroup.LayoutParams layoutParams);

    /**
     * view 的显示隐藏
     * @param id 容器标识
     * @param isVisible 是否可见
     */
    void setVisibleById(String id, boolean isVisible);

    /**
     * 设置容器优先级
     * @param id 容器标识
     * @param newLevel 优先级
     */
    void setContentLevelById(String id, ContainerLevel newLevel);

    /**
     * 根据 id 移除容器
     * @param id 容器标识
     */
    void removeContentViewById(String id);

    /**
     * 平铺 view
     */
    void flatView();

    /**
     * 恢复平铺
     */
    void restoreView();

    /**
     * 打印当前列表中 view 及 数据列表中的 view 的排序
     */
    void log();

    /**
     * 获取内容展示列表
     * @return
     */
    ArrayList<ContainerContent> getContentList();

    /**
     * 结束时候清除外部引用，防止内存泄漏
     */
    void release();
}
