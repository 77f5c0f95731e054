/*
 * A plain data carrier for a one-to-one interaction signal. It is converted from and to JSON
 * through the shared Gson instance from GsonHolder. The instance transferTo delegates to the
 * static one, so both produce the same text. isForMe compares the addressed uid with the current
 * user's uid3 from LiveCommonHelper. toString gives a readable form that the consumer writes to
 * its log.
 */
package com.dradenor.yike.mvp.ssr.lianmai.model;

import com.baidu.media.GsonHolder;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class SsrLianMainModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identifies the interaction. The consumer pairs it with liveRoomId to look up local
     * rejections.
     */
    public long interactId;
    public long lessonId;
    /**
     * Compared by the consumer with its own room id; a mismatch discards the message.
     */
    public long liveRoomId;
    /**
     * Uid of the user the message is addressed to; isForMe compares it with the current uid.
     */
    public long privateChatUid;

    public static SsrLianMainModel transferFrom(String message) {
        // Static methods pass a null receiver and a true static flag to the patch hook.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 77668, new Class[]{String.class}, SsrLianMainModel.class);
        if (result.isSupported) {
            return (SsrLianMainModel) result.result;
        }
        // Fields absent from the JSON keep their default of 0, and a null message gives a null
        // result.
        return GsonHolder.getGson().fromJson(message, SsrLianMainModel.class);
    }

    public static String transferTo(SsrLianMainModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 77669, new Class[]{SsrLianMainModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Writes all four long fields through the same Gson instance used for parsing, so
        // transferFrom can read the output back.
        return GsonHolder.getGson().toJson(model);
    }

    public String transferTo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77670, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return transferTo(this);
    }

    /**
     * 是否是发给当前用户的消息
     */
    public boolean isForMe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77671, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Exact numeric match. A model whose privateChatUid is missing (0) matches only when uid3
        // is also 0.
        return privateChatUid == LiveCommonHelper.getInstance().getUid3();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77672, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints all four fields, which the consumer's log line relies on to show the full
        // message.
        return "SsrLianMainModel{" +
                "interactId=" + interactId +
                ", lessonId=" + lessonId +
                ", liveRoomId=" + liveRoomId +
                ", privateChatUid=" + privateChatUid +
                '}';
    }
}
