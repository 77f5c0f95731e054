/*
 * A chat component service whose only override supplies its base class with a configuration
 * object. configHxChatComponentDiffConfigure returns an anonymous configure whose three methods
 * each build another anonymous configure: one for the message list, one for the chat operation bar
 * and one for the hot words view. Each of these points at its own layouts, drawables and adapters.
 * The message list configure routes click handling back to this service through
 * handleChatListClickEvent. Every method here that calls PatchProxy returns the proxy's result
 * instead whenever the proxy reports the call as supported. The constructor passes all arguments
 * to the base class unchanged and then calls init.
 */
package com.dradenor.yike.mvp.chat.half.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ChatMessageDiffDefaults;
import com.baidu.media.ChatOpResources;
import com.baidu.media.ComponentHost;
import com.baidu.media.HotViewDiffConfigureDefaults;
import com.baidu.media.ServiceName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.half.HalfChatMessageAdapter;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.hx.service.AbsHxChatComponentServiceImpl;
import com.dradenor.yike.mvp.hx.service.HxChatComponentDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

@ServiceName(name = "半身聊天")
public class HalfChatComponentServiceImpl extends AbsHxChatComponentServiceImpl {
    /**
     * Static redirect used by this class's own PatchProxy call. Each anonymous configure declares
     * its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfChatComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup viewGroup, ViewGroup chatRootView, UserStatusManager userStatusManager, IntelligentConcernToastView intelligentConcernToastView, long firstId, long secondId) {
        super(componentHost, videoPlayerPresenter, viewGroup, chatRootView, userStatusManager, intelligentConcernToastView, firstId, secondId);
        init();
    }

    private void init() {
    }

    @Override
    public HxChatComponentDiffConfigure configHxChatComponentDiffConfigure() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63431, new Class[0], HxChatComponentDiffConfigure.class);
        // No object is cached, so each call builds a fresh configure tree, and its nested methods
        // likewise build new objects on every call.
        return proxy.isSupported ? (HxChatComponentDiffConfigure) proxy.result : new HxChatComponentDiffConfigure() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HxChatListManager.ChatMessageDiffConfigure configChatMessageModuleAbout() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63434, new Class[0], HxChatListManager.ChatMessageDiffConfigure.class);
                return proxy2.isSupported ? (HxChatListManager.ChatMessageDiffConfigure) proxy2.result : new HxChatListManager.ChatMessageDiffConfigure() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean configIsSupportShutUpView() {
                        // Returns false, telling the list manager that this chat does not support
                        // the shut-up view.
                        return false;
                    }

                    @Override
                    public void configChatListView(RecyclerView recyclerView) {
                        // A supported proxy call returns early, so the list's click handling is
                        // not wired.
                        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 63437, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The qualified this reaches the outer service from inside two levels of
                        // anonymous classes. handleChatListClickEvent is inherited from the base
                        // service.
                        HalfChatComponentServiceImpl.this.handleChatListClickEvent(recyclerView);
                    }

                    @Override
                    public boolean forceHideNoneMsg() {
                        // These three methods hand this configure to ChatMessageDiffDefaults, so
                        // their values come from there rather than from this class.
                        return ChatMessageDiffDefaults.forceHideNoneMsg(this);
                    }

                    @Override
                    public boolean configAnim() {
                        return ChatMessageDiffDefaults.configAnim(this);
                    }

                    @Override
                    public String configNoMsgText() {
                        return ChatMessageDiffDefaults.configNoMsgText(this);
                    }

                    @Override
                    public ChatMessageAdapter configMessageAdapter(Context context) {
                        PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 63436, new Class[]{Context.class}, ChatMessageAdapter.class);
                        // Creates a new HalfChatMessageAdapter for the given context on each call.
                        return proxy3.isSupported ? (ChatMessageAdapter) proxy3.result : new HalfChatMessageAdapter(context);
                    }

                    @Override
                    public int configMessageRenderLayoutId() {
                        // Layout resource used to render each message item in the list.
                        return R.layout.mvp_half_chat_msg_message_render_item;
                    }
                };
            }

            @Override
            public ChatOpDiffConfigure configChatOpModuleAbout() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63433, new Class[0], ChatOpDiffConfigure.class);
                return proxy2.isSupported ? (ChatOpDiffConfigure) proxy2.result : new ChatOpDiffConfigure() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int configHotWordsButtonResId() {
                        // Drawables for the hot words and input buttons, and the layout for the
                        // whole operation component.
                        return R.drawable.mvp_half_hx_item_hot;
                    }

                    @Override
                    public int configInputButtonResId() {
                        return R.drawable.mvp_half_hx_item_input;
                    }

                    @Override
                    public int configChatOpComponentLayoutId() {
                        return R.layout.mvp_half_chat_op_component_layout;
                    }

                    @Override
                    public boolean isIMCHandsUp() {
                        // Delegates to ChatOpResources.isDiffEnabled, passing this configure.
                        return ChatOpResources.isDiffEnabled(this);
                    }
                };
            }

            @Override
            public InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout() {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63435, new Class[0], InteractHotChatView.HotViewDiffConfigure.class);
                return proxy2.isSupported ? (InteractHotChatView.HotViewDiffConfigure) proxy2.result : new InteractHotChatView.HotViewDiffConfigure() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int configHotViewLayout() {
                        // Layout for the hot words view; the item layout and background below are
                        // used when building its adapter.
                        return R.layout.mvp_half_hx_interact_hot_layout;
                    }

                    @Override
                    public int configItemBg() {
                        return R.drawable.mvp_half_hx_interact_light_item_bg;
                    }

                    @Override
                    @LayoutRes
                    public int configItemLayout() {
                        return R.layout.mvp_half_hx_interact_hot_item_layout;
                    }

                    @Override
                    public boolean configArrowParam() {
                        // The arrow setting comes from HotViewDiffConfigureDefaults rather than
                        // being chosen here.
                        return HotViewDiffConfigureDefaults.configArrowParam(this);
                    }

                    @Override
                    public void changeSkin(View view, Context context) {
                    }

                    @Override
                    public <HotAdapter extends InteractHotChatView.HotchatAdapter> HotAdapter configHotWordsBindAdapter(Context context) {
                        PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 63438, new Class[]{Context.class}, InteractHotChatView.HotchatAdapter.class);
                        // Builds the adapter from this configure's own configItemLayout and
                        // configItemBg, so changing those methods changes the adapter. The cast to
                        // HotAdapter is unchecked, and apart from a patched result the object is
                        // always a plain HotchatAdapter.
                        return proxy3.isSupported ? (HotAdapter) proxy3.result : (HotAdapter) new InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg());
                    }
                };
            }
        };
    }
}
