/*
 * Callbacks through which the checker reads stream stats, decides whether to check, and triggers
 * stream, dialog and room actions.
 */
package com.dradenor.yike.mvp.plugin.net.input;

import com.baidu.media.RenderMetrics;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;

public interface NetRequest {

    RenderMetrics getStaticsReport();

    boolean needCheckStreamQuality();

    void pullTeacherStream();

    void onRefreshAfterConfirmClick();

    void onShowNoWifiDia();

    NoWifiDialog generateDia();

    void refreshRoom();
}
