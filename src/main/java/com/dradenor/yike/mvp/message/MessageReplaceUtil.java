/*
 * Rewrites interaction ids in signal payloads using a per-lesson mapping carried in the payload
 * itself. replaceInteractId filters by signal number and asks getShareInteractId for the id mapped
 * to the current lesson. When that id is non-zero, it writes the id into the fields each signal
 * kind carries, then stores the re-serialized JSON back into the same SignalModel.
 */
package com.dradenor.yike.mvp.message;

import android.text.TextUtils;

import com.baidu.media.SignalModel;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UrlParamUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信令替换
 */
public class MessageReplaceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger L = new TaggedLogger("signalReplace", true);

    private static final String TAG = "MessageReplaceUtil";


    /**
     * 从信令中获取interact
     * @param signalData
     * @param liveActiveId
     * @return
     */
    public static long getShareInteractId(String signalData,long liveActiveId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signalData, new Long(liveActiveId)}, null, changeQuickRedirect, true, 66727, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads shareMap[String.valueOf(liveActiveId)].i. For data {"shareMap":{"123":{"i":456}}}
        // and liveActiveId 123 the result is 456. A missing shareMap, a missing lesson key, a
        // missing or non-numeric i, or unparsable JSON all yield 0.
        try {
            JSONObject jsonObject2 = new JSONObject(signalData).optJSONObject("shareMap");
            if (jsonObject2 != null) {
                JSONObject jsonObject3 = jsonObject2.optJSONObject(liveActiveId + "");
                if (jsonObject3 != null) {
                    return jsonObject3.optLong("i",0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 信令interact替换
     * @param model
     * @param liveActiveId 课时id
     * @param courseId
     * @param liveRoomId
     * @return
     */
    public static SignalModel replaceInteractId(SignalModel model,long liveActiveId,long courseId,long liveRoomId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model, new Long(liveActiveId), new Long(courseId), new Long(liveRoomId)}, null, changeQuickRedirect, true, 66726, new Class[]{SignalModel.class, Long.TYPE, Long.TYPE, Long.TYPE}, SignalModel.class);
        if (result.isSupported) {
            return (SignalModel) result.result;
        }
        //待替换互动list
        if (model.sigNo == 36002
                || model.sigNo == 36003
                || model.sigNo == 36013
                || model.sigNo == 36016
                || model.sigNo == 36017
                || model.sigNo == 36014
                || model.sigNo == 36011
                || model.sigNo == 36006
                || model.sigNo == 36023
                || model.sigNo == 36018) {
            L.error(TAG, "shareLive：原始, signalId = [" + model.sigNo + "], data = " + model.data);
            try {
                // The payload is parsed here and again inside getShareInteractId. Edits go only to
                // this copy, which replaces model.data at the end, so a JSONException anywhere
                // leaves model.data as it was.
                JSONObject jsonObject = new JSONObject(model.data);
                long shareInteractId = getShareInteractId(model.data,liveActiveId);
                //判断 interactId，若不为0，则替换掉原始的interactId
                if (shareInteractId != 0) {
                    // Signal 36002 gets the id only in the nested webBudelData.interactid; if that
                    // object is absent, nothing is written.
                    if (model.sigNo == 36002) {
                        JSONObject webBudelObject = jsonObject.optJSONObject("webBudelData");
                        if (webBudelObject != null) {
                            L.error(TAG, "shareLive：替换通用互动，shareInteractId = [" + shareInteractId + "]");
                            webBudelObject.put("interactid", shareInteractId);
                        }
                    } else if (model.sigNo == 36006) {
                        // For 36006, four query parameters of primaryMathsUrl are set through
                        // UrlParamUtil.setParam. An empty or absent URL is left alone, but the
                        // top-level interactId is still replaced.
                        String originUrl = jsonObject.optString("primaryMathsUrl");
                        L.error(TAG, "shareLive：替换堂堂测，originUrl = [" + originUrl + "]");
                        if (!TextUtils.isEmpty(originUrl)) {
                            String buildUrl = UrlParamUtil.setParam(originUrl, "lessonId", liveActiveId + "");
                            buildUrl = UrlParamUtil.setParam(buildUrl, "courseId", courseId + "");
                            buildUrl = UrlParamUtil.setParam(buildUrl, "interactId", shareInteractId + "");
                            buildUrl = UrlParamUtil.setParam(buildUrl, "liveRoomId", liveRoomId + "");
                            jsonObject.put("primaryMathsUrl", buildUrl);
                            L.error(TAG, "shareLive：替换堂堂测，buildUrl = [" + buildUrl + "]");
                        }
                        jsonObject.put("interactId", shareInteractId);
                        L.error(TAG, "shareLive：替换堂堂测，shareInteractId = [" + shareInteractId + "]");

                    } else if (model.sigNo == 36016 ||
                            model.sigNo == 36017) {
                        // For 36016 and 36017, extraData.data.interactid is also set when both
                        // keys exist. If either value is not a JSON object, getJSONObject throws
                        // and the catch discards every edit.
                        jsonObject.put("interactid", shareInteractId);
                        if (jsonObject.has("extraData")) {
                            JSONObject extraDataJson = jsonObject.getJSONObject("extraData");
                            if (extraDataJson.has("data")) {
                                JSONObject dataJson = extraDataJson.getJSONObject("data");
                                if (dataJson != null) {
                                    dataJson.put("interactid", shareInteractId);
                                }
                            }

                        }
                        L.error(TAG, "shareLive：替换手势识别，shareInteractId = [" + shareInteractId + "]");
                    } else {
                        // The remaining listed signals get the id under both key spellings, adding
                        // whichever key was absent.
                        jsonObject.put("interactid", shareInteractId);
                        jsonObject.put("interactId", shareInteractId);
                        L.error(TAG, "shareLive：替换其他互动，shareInteractId = [" + shareInteractId + "]");
                    }
                    L.error(TAG, "shareLive：修改后 data = " + jsonObject.toString());
                } else {
                    L.error(TAG, "shareLive：不替换");
                }
                // This write happens even when nothing was substituted, so model.data then holds
                // the re-serialized text rather than the original string.
                model.data = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The same instance is returned, changed in place.
        return model;
    }
}
