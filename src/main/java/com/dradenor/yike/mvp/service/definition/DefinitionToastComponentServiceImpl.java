/*
 * Exposes the stall-time definition prompt as a component service. The constructor builds a
 * DefinitionToastView on the given parent, and each show method forwards to that view. onDestroy
 * releases the view and clears the reference.
 */
package com.dradenor.yike.mvp.service.definition;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.StatLogger;
import com.baidu.media.ServiceDescription;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;

/**
 * 监测卡顿清晰度提示
 */
@ServiceDescription(name = "监测卡顿清晰度提示")
public class DefinitionToastComponentServiceImpl extends AbsComponentService implements IDefinitionToastComponentService {

    private DefinitionToastView toastView;

    /**
     * Builds the view as soon as the service is constructed, so the prompts are in the parent
     * before any show call arrives.
     */
    public DefinitionToastComponentServiceImpl(ComponentHost componentHost, ViewGroup parent, long stageId, long livingId) {
        super(componentHost);
        init(parent, stageId, livingId);
    }

    private void init(ViewGroup parent, long stageId, long livingId) {
        toastView = new DefinitionToastView(parent, stageId, livingId);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The show methods dereference toastView without a check, so they assume onDestroy has not
        // run yet.
        if (toastView != null) {
            toastView.release();
            toastView = null;
        }
    }

    /**
     * 显示网络速度
     */
    @Override
    public void showNetSpeed(String netSpeed, boolean canShow) {
        toastView.showNetSpeed(netSpeed, canShow);
    }

    /**
     * 显示切换清晰度提示
     */
    @Override
    public void showTip(String definitionStr, String definitionType) {
        // The stat event is tagged with the suggested definition type and is logged on every
        // request, before the view decides whether it can display the tip.
        StatLogger.logEvent(MvpStat.GGG_010, "definition", definitionType);
        toastView.showTip(definitionStr, definitionType);
    }

    /**
     * 清晰度切换中
     */
    @Override
    public void showLoading(String state) {
        toastView.showLoading(state);
    }

    /**
     * 清晰度切换失败
     */
    @Override
    public void showFailed(String state) {
        toastView.showFailed(state);
    }

    /**
     * 成功
     */
    @Override
    public void showSuccess(String state, String toast) {
        toastView.showSuccess(state, toast);
    }
}
