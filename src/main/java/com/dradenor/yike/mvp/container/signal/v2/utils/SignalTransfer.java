/*
 * Converts recovered message items into MediaMessages. Each item's msg_data JSON receives its
 * signal id under two keys and is built into a message by SignalUtil. The message is marked for
 * channel 2 and given signalChannel -3. Null items and items whose data fails to parse are
 * skipped, so the result can be shorter than the input.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalTransfer {

    /**
     * Converts the recovered lcs messages into a List<MediaMessage>.
     *
     * @param list recovered lcs messages
     * @return the converted messages, never null
     */
    public static List<MediaMessage> transferLcsRecoveryMessages2MediaMessages(List<SignalRecover.MsgItem> list) {
        if (list == null || list.isEmpty()) {
            // An empty input still yields a new mutable list rather than null.
            return new ArrayList<>(1);
        } else {
            final List<MediaMessage> signalMessages = new ArrayList<>(list.size());
            for (SignalRecover.MsgItem item : list) {
                if (item == null)
                    continue;
                try {
                    JSONObject data = new JSONObject(item.msg_data);
                    data.put("sig_id", item.signal_id);
                    data.put("signal_id", item.signal_id);
                    final MediaMessage mediaMessage = SignalUtil.transfer2MediaMessage(-1L, data.toString());
                    SignalUtil.markMessage2SpecifyChannel(mediaMessage, 2);

                    mediaMessage.signalChannel = -3;

                    signalMessages.add(mediaMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return signalMessages;
        }
    }
}
