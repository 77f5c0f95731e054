/*
 * Handles an incoming chat message on the group appearance screen. The JSON goes to the shared
 * chat handler first. When the message came from another user and the chat view is not full
 * screen, its content is also shown as a student bubble.
 */
package com.dradenor.yike.mvp.plugin.groupappearance.bubble;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatPlugin;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;

import org.json.JSONObject;

public class BubblePlugin extends InteractChatPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BubblePlugin(LiveBaseActivity baseActivity,
                        @NonNull IChatRequestData iChatRequestData,
                        @NonNull IChatControlView iChatControlView) {
        super(baseActivity, iChatRequestData, iChatControlView);
    }
    @Override
    public void onReceiveChatMessage(JSONObject object) {
        // When an installed Robust patch supports this method, PatchProxy runs the patch and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 72251, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chat handler gets every message, including the user's own and full-screen ones; only
        // the bubble below is filtered.
        chatHandler.onReceiveChatMessage(object);
        Pullmessage.ListItem textItem = new Pullmessage.ListItem();
        // optInt yields 0 when uid is missing, and optString yields an empty string when content
        // is missing, so neither lookup throws.
        textItem.uid = object.optInt("uid");
        textItem.content = object.optString("content");
        if(textItem.uid != AppContext2.getInstance().getUid() && !iChatControlView.isFullScreen()){
            MessageModel model = new MessageModel(textItem.uid, MessageModel.uType_STUDENT, textItem.content, textItem.colorText);
            updateBubbleMessage(model);
        }
    }
}
