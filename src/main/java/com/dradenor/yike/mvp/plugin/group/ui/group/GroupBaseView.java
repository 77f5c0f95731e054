/*
 * Shared base for group screens that keeps the host activity, parent container and download data,
 * and leaves building, filling, updating and cleanup to subclasses.
 */
package com.dradenor.yike.mvp.plugin.group.ui.group;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.GroupDivide;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import java.util.List;

public abstract class GroupBaseView {
    protected Activity context;
    protected ViewGroup parentView;
    protected DownData downData;

    public GroupBaseView(DownData downData, ViewGroup parentView) {
        this.downData = downData;
        // The activity is read from downData, so downData must not be null.
        this.context = downData.activity;
        this.parentView = parentView;
    }

    public abstract void initView();

    public abstract void setGroupData(GroupDivide groupData);
    /**
     * The default does nothing, so subclasses without such a tip need not override it.
     */
    public void setLaterTipsGone(boolean isGone){

    }
    public  abstract void updateGroupData(List<GroupInfo> list);

    public abstract void release();
}
