/*
 * Removes from a time-keyed signal map each message that a configured blacklist rejects. The
 * blacklist is taken from the room init style config and round-tripped through Gson into a map of
 * String to Item. Each key is a signal number or an inclusive "a-b" range. Each Item gives a
 * slash-separated path and the values that reject a message. For each message,
 * verifyMediaMessageSupportedByBlackList picks the first key covering its sig_no, and
 * checkSupportedByParseRule resolves the path through find in the message's data body or ext.
 * Rejected entries are collected during iteration and removed afterwards by their time key.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import android.text.TextUtils;

import com.baidu.media.LiveLog2;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordSignalRemover {
    private static final String TAG = "RecordSignalRemover";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 移除不支持的互动题信令 —— 会直接从传入的map中删除
     */
    public static void removeNotSupportInteractX(Map<Long, MediaMessage> data, long planId,long lessonId){
        if (PatchProxy.proxy(new Object[]{data, new Long(planId), new Long(lessonId)}, null, changeQuickRedirect, true, 76613, new Class[]{Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(data == null || data.isEmpty()){
            return;
        }
        String blackData = null;
        // Any exception while reaching or serialising the blacklist is swallowed and leaves
        // blackData null, which is then handled as "not configured".
        try {
            HashMap<String, Object> signoFilterBlacklist =
                    RoomInitInfo.create(planId,lessonId).initRoom.studentTplConf.styleConfigDTO.signoFilterBlacklist;
            Gson gson = new Gson();
            // Serialising the raw HashMap and parsing it back with a TypeToken turns its untyped
            // values into Item objects.
            blackData = gson.toJson(signoFilterBlacklist);
        } catch (Exception e) {
        }

        if(TextUtils.isEmpty(blackData)){
            LiveLog2.d(TAG, "未配置信令黑名单");
            return;
        }

        Gson gson = new Gson();
        Map<String, Item> blackList= gson.fromJson(blackData, new TypeToken<Map<String, Item>>(){}.getType());
        if (blackList ==null || blackList.isEmpty()) {
            return;
        }

        // Removal is deferred to a second loop because removing from data while iterating its
        // entrySet would throw ConcurrentModificationException on standard maps.
        List<TimedMessage> msgNeedRemove = new ArrayList<>();
        for (Map.Entry<Long, MediaMessage> dataEntry : data.entrySet()) {
            long time = dataEntry.getKey();
            MediaMessage mediaMessage = dataEntry.getValue();
            if(!verifyMediaMessageSupportedByBlackList(mediaMessage, blackList)){
                msgNeedRemove.add(new TimedMessage(time, mediaMessage));
            }
        }
        int originSize = data.size();
        if(!msgNeedRemove.isEmpty()){
            for (TimedMessage msg : msgNeedRemove) {
                data.remove(msg.time);
                try {
                    LiveLog2.d(TAG, "不支持的黑名单互动题, sigNo= " + ((msg==null||msg.mm==null)?"M":msg.mm.sig_no ) + " , packId= " +((msg==null||msg.mm==null)?"M": msg.mm.packageId));
                } catch (Exception e) {
                }
            }
        }
        // The remaining count is computed from the two sizes rather than read back from data.
        LiveLog2.d(TAG, "处理不支持的黑名单互动题后, 原始信令数= " + originSize + ", 不支持的信令数= " + msgNeedRemove.size() + " , 剩余信令数= " + (originSize - msgNeedRemove.size()));
    }

    /**
     * Returns true, meaning keep, when no key covers sig_no. Otherwise the first covering key in
     * map iteration order decides. Example: key "300-310" covers sig_no 305 because both bounds
     * are parsed with Integer.parseInt and compared inclusively; key "305" covers it by string
     * equality.
     */
    private static boolean verifyMediaMessageSupportedByBlackList(MediaMessage mediaMessage, Map<String,Item> blackList){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaMessage, blackList}, null, changeQuickRedirect, true, 76614, new Class[]{MediaMessage.class, Map.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        for (Map.Entry<String,Item> oneLine : blackList.entrySet()) {
            String sigNoList = oneLine.getKey();
            Item keyValues = oneLine.getValue();
            if(TextUtils.isEmpty(sigNoList)){
                continue;
            }
            if (sigNoList.contains("-")) {
                String[] ranges = sigNoList.split("-");
                if(mediaMessage.sig_no>=Integer.parseInt(ranges[0])&&mediaMessage.sig_no<=Integer.parseInt(ranges[1])){
                    // 在范围区间，判断支持
                    return checkSupportedByParseRule(mediaMessage, keyValues);
                }
            } else {
                if(sigNoList.equals(mediaMessage.sig_no+"")){
                    return checkSupportedByParseRule(mediaMessage, keyValues);
                }
            }
        }
        return true;
    }

    /**
     * A rule without a key rejects every covered message. A rule with a key but no values keeps
     * them all. Otherwise a message is rejected only when the value found at the path is in the
     * list.
     */
    private static boolean checkSupportedByParseRule(MediaMessage mediaMessage, Item keyValues) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaMessage, keyValues}, null, changeQuickRedirect, true, 76615, new Class[]{MediaMessage.class, Item.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if(keyValues == null ||TextUtils.isEmpty(keyValues.key) ){
            return false;
        }
        if(keyValues.value==null||keyValues.value.isEmpty()){
            return true;
        }
        JSONObject body = SignalParser.get(mediaMessage).get_data_();
        String extraKey = "data";

        // 兼容 extra/ 体系，从消息的ext中取值
        if((keyValues.key.startsWith("extra/") ||  keyValues.key.startsWith("/extra/") ) && mediaMessage.getExt() != null && !mediaMessage.getExt().isEmpty()){
            body = new JSONObject(mediaMessage.getExt());
            extraKey="extra";
        }

        String target = find(body, keyValues, extraKey);
        if(TextUtils.isEmpty(target)){
            return true;
        }
        // Matching is exact string equality via List.contains. Example: key "data/type", values
        // ["a","b"] and data {"type":"a"} give target "a", so false is returned and the message is
        // removed.
        if(!keyValues.value.contains(target)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Walks the path segments, skipping empty ones and the one equal to extraKey, and reads the
     * last segment with optString. Intermediate values may be nested objects or JSON text;
     * anything else yields "". Example: "/data/content/type" with extraKey "data" skips "" and
     * "data", descends into content and returns its type.
     */
    private static String find(JSONObject body, Item keyValues,String extraKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body, keyValues, extraKey}, null, changeQuickRedirect, true, 76616, new Class[]{JSONObject.class, Item.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        String[] keyList = keyValues.key.split("/");
        int len = keyList.length;
        if(len==0){
            return "";
        }
        JSONObject iter = body;
        for (int i = 0; i < len; i++) {
            String k = keyList[i];
            if (!TextUtils.isEmpty(k)) {
                if(!TextUtils.isEmpty(extraKey) && extraKey.equals(k)){
                    continue;
                }
                // If the last segment is empty or equals extraKey, the loop ends without reading
                // and "" is returned.
                if(i==len-1){
                    return iter.optString(k);
                }else{
                    Object o = iter.opt(k);
                    if(o instanceof JSONObject){
                        iter = (JSONObject)o;
                    }else if(o instanceof String){
                        try {
                            iter = new JSONObject(o.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return result;
                        }
                    }else{
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * One blacklist rule whose fields are filled by Gson from the parsed JSON, never set directly
     * in this code.
     */
    public static class Item implements INoProguard{
        String key;
        List<String> value;

        private Item() {}
    }
    /**
     * 不支持的信令数据 - 保存时间和数据，用于排除
     */
    static class TimedMessage {
        MediaMessage mm;
        long time;

        public TimedMessage(long time, MediaMessage mm) {
            this.time = time;
            this.mm = mm;
        }
    }
}
