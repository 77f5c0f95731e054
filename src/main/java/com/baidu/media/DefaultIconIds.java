package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultIconIds extends IconIds {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getCheckedIcon() {
        return 2131233975;
    }

    @Override
    public int getDisabledIcon() {
        return 2131233996;
    }

    @Override
    public int getFocusedIcon() {
        return 2131234093;
    }

    @Override
    public int getHoverIcon() {
        return 2131234060;
    }

    @Override
    public int getIndeterminateIcon() {
        return 2131233976;
    }

    @Override
    public int getNormalIcon() {
        return 2131234059;
    }

    @Override
    public int getPressedIcon() {
        return 2131234092;
    }

    @Override
    public int getUncheckedIcon() {
        return 2131233976;
    }

    public DefaultIconIds() {
        defaultIcon = 2131233990;
        defaultTint = 2131100882;
    }
}
