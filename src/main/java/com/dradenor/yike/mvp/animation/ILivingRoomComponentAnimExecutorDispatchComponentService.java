/*
 * Service contract for switching the living-room component between normal, half screen and full
 * screen, and for asking which of the three is current. The two-argument switchToHalfOrNormal is
 * deprecated, and a three-argument overload adds honorInteractNonParam.
 */
package com.dradenor.yike.mvp.animation;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.ComponentService;

public interface ILivingRoomComponentAnimExecutorDispatchComponentService extends ComponentService {
    
    boolean isInNormalScreenStatus();

    boolean isInHalfScreenStatus();

    boolean isInFullScreenStatus();

    @Deprecated
    void switchToHalfOrNormal(HybridWebView.ReturnCallback callMeCallback, boolean needPrompt);

    void switchBetweenFullAndNormal(boolean pauseFlag);

    void switchToHalfOrNormal(boolean honorInteractNonParam, HybridWebView.ReturnCallback callMeCallback, boolean needPrompt);
}
