/*
 * Style configuration whose overrides each return a fixed integer constant, and whose constructor
 * sets the inherited iconRes and textRes fields.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultIconIds extends BaseStyleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getBackgroundResId() {
        return 2131233975;
    }

    @Override
    public int getScoreIconRes() {
        return 2131233996;
    }

    @Override
    public int getChatBgRes() {
        return 2131234093;
    }

    @Override
    public int getHelpBgRes() {
        return 2131234060;
    }

    @Override
    public int getScoreBgRes() {
        return 2131233976;
    }

    @Override
    public int getClarityBgRes() {
        return 2131234059;
    }

    @Override
    public int getTestBgRes() {
        return 2131234092;
    }

    @Override
    public int getHelpDialogBgRes() {
        // Returns the same constant as getScoreBgRes, so both getters give identical values.
        return 2131233976;
    }

    /**
     * Sets the fields inherited from BaseStyleConfig.
     */
    public DefaultIconIds() {
        iconRes = 2131233990;
        textRes = 2131100882;
    }
}
