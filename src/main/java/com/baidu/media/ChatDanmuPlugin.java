/*
 * Feeds live-room chat into a danmu overlay and tracks the user's mute state. roomContext parses
 * room events into Pullmessage.ListItem, onMessage filters them by validity and type, and addDanmu
 * applies the only-my-messages setting before drawing. Mute signals, commands and index changes
 * update shutUpType and call refreshShutUp so the view's mute text follows it. onPause and
 * onResume forward to the view. onDestroy releases the view and drops the reference, which the
 * null checks in those forwarding methods rely on. Each method first lets a redirect in
 * changeQuickRedirect take over through PatchProxy.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.danmu.danmuplugin.DanmuView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天弹幕收口
 */
public class ChatDanmuPlugin extends RoomPresenter<Pullmessage.ListItem> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DanmuView danmuView;
    //禁言类型
    private int shutUpType;

    /**
     * Passes null for both base arguments, and danmuView is not set here.
     */
    protected ChatDanmuPlugin() {
        super(null, null);
    }

    private void onMessage(Pullmessage.ListItem msg, boolean isFromSelf) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isFromSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19924, new Class[]{Pullmessage.ListItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("ChatRoom.onMessage , msg = [" + msg + "], isFromSelf = " + isFromSelf);
        try {
            // Drops null messages, ids of zero or below, and empty content before the type is
            // read.
            if (msg == null || msg.id <= 0 || TextUtils.isEmpty(msg.content)) {
                return;
            }
            // Only types 1, 2 and 4 become danmu; other types are ignored without logging.
            switch (msg.type) {
                case 1:
                case 2:
                case 4:
                    addDanmu(msg, isFromSelf);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing checks or drawing is logged and swallowed, so the caller
            // never sees it.
            e.printStackTrace();
            Logger11.error(e.getMessage(), e);
        }
    }

    private void addDanmu(Pullmessage.ListItem msg, boolean isFromSelf) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isFromSelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19925, new Class[]{Pullmessage.ListItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 未开启只显示我的消息时显示全部消息，否则只显示特定身份用户与自己的消息
        if (!danmuView.isOnlyShowMyMsg()) {
            danmuView.addStringDanmu(msg, isFromSelf);
        } else if (msg.utype == 2 || msg.utype == 3 || msg.uid == LiveCommonHelper.getInstance().getUid3()) {
            danmuView.addStringDanmu(msg, isFromSelf);
        }
    }

    /**
     * 刷新禁言文案
     */
    private void refreshShutUp() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19923, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (danmuView != null) {
            danmuView.upDateShutUpTv(shutUpType);
        }
    }

    /**
     * 禁言或听课问题,扩展老类型
     */
    @Override
    public void onSignalReceived(JSONObject signal) {

        if (PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 19917, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // The helper is notified before any parsing, so it runs even when the signal is malformed.
        ShutUpHelper.onShutUpSignal(roomContext);

        try {
            // getInt throws when type is missing or not a number. The catch then leaves shutUpType
            // unchanged and skips the refresh.
            int type = signal.getInt("type");
            // A value of -1 marks the legacy format. For example, {"type":2} sets 2 and shows the
            // mute toast, while {"type":1,"newType":5} sets 5 with no toast.
            int newType = signal.optInt("newType", -1);
            if (newType == -1) {
                // In the legacy format, a type other than 1 or 2 leaves shutUpType as it was,
                // though the refresh below still runs.
                if (type == 1) {
                    shutUpType = type;
                } else if (type == 2) {
                    shutUpType = type;
                    danmuView.showToast("你已被禁言，先认真听课喔");
                }
            } else {
                if (newType == 2) {
                    shutUpType = newType;
                    danmuView.showToast("您暂时不能发言");
                } else if (newType == 1) {
                    shutUpType = newType;
                } else {
                    // Any other newType is stored as given.
                    shutUpType = newType;
                }
            }
            refreshShutUp();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹幕消息
     */
    @Override
    public void onRoomEvent(JSONObject s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19915, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Room events are passed on as messages from others, with isFromSelf false.
        onMessage(roomContext.parseMessage(s), false);
    }


    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19928, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (danmuView != null) {
            danmuView.onPause();
        }
    }

    /**
     * 判断当前用户是否被禁言
     *
     * @return 默认返回false
     */
    public boolean isForbidden(String msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19920, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Without a redirect the user is never reported as forbidden, and msg is not read.
        return false;
    }

    @Override
    public ViewGroup getContainerView() {
        // Becomes null after onDestroy.
        return danmuView;
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19919, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base class is torn down first. Then the view is released and dropped, and later
        // lifecycle calls skip it through their null checks.
        super.onDestroy();
        if (danmuView != null) {
            danmuView.release();
            danmuView = null;
        }
    }

    /**
     * 当前禁言状态
     */
    public int getShutUpType() {
        return shutUpType;
    }

    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19927, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (danmuView != null) {
            danmuView.onResume();
        }
    }

    /**
     * 聊天室禁言相关
     */
    @Override
    public void onCommandReceived(JSONObject state) {

        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 19918, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        ShutUpHelper.onShutUpStateChanged(roomContext);

        // optInt gives 0 when freeType is absent, which skips the forbidden-list branch.
        int freeType = state.optInt("freeType");
        // optJSONArray yields null when the key is absent or not an array; that gives an empty
        // list.
        JSONArray array = state.optJSONArray("forbiddenUids");
        ArrayList<Long> uids = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // optLong yields 0 for entries that are not numbers.
            uids.add(array.optLong(i));
        }
        //0 老师取消禁言
        int classTalkStatus = state.optInt("classTalkStatus");
        long uid = LiveCommonHelper.getInstance().getUid3();
        // Example: freeType 1 with forbiddenUids [5,7] and own uid 7 gives 2, while own uid 9
        // gives 0. With freeType not 1, a missing classTalkStatus reads as 0 and lifts the mute.
        if (freeType == 1) {
            // uid is boxed to Long, so contains compares it by value against the Long entries.
            if (!uids.contains(uid)) {
                // 不被禁言
                ShutUpHelper.onShutUpStateChanged(roomContext);
                this.shutUpType = 0;
                refreshShutUp();
                return;
            }
            this.shutUpType = 2;
            refreshShutUp();
        } else if (classTalkStatus == 0) {
            ShutUpHelper.onShutUpStateChanged(roomContext);
            this.shutUpType = 0;
            refreshShutUp();
            danmuView.showToast("老师已取消禁言");
        } else {
            // Any other classTalkStatus is put under newType in a fresh JSON object and handed to
            // onSignalReceived.
            JSONObject push = new JSONObject();
            try {
                push.put("newType", classTalkStatus);
                onSignalReceived(push);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {

        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 19916, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The index is stored directly as the mute state, with no range check.
        this.shutUpType = index;
        refreshShutUp();
    }
}
