/*
 * Component service that builds the container holder once, from the decor view passed at
 * construction, and returns that same holder on every query.
 */
package com.dradenor.yike.mvp.plugin.installer;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ServiceDescription;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 暴露成员变量容器页
 *
 */
@ServiceDescription(name = "直播间主框架脚手架")
public final class LivingRoomScaffoldProviderComponentServiceImpl extends AbsComponentService implements ILivingRoomScaffoldProviderComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ComponentHolder componentHolder;

    public LivingRoomScaffoldProviderComponentServiceImpl(ComponentHost host, ViewGroup decorView) {
        super(host);
        // The view lookups run only here, so containers added to the decor view after this service
        // is created are not picked up.
        componentHolder = new ComponentHolder(decorView);
    }

    @Override
    public ComponentHolder queryComponentHolder() {
        return componentHolder;
    }
}
