/*
 * Answers a page's request for the live room's mode. When the hosting activity supplies port data,
 * the mode is derived from its room type and subtype and returned as {"roomMode": n}.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.PortDataProvider;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5向客户端请求当前直播间的模式
 */
@FeAction(name = "requestRoomMode")
public class RequestRoomModeAction extends WebAction {

    @Override
    public void onAction(Activity act, JSONObject json, HybridWebView.ReturnCallback ret) throws JSONException {
        // If the activity is not a PortDataProvider, or it has no port data, the page gets no
        // reply at all.
        if (act instanceof PortDataProvider) {
            PortDataProvider.PortData portData = ((PortDataProvider) act).getPortData();
            if (portData != null) {
                int roomMode = RoomData.getCurrentRoomMode(portData.roomType, portData.roomSubType);
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("roomMode", roomMode);
                ret.call(jsonResult.toString());
            }
        }
    }

}
