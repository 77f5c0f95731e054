/*
 * Builds the chat component for the small-class room by returning a configuration with three
 * parts. The chat operation part uses MvpChatConfig with a small-class hot-words button icon and
 * hands-up enabled. The message list part attaches the inherited click handling and enables the
 * shut-up view. It also creates a ChatMessageAdapter, uses the v2 message item layout, and leaves
 * animation, empty-list hiding and no-message text to ChatMessageDiffDefaults. The hot words part
 * is returned as null.
 */
package com.dradenor.yike.mvp.hx.imc;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessageDiffDefaults;
import com.baidu.media.ComponentHost;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.hx.chat.config.MvpChatConfig;
import com.dradenor.yike.mvp.hx.service.AbsHxChatComponentServiceImpl;
import com.dradenor.yike.mvp.hx.service.HxChatComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class IMCSmallClzChatComponentServiceImpl extends AbsHxChatComponentServiceImpl {
    public IMCSmallClzChatComponentServiceImpl(ComponentHost controllerProvider,
                                               MvpVideoPlayerPresenter videoPlayerPresenter,
                                               ViewGroup chatMessageListContainer,
                                               ViewGroup chatOpContainer,
                                               UserStatusManager statusManager,
                                               IntelligentConcernToastView intelligentConcernToastView,
                                               long classId, long lessonId) {
        super(controllerProvider, videoPlayerPresenter, chatMessageListContainer, chatOpContainer, statusManager, intelligentConcernToastView, classId, lessonId);
    }

    @Override
    public HxChatComponentDiffConfigure configHxChatComponentDiffConfigure() {
        // A fresh anonymous configuration, along with its nested configurations, is built on every
        // call.
        return new HxChatComponentDiffConfigure() {
            @Override
            public ChatOpDiffConfigure configChatOpModuleAbout() {
                // Only the hot-words icon and the hands-up flag are overridden; every other
                // MvpChatConfig setting stays as inherited.
                return new MvpChatConfig() {
                    @DrawableRes
                    @Override
                    public int configHotWordsButtonResId() {
                        return R.drawable.icon_imcsmallclz_interact_chat;
                    }

                    @Override
                    public boolean isIMCHandsUp() {
                        return true;
                    }
                };
            }

            @Override
            public HxChatListManager.ChatMessageDiffConfigure configChatMessageModuleAbout() {
                return new HxChatListManager.ChatMessageDiffConfigure() {
                    @Override
                    public void configChatListView(RecyclerView chatListView) {
                        // Click handling comes from the enclosing service and is attached each
                        // time a chat list view is configured.
                        handleChatListClickEvent(chatListView);
                    }

                    @Override
                    public boolean configAnim() {
                        // Passes this configuration object to the shared default, which decides
                        // the value from it.
                        return ChatMessageDiffDefaults.configAnim(this);
                    }

                    @Override
                    public boolean configIsSupportShutUpView() {
                        return true;
                    }

                    @Override
                    public ChatMessageAdapter configMessageAdapter(Context context) {
                        // Each call creates a new adapter bound to the given context.
                        return new ChatMessageAdapter(context);
                    }

                    @Override
                    public int configMessageRenderLayoutId() {
                        // Every message row is rendered from this one layout resource.
                        return R.layout.layout_im_room_message_item_v2;
                    }

                    @Override
                    public boolean forceHideNoneMsg() {
                        // Whether the empty-list view is forced hidden comes from the shared
                        // default, not from this class.
                        return ChatMessageDiffDefaults.forceHideNoneMsg(this);
                    }

                    @Override
                    public String configNoMsgText() {
                        // The text shown when there are no messages also comes from the shared
                        // default for this configuration.
                        return ChatMessageDiffDefaults.configNoMsgText(this);
                    }
                };
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
                // Returning null gives the hot words view no configuration from this class.
                return null;
            }
        };
    }
}
