/*
 * Supplies fixed resource IDs for one style: the constructor sets the inherited icon and text
 * fields, and each getter returns a constant ID.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class MathLiveStyleConfig extends BaseStyleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathLiveStyleConfig() {
        iconRes = 2131234031;
        textRes = 2131100715;
    }
    @Override
    public int getBackgroundResId() {
        return 2131234038;
    }

    @Override
    public int getScoreIconRes() {
        return 2131234059;
    }

    @Override
    public int getChatBgRes() {
        return 2131234032;
    }

    @Override
    public int getHelpBgRes() {
        return 2131234039;
    }

    @Override
    public int getScoreBgRes() {
        return 2131234037;
    }

    @Override
    public int getClarityBgRes() {
        return 2131234029;
    }

    @Override
    public int getTestBgRes() {
        return 2131234030;
    }

    /**
     * Returns the same ID as getTestBgRes, so the help dialog and test backgrounds match.
     */
    @Override
    public int getHelpDialogBgRes() {
        return 2131234030;
    }
}
