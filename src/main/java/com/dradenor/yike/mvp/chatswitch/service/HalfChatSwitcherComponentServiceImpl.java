/*
 * Creates the chat switch for the half-body layout. The constructor adds a full-width, 30 dp tall
 * ChatSwitcherComponent with a 5 dp left margin to the host container, and init then builds a
 * ChatSwitcherPlugin inside it. Turning the switch on makes the chat service show teacher messages
 * only, turning it off shows all messages, and each change is logged.
 * queryChatSwitcherComponentRealSize reports that frame's size to other components.
 */
package com.dradenor.yike.mvp.chatswitch.service;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentLabel;
import com.baidu.media.ControllerProvider;
import com.baidu.media.StatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.IChatComponentService;
import com.dradenor.yike.mvp.chatswitch.ChatSwitcherPlugin;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.Size;

@ComponentLabel(name = "半身聊天开关")
public class HalfChatSwitcherComponentServiceImpl extends AbsComponentService implements IChatSwitcherComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup container;
    private ChatSwitcherPlugin plugin;

    public HalfChatSwitcherComponentServiceImpl(ComponentHost controllerProvider, @NonNull ViewGroup chatSwitcherContainer) {
        super(controllerProvider);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDensityUtil.dpToPx(30.0F));
        lp.leftMargin = ScreenDensityUtil.dpToPx(5.0F);
        // container must be assigned before init, which hands it to the plugin as the parent for
        // its layout.
        container = new ChatSwitcherComponent(chatSwitcherContainer.getContext());
        chatSwitcherContainer.addView(container, lp);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The host context must be a LiveBaseActivity; any other context makes this cast throw.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        plugin = new ChatSwitcherPlugin(activity, container);
        plugin.setCallback(new ChatSwitcherPlugin.OnSwitcherCallback() {
            @Override
            public void onSwitcherChanged(boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63540, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                IChatComponentService service = ControllerProvider.getInstance().getManager(IChatComponentService.class);
                // With no chat service registered, the change is ignored and nothing is logged.
                if (service == null) {
                    return;
                }
                if (isOpen) {
                    service.switch2TeacherMsg();
                } else {
                    service.switch2AllMsg();
                }
                // The logged status is the inverse of isOpen: "0" when open and "1" when closed.
                StatLogger.logEvent(MvpStat.YK_N294_176_2, "open_status", isOpen ? "0" : "1");
            }
        });
    }

    @Override
    public Size queryChatSwitcherComponentRealSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63539, new Class[0], Size.class);
        if (result.isSupported) {
            return (Size) result.result;
        }
        // Size receives height first, then width. Before layout, both measured sizes are 0, so
        // height comes from the 30 dp params while width, whose params are MATCH_PARENT (-1),
        // reports 0.
        return new Size(Math.max(container.getMeasuredHeight(), container.getLayoutParams().height),
                Math.max(container.getMeasuredWidth(), container.getLayoutParams().width));
    }

    public static class ChatSwitcherComponent extends FrameLayout {

        public ChatSwitcherComponent(@NonNull Context context) {
            super(context);
        }
    }
}
