package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class MathLiveStyleConfig extends BaseStyleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathLiveStyleConfig() {
        iconRes = 2131234031;
        textRes = 2131100715;
    }
    @Override
    public int getBackgroundRes() {
        return 2131234038;
    }

    @Override
    public int getIconRes() {
        return 2131234059;
    }

    @Override
    public int getSelectedRes() {
        return 2131234032;
    }

    @Override
    public int getTextRes() {
        return 2131234039;
    }

    @Override
    public int getDividerRes() {
        return 2131234037;
    }

    @Override
    public int getCheckRes() {
        return 2131234029;
    }

    @Override
    public int getArrowRes() {
        return 2131234030;
    }

    @Override
    public int getHintRes() {
        return 2131234030;
    }
}
