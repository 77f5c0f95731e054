/*
 * Implementations return a layout id, drawable ids for the input and hot-word buttons, and a
 * hands-up flag.
 */
package com.dradenor.yike.mvp.chat.config;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * Desc 聊天操作区差异化布局与资源的配置接口。
 */
public interface ChatOpDiffConfigure {

    @LayoutRes
    int configChatOpComponentLayoutId();

    @DrawableRes
    int configInputButtonResId();

    @DrawableRes
    int configHotWordsButtonResId();

    boolean isIMCHandsUp();

}
