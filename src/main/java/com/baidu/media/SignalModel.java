/*
 * Represents one live signal message: parses it from a JSON string, serializes it back, and tracks
 * how often consumers handled or delayed it. parseJson and parseFiltered build instances from raw
 * text, filling fields with opt defaults and falling back across alternate keys; toJson and
 * toString share fillJson for the common fields. markConsumed, getConsumeCount and isConsumedBy
 * share the consumption counters, markDelayed and isDelayed share delayCount, and reset or copy
 * returns those to zero. Most methods first ask PatchProxy and return its result when isSupported
 * is set.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalModel implements Cloneable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int sigNo;

    @Deprecated
    public long msgId;

    /**
     * Defaults to empty JSON object text so toJson on a fresh instance can parse it; parseJson
     * overwrites it with optString, which gives an empty string when the key is absent.
     */
    public String data = "{}";

    public String pageId;

    public int defaultLevel = 2;
    public int defaultMode = 2;

    public int notifyFlag = 0;

    /**
     * Filled only when notifyFlag is 1, otherwise null.
     */
    public JSONArray toRoomIds;

    public int sdkVersion = 0;

    public int sigVersion;

    public long lessonId;

    public long signalId;

    public long timeProduce;


    public long sigTime;

    public String traceId;
    public long roomId;

    public int sigChannel;

    public int sigStatus;

    public long signalUid;

    public int spareCount;

    public int reserved3;

    public long reserved4;

    public int reserved;

    /**
     * Total consume calls across all consumers, repeats included.
     */
    public int consumeCount = 0;

    // Per-consumer counts, created once a second consume happens
    private SparseIntArray consumeCounts;

    /**
     * Hash of the consumer seen on the first consume, kept so its count can seed consumeCounts
     * later; 0 before any consume and after reset.
     */
    private int firstConsumerHash;

    private int delayCount = 0;

    /**
     * Created lazily by putExtra or putAllExtras; null until then.
     */
    private Map<String, Object> extras = null;

    /**
     * Writes the common fields, with both camelCase and snake_case keys for lessonId and pageId,
     * plus an extra object that is empty when there are no extras. A JSONException is printed and
     * leaves jObj partly filled; data is added by the callers.
     */
    private void fillJson(JSONObject jObj) {
        if (PatchProxy.proxy(new Object[]{jObj}, this, changeQuickRedirect, false, 14058, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            jObj.put("sig_no", this.sigNo);
            jObj.put("msg_id", this.msgId);
            jObj.put("lessonId", this.lessonId);
            jObj.put("lesson_id", this.lessonId);
            jObj.put("pageId", this.pageId);
            jObj.put("page_id", this.pageId);
            jObj.put("sig_v", this.sigVersion);
            jObj.put("sig_id", this.signalId);
            jObj.put("lesson_id", this.lessonId);
            jObj.put("time_produce", this.timeProduce);
            jObj.put("sig_time", this.sigTime);
            jObj.put("trace_id", this.traceId);
            jObj.put("room_id", this.roomId);
            jObj.put("sig_channel", this.sigChannel);
            jObj.put("sig_ss", this.sigStatus);
            jObj.put("sig_uid", this.signalUid);
            JSONObject extraObj = new JSONObject();
            if (this.extras != null && !this.extras.isEmpty()) {
                for (Map.Entry<String, Object> item : this.extras.entrySet()) {
                    extraObj.put(item.getKey(), item.getValue());
                }
            }
            jObj.put("extra", extraObj);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public Object getExtra(String key, Object defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 14055, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // containsKey is checked so a key stored with a null value yields null, not defValue.
        return (extras == null || !extras.containsKey(key)) ? defValue : extras.get(key);
    }

    public void putExtra(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 14054, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.extras == null) {
            // The map is created on the first put; a later put on the same key overwrites the
            // value.
            this.extras = new HashMap(1);
        }
        this.extras.put(key, value);
    }

    public void putAllExtras(Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 14056, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored and leaves extras as it was; entries are copied, so later
        // changes to the caller's map do not reach this model.
        if (extras != null && !extras.isEmpty()) {
            if (this.extras == null) {
                this.extras = new HashMap();
            }
            this.extras.putAll(new HashMap(extras));
        }
    }

    public SignalModel markConsumed(AbstractSignalConsumer consumer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 14050, new Class[]{AbstractSignalConsumer.class}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        // A null consumer is ignored and counts nothing.
        if (consumer == null) {
            return this;
        }
        int consumerHash = consumer.hashCode();
        boolean isFirstConsume = false;
        // Trace: A consumes, firstConsumerHash becomes hash(A), total 1, no map; B consumes, the
        // map is seeded {A:1} then gets {B:1}, total 2; A again gives {A:2}, total 3. Consumers
        // are told apart only by hashCode, so equal hashes share one count.
        if (this.consumeCount == 0) {
            this.firstConsumerHash = consumerHash;
            isFirstConsume = true;
        } else {
            if (this.consumeCounts == null) {
                this.consumeCounts = new SparseIntArray();
                this.consumeCounts.put(this.firstConsumerHash, 1);
            }
            int hashCount = this.consumeCounts.get(consumerHash, 0);
            this.consumeCounts.put(consumerHash, hashCount + 1);
        }
        this.consumeCount++;
        if (isFirstConsume) {
            Logger11.logTagged("LcsModel", "标记消费操作【首次】，消费次数: " + this.consumeCount + " ，consumer: " + consumer.getClass().getSimpleName());
        } else {
            Logger11.logTagged("LcsModel", "标记消费操作，消费次数: " + (this.consumeCounts != null ? this.consumeCounts.get(consumerHash, 0) : 0) + " , 总年龄: " + this.consumeCount + " ，consumer: " + consumer.getClass().getSimpleName());
        }
        return this;
    }

    public int getConsumeCount(AbstractSignalConsumer consumer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 14051, new Class[]{AbstractSignalConsumer.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Requires a non-null consumer. While the map is absent at most one consume has happened,
        // so the first consumer gets the total and others get 0; once the map exists the per-hash
        // count is returned.
        int consumerHash = consumer.hashCode();
        if (this.consumeCounts == null && this.firstConsumerHash == consumerHash) {
            return this.consumeCount;
        }
        return this.consumeCounts != null ? this.consumeCounts.get(consumerHash, 0) : 0;
    }

    public boolean isConsumedBy(AbstractSignalConsumer consumer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{consumer}, this, changeQuickRedirect, false, 14052, new Class[]{AbstractSignalConsumer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True once this consumer's hash has been counted at least once.
        return getConsumeCount(consumer) >= 1;
    }

    public SignalModel markDelayed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14053, new Class[0], SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        // Counts delays; isDelayed turns true after the first call and stays so until reset.
        this.delayCount++;
        Logger11.logTagged("LcsModel", "标记延迟操作，延迟次数: " + this.delayCount);
        return this;
    }

    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14057, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        try {
            JSONObject jObj = new JSONObject();
            fillJson(jObj);
            // The data text is embedded as a nested object; if it is not valid JSON the whole
            // result becomes an empty object, not just the data part.
            jObj.put("data", new JSONObject(this.data));
            return jObj;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14059, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            JSONObject jObj = new JSONObject();
            fillJson(jObj);
            jObj.put("data", this.data);
            return jObj.toString();
        } catch (JSONException e2) {
            e2.printStackTrace();
            return getClass().getSimpleName() + "{sign_no=" + this.sigNo + ", msg_id=" + this.msgId + ", data='" + this.data + "'}";
        }
    }

    /**
     * Static and synchronized on the class, so calls to parseJson and parseFiltered do not
     * overlap. Null or empty text returns null, as does text that is not a JSON object, after
     * logging; missing keys fall back to opt defaults of 0 or an empty string.
     */
    public static synchronized SignalModel parseJson(String liveNotifyMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveNotifyMsg}, null, changeQuickRedirect, true, 14060, new Class[]{String.class}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        if (!TextUtils.isEmpty(liveNotifyMsg)) {
            SignalModel msg;
            JSONObject json = null;
            try {
                JSONObject jObj = new JSONObject(liveNotifyMsg);
                msg = new SignalModel();
                msg.sigNo = jObj.optInt("sig_no");
                msg.msgId = jObj.optLong("msg_id");
                msg.data = jObj.optString("data");
                msg.pageId = jObj.optString("pageId");
                msg.notifyFlag = jObj.optInt("isnm");
                if (msg.notifyFlag == 1) {
                    msg.toRoomIds = jObj.optJSONArray("to_roomids");
                } else {
                    msg.toRoomIds = null;
                }
                msg.sdkVersion = jObj.optInt("sdk_version", 0);
                msg.signalId = jObj.optLong("sig_id");
                msg.roomId = jObj.optLong("room_id");
                msg.sigChannel = jObj.optInt("sig_channel");
                msg.sigStatus = jObj.optInt("sig_ss");
                msg.signalUid = jObj.optLong("sig_uid");
                msg.lessonId = jObj.optLong("lesson_id");
                // lesson_id wins when positive; otherwise the camelCase key is tried, e.g.
                // lesson_id 0 and lessonId 42 gives 42.
                if (msg.lessonId <= 0) {
                    msg.lessonId = jObj.optLong("lessonId");
                }
                msg.sigVersion = jObj.optInt("sig_v", 0);
                // An unversioned signal whose extra holds interact_action is promoted to version
                // 1.
                if (msg.sigVersion == 0) {
                    JSONObject extrasJObj = jObj.optJSONObject("extra");
                    if (extrasJObj != null && extrasJObj.opt("interact_action") != null) {
                        msg.sigVersion = 1;
                    }
                }
                // This rereads the raw sig_v, so a signal promoted to version 1 above still takes
                // its trace id from data. json stays null unless this branch parses data, which
                // limits the last timeProduce fallback below.
                if (jObj.optInt("sig_v", 0) != 0) {
                    msg.traceId = jObj.optString("trace_id");
                } else {
                    // Older signals carry the trace id inside the data payload
                    try {
                        json = new JSONObject(msg.data);
                        msg.traceId = json.optString("traceId");
                    } catch (Exception e2) {
                    }
                }
                msg.timeProduce = jObj.optLong("time_produce");
                msg.sigTime = jObj.optLong("sig_time");
                // Fallback chain for the production time: time_produce, then top-level t, then t
                // inside the parsed data, each tried only while the value is still 0 or below.
                if (msg.timeProduce <= 0) {
                    msg.timeProduce = jObj.optLong("t");
                    if (msg.timeProduce <= 0) {
                        try {
                            if (json != null) {
                                msg.timeProduce = json.optLong("t");
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
                JSONObject extrasJObj2 = jObj.optJSONObject("extra");
                if (extrasJObj2 != null) {
                    Iterator<String> extraKeys = extrasJObj2.keys();
                    while (extraKeys.hasNext()) {
                        String key = extraKeys.next();
                        // Each entry goes through putExtra, so extras stays null when the extra
                        // object is missing or empty.
                        msg.putExtra(key, extrasJObj2.opt(key));
                    }
                }
                return msg;
            } catch (JSONException e4) {
                e4.printStackTrace();
                Logger11.logError("LcsModel.parseJsonToModel JSONException = [" + liveNotifyMsg + "]", e4);
            }
        }
        return null;
    }

    public boolean isDelayed() {
        return this.delayCount >= 1;
    }

    /**
     * Parses the text once to check the lesson, then again in parseJson; the nested call reenters
     * the same class lock.
     */
    public static synchronized SignalModel parseFiltered(String liveNotifyMsg, long targetLessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{liveNotifyMsg, new Long(targetLessonId)}, null, changeQuickRedirect, true, 14061, new Class[]{String.class, Long.TYPE}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        if (TextUtils.isEmpty(liveNotifyMsg)) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(liveNotifyMsg);
            // Messages not marked "isnm" are dropped when addressed to another lesson
            if (!jObj.has("isnm") || jObj.optInt("isnm") != 1) {
                // A targetLessonId of -1 turns the check off, and a message without to_lessonid is
                // kept; e.g. target 100 with to_lessonid 200 is logged and dropped, while 100 with
                // 100 passes.
                if (targetLessonId != -1 && jObj.has("to_lessonid")) {
                    long session = jObj.optLong("to_lessonid");
                    if (targetLessonId != session) {
                        Logger11.log(String.format("LiveNotifyListener.onMessage 丢弃一条数据,不是本节课的 LessonId = %d ,session = %d ,model= [%s]", new Object[]{Long.valueOf(targetLessonId), Long.valueOf(session), liveNotifyMsg}));
                        return null;
                    }
                }
            }
            return parseJson(liveNotifyMsg);
        } catch (JSONException e2) {
            Logger11.logError(e2.getMessage(), e2);
            return null;
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only consumption and delay state is cleared; payload fields and extras are kept.
        this.consumeCount = 0;
        if (this.consumeCounts != null) {
            this.consumeCounts.clear();
            this.consumeCounts = null;
        }
        this.delayCount = 0;
        this.firstConsumerHash = 0;
    }

    public SignalModel copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14064, new Class[0], SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        SignalModel clone = null;
        try {
            // super.clone is shallow, so extras, toRoomIds and other references stay shared with
            // the original. consumeCounts is detached first so reset clears the clone's counters
            // without clearing the original's shared SparseIntArray.
            clone = (SignalModel) super.clone();
            clone.consumeCounts = null;
            clone.reset();
        } catch (CloneNotSupportedException e2) {
            e2.printStackTrace();
        }
        // Null is returned if cloning throws.
        return clone;
    }

    @Override
    public final int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14063, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Identity hash from Object; final so subclasses keep it.
        return super.hashCode();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14066, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Cloning goes through copy, so a clone starts with zero consume and delay counts.
        return copy();
    }

    public Map<String, Object> getExtras() {
        // Returns the live map, or null until an extra is added.
        return this.extras;
    }
}
