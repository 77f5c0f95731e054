/*
 * Stacks container views inside one FrameLayout so that a higher level draws above a lower one.
 * contentList mirrors the children and is kept sorted by ascending level; each add or level change
 * re-sorts it and then reorders the FrameLayout children to match. Lookup by id drives visibility,
 * level changes and removal, while tiling, restore and logging are handed to
 * ContainerLayoutManagerAssist.
 */
package com.dradenor.yike.mvp.container.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.ArrayList;
import java.util.Collections;

public class ContainerLayoutManager implements IContainerLayoutManager {
    private static final String TAG = "Container_layout";
    // 数据
    private ArrayList<ContainerContent> contentList = new ArrayList<>();
    // 展示容器
    private FrameLayout parentLayout;
    // 辅助类
    private ContainerLayoutManagerAssist containerLayoutManagerAssist;

    public ContainerLayoutManager(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
        this.containerLayoutManagerAssist = new ContainerLayoutManagerAssist();
    }

    @Override
    public void addContentView(View view, ContainerLevel level, String id, ViewGroup.LayoutParams layoutParams) {
        ContainerUtil.L.e(TAG, "addContentView, view: " + view);

        // 判重处理
        for (ContainerContent content : contentList) {
            // An id already present makes the whole call a no-op, so the first view registered
            // under an id is kept.
            if (content != null && content.id != null && content.id.equals(id)) {
                ContainerUtil.L.e(TAG, "error !!! 重复添加 id: " + id);
                return;
            }
        }

        // 创建数据
        ContainerContent containerContent = new ContainerContent(view, level, id);

        if (layoutParams == null) {
            // By default the view fills the parent in both directions.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 寻找位置
        int insertIndex = -1;
        // Scans from the top for the last entry whose level is strictly lower; the new view goes
        // just above it. For levels [0,1,3] and a new level 2, index 1 matches, so the view is
        // inserted at child index 2, below the level-3 view.
        for (int i = contentList.size() - 1; i >= 0; i--) {
            if (contentList.get(i).containerLevel.getLevel() < containerContent.containerLevel.getLevel()) {
                insertIndex = i;
                break;
            }
        }
        int total = parentLayout.getChildCount();
        ContainerUtil.L.e(TAG, "添加：level = " + level + ", 找到：insertIndex = " + insertIndex + ", total = " + total);
        // An empty list or no lower level gives -1, so the view lands at child 0, the bottom.
        // Equal levels don't count as lower: adding level 2 to [0,2,2] first inserts at index 1,
        // then the stable sort lists it after the other level-2 entries and updateContentLayout
        // brings it above them.
        insertIndex += 1;    //  添加到这里的显示在上一个上面；超出子 view 数量时添加到最顶层
        if (insertIndex > total) {
            insertIndex = -1;
        }

        // 插入数据源
        contentList.add(containerContent);

        // 插入 view
        parentLayout.addView(containerContent.contentView, insertIndex, layoutParams);

        // 响应处理
        updateContentLayout();
    }

    @Override
    public void setVisibleById(String id, boolean isVisible) {
        ContainerUtil.L.e(TAG, "setVisibleById, id: " + id + ", isVisible = " + isVisible);

        ContainerContent containerContent = findContentById(id);
        if (containerContent == null || containerContent.contentView == null) {
            return;
        }

        // INVISIBLE keeps the view's layout space and child position; on a DebugWrapperView the
        // call reaches only the wrapped content, so the debug label stays shown.
        containerContent.contentView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setContentLevelById(String id, ContainerLevel newLevel) {
        ContainerUtil.L.e(TAG, "setContentLevelById, id: " + id + "level: " + newLevel);

        ContainerContent containerContent = findContentById(id);
        setContentLevel(containerContent, newLevel);
    }

    @Override
    public void removeContentViewById(String id) {
        ContainerUtil.L.e(TAG, "removeContentViewById, id: " + id);

        ContainerContent containerContent = findContentById(id);
        removeContentView(containerContent);
    }

    @Override
    public void flatView() {
        containerLayoutManagerAssist.flatView(parentLayout, contentList);
    }

    @Override
    public void restoreView() {
        containerLayoutManagerAssist.restoreView(parentLayout);
    }

    @Override
    public void log() {
        containerLayoutManagerAssist.log(parentLayout, contentList);
    }

    @Override
    public ArrayList<ContainerContent> getContentList() {
        // Returns the manager's own list, so any change by the caller alters the ordering state
        // used here.
        return contentList;
    }

    /**
     * Both fields are null afterwards, so no other method may be called on this manager once
     * released.
     */
    @Override
    public void release() {
        // 清空显示列表
        if (parentLayout != null) {
            parentLayout.removeAllViews();
            parentLayout = null;
        }
        // 清空数据列表
        if (contentList != null) {
            contentList.clear();
            contentList = null;
        }
    }

    /**
     * 根据 id 查找
     *
     * @param id
     */
    private ContainerContent findContentById(String id) {
        // Yields the first entry with a matching id and a non-null view, or null; a null id never
        // matches since equals is called on the stored id.
        ContainerContent containerContent = null;
        for (ContainerContent content : contentList) {
            if (content != null) {
                if (content.contentView != null) {
                    if (content.id != null && content.id.equals(id)) {
                        containerContent = content;
                        break;
                    }
                }
            }
        }
        ContainerUtil.L.e(TAG, "findContentById ,  id: " + id + " , " + (containerContent == null ? "not found" : "found"));
        return containerContent;
    }

    /**
     * 移除 view
     *
     * @param containerContent
     */
    private void removeContentView(ContainerContent containerContent) {
        // 容错处理
        if (containerContent == null) {
            ContainerUtil.L.e(TAG, "error !!! 错误移除");
            return;
        }
        // 移除 view
        ViewUtils.removeView(containerContent.contentView);
        // 移除
        contentList.remove(containerContent);
    }

    /**
     * 设置容器优先级
     *
     * @param containerContent
     * @param newLevel
     */
    private void setContentLevel(ContainerContent containerContent, ContainerLevel newLevel) {
        // 容错处理
        if (containerContent == null) {
            ContainerUtil.L.e(TAG, "error !!! 错误设置");
            return;
        }
        // 参数异常处理
        if (containerContent.containerLevel.getLevel() == newLevel.getLevel()) {
            // Levels are compared by number, so a different ContainerLevel object with the same
            // value is not stored either.
            ContainerUtil.L.e(TAG, "containerContent = " + containerContent + ", 位置未改变，不需要设置");
            return;
        }
        // 修改优先级
        containerContent.containerLevel = newLevel;
        // 更新显示层级（将其放置到正确的位置上）
        updateContentLayout();
    }

    /**
     * 更新内容层级布局（根据 contentList 的排序顺序来更新）
     * contentList : 展示列表的数据列表(升序排序)
     * containerLevel 越大显示位置越高, 0 在最底层
     * contentLayout : 展示列表
     */
    private void updateContentLayout() {
        // Sorts contentList, finds the first child index that disagrees with the list, then calls
        // bringToFront on every entry from there up in list order; each call moves a view to the
        // top, so the children end in list order. For list [A0,B1,C2] and children [A,C,B], index
        // 1 differs, B then C are brought forward, giving [A,B,C].
        ContainerUtil.L.e(TAG, "开始更新视图位置");

        // 按 level 升序排序
        Collections.sort(contentList, (item1, item2) -> {
            // Collections.sort is stable, so equal levels keep insertion order; a null entry or
            // level compares as equal.
            if (item1 == null || item1.containerLevel == null || item2 == null || item2.containerLevel == null) {
                return 0;
            }
            return item1.containerLevel.getLevel() - item2.containerLevel.getLevel();
        });

        // 根据当前布局的结构化安排调整（只针对需要调整的位置调整，保证小范围修改）
        int total = parentLayout.getChildCount();
        int changeIndex = -1;
        // Only positions covered by both the children and the list are checked; if all of them
        // match, nothing moves.
        for (int i = 0; i < total; i++) {
            if (i < contentList.size() && contentList.get(i).contentView != parentLayout.getChildAt(i)) {
                changeIndex = i;
                break;
            }
        }
        if (changeIndex == -1) {
            ContainerUtil.L.e(TAG, "no need to move view");
            return;
        }
        // 从 changeIndex 开始依次调整到正常位置
        for (int i = changeIndex; i < contentList.size(); i++) {
            ContainerUtil.L.e(TAG, "move view, index = " + i + ", view = " + contentList.get(i));
            contentList.get(i).contentView.bringToFront();
        }

    }

}
