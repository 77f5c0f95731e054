/*
 * Carries what a single-praise plugin needs. The parent layout comes through a callback, the class
 * and lesson ids go up to BaseInfo with PluginType.WHAT_EVER, and the group id and two int flags
 * are stored as given.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise.input;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

/**
 * 单人表扬数据类
 */
public class SinglePraiseInput extends BaseInfo {
    /**
     * 获取父布局的接口
     */
    public interface IPraiseGetParentView {
        ViewGroup getParent();
    }

    public IPraiseGetParentView praiseGetParentView;
    public long groupId;
    /**
     * Final and set once in the constructor from the result and labelResult arguments; no range is
     * checked.
     */
    public final int isNewInteractResult;
    public final int isNewLabelResult;

    public SinglePraiseInput(IPraiseGetParentView praiseGetParentView, LiveBaseActivity activity, long sClassId, long lessonId, long groupId, int result, int labelResult) {
        super(activity, sClassId, lessonId, PluginType.WHAT_EVER);
        this.praiseGetParentView = praiseGetParentView;
        this.groupId = groupId;
        this.isNewInteractResult = result;
        this.isNewLabelResult = labelResult;
    }
}
