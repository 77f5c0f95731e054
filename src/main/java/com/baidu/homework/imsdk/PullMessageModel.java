/*
 * Builds and parses the JSON frames that pull or cancel pulls of IM messages over the long
 * connection. cancelPull and sendPullMessage each record a ping time, build a small command object
 * with a numeric sig_no and pass its text to ConnectionHelper.sendText, returning false if
 * anything throws. parseJsonToModel turns a received frame into a PullMessageModel, and for
 * retry-code signals unwraps each message's msg_data through extractMsgData. All three public
 * static methods are synchronized on the class, so sends and parses never interleave, and every
 * method first lets the patch proxy substitute its result.
 */
package com.baidu.homework.imsdk;

import android.text.TextUtils;

import com.baidu.media.AppLogger;
import com.baidu.media.ConnectionHelper;
import com.baidu.media.ImStatsReporter;
import com.baidu.media.LcsLogger;
import com.baidu.media.RetryCodes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullMessageModel implements Serializable {
    /**
     * Hook handed to PatchProxy.proxy at the top of each method; when the returned result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String product = "im";
    /**
     * Becomes true only when the frame's has_more equals 1; a missing key or any other value
     * leaves it false.
     */
    public boolean hasMore = false;
    public int sigNo;
    public JSONArray msgList;
    /**
     * Filled from cur_ver_id and pre_ver_id by parseJsonToModel and shown only in toString; both
     * stay 0 when the frame lacks them.
     */
    long curVerId = 0;
    long preVerId = 0;
    public long pullId;
    /**
     * Defaults to true, but parseJsonToModel always overwrites it with the caller's needSave
     * argument.
     */
    public boolean needSave = true;
    public String streamId;

    /**
     * Sends a frame with sig_no 60003, the given pull_id and streamid, and returns true once
     * sendText returns. Any exception while building or sending is printed and gives false.
     */
    public static synchronized boolean cancelPull(long pullId, String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(pullId), streamId}, null, changeQuickRedirect, true, 11588, new Class[]{Long.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z;
        try {
            // The ping time is stamped before the frame is built, so it is updated even if the
            // send then fails.
            ConnectionHelper.getInstance().setSendPingTime(System.currentTimeMillis());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sig_no", 60003);
            jsonObject.put("pull_id", pullId);
            jsonObject.put("streamid", streamId);
            LcsLogger.logLcsWarn("长链接拉取消息 " + jsonObject.toString());
            ConnectionHelper.getInstance().sendText(jsonObject.toString(), null);
            z = true;
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    /**
     * The ping time and last active time are both set before the throttle check, so a call that is
     * skipped still refreshes them. A null from throws inside the try, and the caught exception
     * makes the result false.
     */
    public static synchronized boolean sendPullMessage(long id, String product, String from) {
        boolean z;
        synchronized (PullMessageModel.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(id), product, from}, null, changeQuickRedirect, true, 11587, new Class[]{Long.TYPE, String.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                z = ((Boolean) result.result).booleanValue();
            } else {
                try {
                    long now = System.currentTimeMillis();
                    ConnectionHelper.getInstance().setSendPingTime(now);
                    LcsManager.getInstance().setLastActiveTime(now);
                    // Sends if from is "start", if LcsNewReceiver.inFlightCount is at most 1, or
                    // if at least 100 ms have passed since lastReceiveTime. Example: count 3, last
                    // receive at 1000, from "timer": at 1050 the call logs and returns false, at
                    // 1100 it sends.
                    if (from.equals("start") || LcsNewReceiver.inFlightCount.get() <= 1 || System.currentTimeMillis() >= LcsNewReceiver.lastReceiveTime.get() + 100) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sig_no", 50002);
                        jsonObject.put("product", product);
                        JSONObject dataJsonObject = new JSONObject();
                        // The version id travels nested as data.cur_ver_id rather than at the top
                        // level.
                        dataJsonObject.put("cur_ver_id", id);
                        jsonObject.put("data", dataJsonObject);
                        LcsLogger.TimeTrace2.scsTrace("长链接拉取消息 " + jsonObject.toString());
                        ConnectionHelper.getInstance().sendText(jsonObject.toString(), null);
                        z = true;
                    } else {
                        AppLogger.logError(String.format("取消  NewBaseModel.SendPullMessageCmd 发送了一个拉取消息的指令  id = [%d] pull num=[%d] from=[%s]", new Object[]{Long.valueOf(id), Integer.valueOf(LcsNewReceiver.inFlightCount.get()), from}));
                        z = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    z = false;
                }
            }
        }
        return z;
    }

    /**
     * Returns null for a null or empty string, and also for any parse failure; a failure logs the
     * raw string and reports an IM_MESSAGE_JSON_ERROR event carrying it.
     */
    public static synchronized PullMessageModel parseJsonToModel(String jsonString, boolean needSave) {
        PullMessageModel baseModel;
        Throwable e;
        synchronized (PullMessageModel.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString, new Byte(needSave ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11585, new Class[]{String.class, Boolean.TYPE}, PullMessageModel.class);
            if (result.isSupported) {
                baseModel = (PullMessageModel) result.result;
            } else if (TextUtils.isEmpty(jsonString)) {
                baseModel = null;
            } else {
                Object dataArray;
                try {
                    JSONObject json = new JSONObject(jsonString);
                    baseModel = new PullMessageModel();
                    try {
                        baseModel.sigNo = json.optInt("sig_no");
                        // Uses a null fallback, so a frame without product leaves the field null
                        // rather than keeping the "im" default.
                        baseModel.product = json.optString("product", null);
                        baseModel.hasMore = json.optInt("has_more") == 1;
                        baseModel.pullId = json.optLong("pull_id");
                        // optString falls back to an empty string, so a missing streamid becomes
                        // "" and not null.
                        baseModel.streamId = json.optString("streamid");
                        baseModel.preVerId = json.optLong("pre_ver_id");
                        baseModel.curVerId = json.optLong("cur_ver_id");
                        baseModel.needSave = needSave;
                        if (RetryCodes.isRetryCode(baseModel.sigNo)) {
                            // msg_list may be an array or a JSON string; each entry's msg_data is unwrapped
                            dataArray = json.opt("msg_list");
                            // msg_list may be a real array or a string holding JSON array text;
                            // any other type leaves currDataArray null.
                            JSONArray currDataArray = null;
                            if (dataArray instanceof JSONArray) {
                                currDataArray = (JSONArray) dataArray;
                            } else if (dataArray instanceof String) {
                                currDataArray = new JSONArray((String) dataArray);
                            }
                            // If the list is missing or empty, the frame itself is treated as the
                            // single message, giving a one-element list. If the frame has no
                            // usable msg_data either, msgList stays null or empty as found.
                            if (currDataArray == null || currDataArray.length() == 0) {
                                JSONObject msgData = extractMsgData(json);
                                if (msgData != null) {
                                    currDataArray = new JSONArray().put(msgData);
                                }
                            } else {
                                // Each entry is replaced by its unwrapped payload, and entries
                                // that are not objects or lack msg_data are dropped. Example:
                                // [{"signal_id":7,"msg_data":"{\"a\":1}"}, 5] becomes
                                // [{"a":1,"signal_id":7}].
                                JSONArray _dataArray = new JSONArray();
                                int len = currDataArray.length();
                                for (int i1 = 0; i1 < len; i1++) {
                                    JSONObject msgData = currDataArray.optJSONObject(i1);
                                    if (msgData != null) {
                                        msgData = extractMsgData(msgData);
                                        if (msgData != null) {
                                            _dataArray.put(msgData);
                                        }
                                    }
                                }
                                currDataArray = _dataArray;
                            }
                            baseModel.msgList = currDataArray;
                        } else {
                            // Non-retry frames keep msg_list as-is only when it is a JSONArray; a
                            // string form yields null here.
                            baseModel.msgList = json.optJSONArray("msg_list");
                        }
                    } catch (Throwable th3) {
                        e = th3;
                        e.printStackTrace();
                        AppLogger.logError("NewBaseModel.parseJsonToModel.Throwable= [" + e.getMessage() + "],jsonString = [" + jsonString + "]");
                        ImStatsReporter.logEvent("IM_MESSAGE_JSON_ERROR", "data", jsonString);
                        baseModel = null;
                        return baseModel;
                    }
                } catch (Throwable th4) {
                    e = th4;
                    e.printStackTrace();
                    AppLogger.logError("NewBaseModel.parseJsonToModel.Throwable= [" + e.getMessage() + "],jsonString = [" + jsonString + "]");
                    ImStatsReporter.logEvent("IM_MESSAGE_JSON_ERROR", "data", jsonString);
                    baseModel = null;
                    return baseModel;
                }
            }
        }
        return baseModel;
    }

    /**
     * Reads msg_data as an object or as JSON text, then copies the wrapper's signal_id into it,
     * using 0 when absent. Returns null when msg_data is missing, has another type or fails to
     * parse.
     */
    private static JSONObject extractMsgData(JSONObject json) {
        JSONObject msgData = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 11586, new Class[]{JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        Object opt = json.opt("msg_data");
        try {
            if (opt instanceof JSONObject) {
                msgData = (JSONObject) opt;
            } else if (opt instanceof String) {
                msgData = new JSONObject((String) opt);
            }
            if (msgData != null) {
                msgData.put("signal_id", json.optLong("signal_id"));
            }
            return msgData;
        } catch (Throwable th) {
            return msgData;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11584, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints a JSON-like string but leaves out pullId, streamId and needSave. A null product
        // appears as the quoted text "null".
        return "{\"sig_no\":" + this.sigNo + ",\"product\":\"" + this.product + "\",\"has_more\":" + this.hasMore + ",\"cur_ver_id\":" + this.curVerId + ",\"pre_ver_id\":" + this.preVerId + ",\"msg_list\":" + this.msgList + "}";
    }
}
