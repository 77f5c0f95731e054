/*
 * Service contract that other components use to drive the control bar. Through it they can force
 * or toggle its visibility, lock the fast-mode and full-screen buttons with a reason string, end
 * interactions, leave full screen, refresh, update the definition summary and reach the
 * LiveControlBar plugin itself.
 */
package com.dradenor.yike.mvp.plugin.bar.service;

import com.baidu.media.ComponentService;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;

public interface IControlBarComponentService extends ComponentService {
    void closeClassIntroDialog();

    void debugForceVisibleSeekBarForLbp();

    void forceControllerBarVisibility(boolean visible);

    void forceFinishAllInteracts(String reason);

    void forceNoneFullScreen();

    boolean isDefinitionViewVisible();

    boolean isOnlyShowTeacherChat();

    LiveControlBar providerPlugin();

    void refresh();

    void setFastModeBtnClickable(boolean clickable, String reason);

    void setFullScreenBtnClickable(boolean clickable, String reason);

    void setIsOperating(boolean operating);

    void switchControllerBarVisibility();

    void updateDefinitionSummary(CharSequence summary, int[] intValues, float[] floatValues);
}
