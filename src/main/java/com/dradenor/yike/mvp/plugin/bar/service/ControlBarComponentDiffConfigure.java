/*
 * Per-variant settings that a control bar service supplies: the layout to inflate and a hook run
 * after inflation, factories for the auto-hide delegate and the timer manager, and one boolean per
 * optional control deciding whether it is shown.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;

public interface ControlBarComponentDiffConfigure extends IPluginVariantDiffConfigure {
    LiveControlBar.MediaTimeHandler configAutoDelayHideControlBarDelegate(LiveControlBar liveControlBar);

    /**
     * Both ControlBarComponentServiceImpl and HalfControlBarComponentServiceImpl return null here.
     */
    AbsLiveTimerManager configLiveTimeManager(LiveControlBar liveControlBar);

    int getLayout();

    void onLayoutInflated(ViewGroup viewGroup);

    boolean visibleClearChatMsgFunComponent();

    boolean visibleDefinitionFunComponent();

    boolean visibleFastModeFunComponent();

    boolean visibleFullScreenComponent();

    boolean visibleHelpCenterFunComponent();

    boolean visibleKeyLabelFunComponent();

    boolean visibleLabelListFunComponent();

    boolean visibleOnlyTeacherChatComponent();

    boolean visiblePauseAndResumeFunComponent();

    boolean visibleScoreFunComponent();

    boolean visibleSpeedFunComponent();
}
