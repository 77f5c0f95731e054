/*
 * Supplies the concrete diff configuration for the hx chat component. The message list gets
 * shut-up view support, a ChatMessageAdapter, and touch routing to the base class's gesture
 * handling. The op bar picks an IMC hands-up variant when the room's IMC switch is on, and no
 * hot-word configuration is given. The message and op config methods build new anonymous objects
 * on every call, so nothing is cached between calls.
 */
package com.dradenor.yike.mvp.hx.service;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessageDiffDefaults;
import com.baidu.media.ComponentHost;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ComponentLabel;
import com.baidu.media.ConfigKeys;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.hx.chat.config.MvpChatConfig;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ComponentLabel(name = "小英聊天")
public class HxChatComponentServiceImpl extends AbsHxChatComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HxChatComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup chatOpContainer, ViewGroup chatMessageContainer, UserStatusManager userStatusManager, IntelligentConcernToastView toastView, long courseId, long lessonId) {
        super(componentHost, videoPlayerPresenter, chatOpContainer, chatMessageContainer, userStatusManager, toastView, courseId, lessonId);
    }

    /**
     * Runs from the base constructor through init, before this class's constructor body; the
     * anonymous classes read courseId and lessonId from the base class, which are already set by
     * then.
     */
    @Override
    public HxChatComponentDiffConfigure configHxChatComponentDiffConfigure() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66205, new Class[0], HxChatComponentDiffConfigure.class);
        if (result.isSupported) {
            return (HxChatComponentDiffConfigure) result.result;
        }
        return new HxChatComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public HxChatListManager.ChatMessageDiffConfigure configChatMessageModuleAbout() {
                PatchProxyResult moduleResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66207, new Class[0], HxChatListManager.ChatMessageDiffConfigure.class);
                if (moduleResult.isSupported) {
                    return (HxChatListManager.ChatMessageDiffConfigure) moduleResult.result;
                }
                // A new message-list configuration is created on each call.
                return new HxChatListManager.ChatMessageDiffConfigure() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean configIsSupportShutUpView() {
                        // Shut-up view support is always on for this variant.
                        return true;
                    }

                    @Override
                    public int configMessageRenderLayoutId() {
                        return 2131558987;
                    }

                    @Override
                    public ChatMessageAdapter configMessageAdapter(Context context) {
                        PatchProxyResult adapterResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66208, new Class[]{Context.class}, ChatMessageAdapter.class);
                        if (adapterResult.isSupported) {
                            return (ChatMessageAdapter) adapterResult.result;
                        }
                        return new ChatMessageAdapter(context);
                    }

                    @Override
                    public boolean configAnim() {
                        return ChatMessageDiffDefaults.isSameItem(this);
                    }

                    @Override
                    public String configNoMsgText() {
                        return ChatMessageDiffDefaults.getChangePayload(this);
                    }

                    @Override
                    public boolean forceHideNoneMsg() {
                        return ChatMessageDiffDefaults.isContentSame(this);
                    }


                    @Override
                    public void configChatListView(RecyclerView chatListRecyclerView) {
                        if (PatchProxy.proxy(new Object[]{chatListRecyclerView}, this, changeQuickRedirect, false, 66209, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Connects the list to the base class's gesture handling, so scrolling
                        // hides the control bar and a tap toggles it.
                        handleChatListClickEvent(chatListRecyclerView);
                    }
                };
            }

            @Override
            public ChatOpDiffConfigure configChatOpModuleAbout() {
                PatchProxyResult opResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66206, new Class[0], ChatOpDiffConfigure.class);
                if (opResult.isSupported) {
                    return (ChatOpDiffConfigure) opResult.result;
                }
                // Only a switch status of exactly 1 counts as an IMC room; 0 or any other value
                // takes the plain config.
                boolean isIMCRoom = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.IMC_ROOM) == 1;
                if (isIMCRoom) {
                    // IMC variant: reports hands-up as true, which init passes to
                    // ChatPluginComponent, and overrides the hot words button drawable.
                    return new MvpChatConfig() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean isIMCHandsUp() {
                            return true;
                        }

                        @DrawableRes
                        @Override
                        public int configHotWordsButtonResId() {
                            return 2131234628;
                        }
                    };
                } else {
                    // Plain MvpChatConfig that keeps all of its own defaults.
                    return new MvpChatConfig() {
                    };
                }
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
                return null;
            }

        };
    }
}
