/*
 * Supplies chat-op diff values for this module. The hot-words background, the input icon and the
 * IMC hands-up flag come from ChatOpResources, looked up with this instance, and the component
 * layout id is fixed here.
 */
package com.dradenor.yike.mvp.hx.chat.config;

import androidx.annotation.LayoutRes;

import com.baidu.media.ChatOpResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;

/**
 * chatop视图diff配置项
 */
public class MvpChatConfig implements ChatOpDiffConfigure {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 输入热词资源ID
    @Override
    public int configHotWordsButtonResId() {
        // The lookup takes this configure itself as its argument.
        return ChatOpResources.getBackgroundRes(this);
    }
    // 输入按钮资源ID
    @Override
    public int configInputButtonResId() {
        return ChatOpResources.getIconRes(this);
    }
    // 是否集成IMC举手
    @Override
    public boolean isIMCHandsUp() {
        return ChatOpResources.isDiffEnabled(this);
    }
    // ChatOp模块布局文件
    @Override
    @LayoutRes
    public int configChatOpComponentLayoutId() {
        return R.layout.hx_view_chat_op_component;
    }
}
