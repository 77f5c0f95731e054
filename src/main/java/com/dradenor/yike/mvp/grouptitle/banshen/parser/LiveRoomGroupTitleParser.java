/*
 * Passes incoming signal messages of type 37010 to a GroupTitlePlugin, which updates the group's
 * points and rank from the message JSON.
 */
package com.dradenor.yike.mvp.grouptitle.banshen.parser;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.grouptitle.math.plugin.GroupTitlePlugin;

import org.json.JSONObject;

/**
 * 消息接收器
 *
 */
public class LiveRoomGroupTitleParser extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GroupTitlePlugin plugin;

    public LiveRoomGroupTitleParser(GroupTitlePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int type, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), jsonObject}, this, changeQuickRedirect, false, 65531, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (type == 37010) {
            // Without a plugin, matching messages are dropped.
            if (plugin != null) {
                plugin.updateByLcs(jsonObject);
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{37010};
    }
}
