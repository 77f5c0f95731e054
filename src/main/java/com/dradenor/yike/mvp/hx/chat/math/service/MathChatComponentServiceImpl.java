/*
 * Chat component service for the math class. It passes its views, user-status data, the concern
 * toast, and the student and course ids to the base service. configDiff supplies the per-module
 * configures the base service works with: owner-area height, the mix flag, hot words, emoji,
 * chat-op, the chat panel and bubble callbacks. Each of these is fetched from DiffConfigureFactory
 * with the configure object itself as the argument, so the factory decides every value rather than
 * this class.
 */
package com.dradenor.yike.mvp.hx.chat.math.service;

import android.view.ViewGroup;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentServiceName;
import com.baidu.media.DiffConfigureFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.base.BaseChatComponentServiceImpl;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure;
import com.dradenor.yike.mvp.chat.math.service.ChatPopDiffConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

/**
 * 小数聊天组件服务类
 */
@ComponentServiceName(name = "小数聊天")
public class MathChatComponentServiceImpl extends BaseChatComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MathChatComponentServiceImpl(ComponentHost host, ViewGroup chatGroup, ViewGroup popGroup,
                                        UserStatusManager userStatusManageData, ViewGroup bgGroup,
                                        IntelligentConcernToastView concernToastView,
                                        long stuId, long courseId) {
        // The final flag is fixed to false for this service, whatever the caller supplies.
        super(host, chatGroup, popGroup, userStatusManageData, bgGroup, concernToastView, stuId, courseId,
                false);
    }

    @Override
    public ChatComponentDiffConfigure configDiff() {
        // When a hot patch handles configDiff, its configure is returned and the one built below
        // is not created.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65777, new Class[0],
                ChatComponentDiffConfigure.class);
        if (result.isSupported) {
            return (ChatComponentDiffConfigure) result.result;
        }
        // Every call builds a new anonymous configure. Its getters do no caching; each one asks
        // the factory again on every call.
        return new ChatComponentDiffConfigure() {
            @Override
            public int getOwnerAreaHeight() {
                // The owner-area height is whatever the factory's diff-version lookup returns for
                // this configure.
                return DiffConfigureFactory.getDiffVersion(this);
            }

            @Override
            public boolean isMix() {
                return DiffConfigureFactory.isDiffEnabled(this);
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
                // 热词交互差异化配置项
                return DiffConfigureFactory.getHotViewConfigure(this);
            }

            @Override
            public InteractEmojiChatView.EmojiViewDiffConfigure configEmojiWordsModuleAbout() {
                // 表情交互差异化配置项
                return DiffConfigureFactory.getEmojiViewConfigure(this);
            }

            @Override
            public ChatOpDiffConfigure configChatOpModuleAbout() {
                // The chat-op configure, like the others, comes from the factory and not from a
                // fixed class such as MvpChatConfig.
                return DiffConfigureFactory.getOpConfigure(this);
            }

            @Override
            public ChatPopDiffConfigure configChatPanelAbout() {
                return DiffConfigureFactory.getPopConfigure(this);
            }

            @Override
            public MathGroupStudentChatBubbleHandler.ViewCallback configBubbleExtParam() {
                // 自定义气泡视图实现
                return DiffConfigureFactory.getMathBubbleCallback(this);
            }
        };
    }
}
