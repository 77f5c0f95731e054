/*
 * Turns a pulled batch into message strings for the listeners that LcsManager holds, and keeps
 * pulling while the server reports more. handle copies the first count entries of msgList and
 * reports each msg_id to connectListener. It then passes the whole list to notifyListener as
 * LCS_OLD, and if hasMore is set it posts a next pull from the current lastMsgVersionId.
 */
package com.baidu.homework.imsdk;

import android.util.Log;

import com.baidu.media.AppLogger;
import com.baidu.media.PacketHandler;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import org.json.JSONObject;

public class LcsOldReceiver implements PacketHandler {
    private final static LcsOldReceiver instance = new LcsOldReceiver();
    /**
     * Reused by every handle call and cleared at its start. notifyListener receives this same list
     * object, so its contents change with the next batch.
     */
    private ArrayList<String> otherMessages = new ArrayList<String>(50);

    private LcsOldReceiver() {
    }

    public static LcsOldReceiver getInstance() {
        return instance;
    }

    @Override
    public void handle(PullMessageModel msg, int count) throws Exception {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(count)}, this, changeQuickRedirect, false, 11500, new Class[]{PullMessageModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long start = System.currentTimeMillis();
        otherMessages.clear();
        // count comes from the caller. getString throws a JSONException for a missing index, which
        // leaves handle before any listener is called.
        for (int i = 0; i < count; i++) {
            otherMessages.add(msg.msgList.getString(i));
            AppLogger.logError("receivedMessage msgOtherList size =" + otherMessages.size());
        }

        if (!otherMessages.isEmpty()) {
            // connectListener is only consulted while notifyListener is set.
            if (LcsManager.getInstance().notifyListener != null) {
                if (LcsManager.getInstance().connectListener != null) {
                    for (String _msg : otherMessages) {
                        try {
                            JSONObject jso = new JSONObject(_msg);
                            // optLong gives 0 when msg_id is missing or not numeric. A message
                            // that fails to parse is logged, and the loop moves on to the next
                            // one.
                            long msgId = jso.optLong("msg_id");
                            LcsManager.getInstance().connectListener.on5xMessageReceived(msgId, msg.needSave);
                        } catch (Exception e) {
                            AppLogger.logError("receivedMessage on5xMessageReceived Fail " + Log.getStackTraceString(e));
                            e.printStackTrace();
                        }
                    }
                } else {
                    AppLogger.logError("receivedMessage orderedLcsMessageListener 为null");
                }
                LcsManager.getInstance().notifyListener.onMessage(RustSignalType.LCS_OLD, otherMessages);
            } else {
                AppLogger.logError("LcsNewReveicer.onMessage Fail MessageListener = [" + LcsManager.getInstance().notifyListener + "]");
            }
        } else {
            AppLogger.logError("receivedMessage msgOtherList 为空");
        }

        // 如果是还有更多的信息，再次拉取
        if (msg.hasMore) {
            LcsManager.getInstance().recordVersionSave(start, "LcsManager.receivedMessage后hasMore=true 再次拉取");
            // Posting defers the next pull until handle has returned. The pull runs on the
            // handler's thread and reads lastMsgVersionId at that time.
            LcsManager.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11501, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PullMessageModel.sendPullMessage(LcsManager.getInstance().lastMsgVersionId, LcsManager.getInstance().appId, "next");
                }
            });
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
