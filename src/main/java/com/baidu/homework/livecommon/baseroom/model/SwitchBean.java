/*
 * Models a signal that moves the client to another live room, carrying the target room id, a
 * status, an entry-flow type, raw signal strings and extra data. convertSignal builds it by hand
 * from an org.json object and defaults missing values instead of failing. toString renders every
 * field for logging.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect; // Robust 热修复补丁重定向

    public static class ExtraData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Stays 0 unless the incoming extraData object carries xsStatus.
         */
        public int xsStatus;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13310,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "ExtraData{" +
                    "xsStatus=" + xsStatus +
                    '}';
        }
    }

    public int enterClassFlowType;
    public long toLiveRoomId;
    public int status;
    /**
     * Created inline, so extraData is never null even when the JSON has no extraData.
     */
    public ExtraData extraData = new ExtraData();
    public List<String> signalData;
    /**
     * convertSignal never assigns isNm, so beans it builds report false.
     */
    public boolean isNm;

    public static SwitchBean convertSignal(JSONObject jsonObject){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 13308,
                new Class[]{JSONObject.class}, SwitchBean.class);
        if (result.isSupported) {
            return (SwitchBean) result.result;
        }
        SwitchBean switchBean = new SwitchBean();
        // The opt getters return 0 for missing keys instead of throwing. The object itself must be
        // non-null, because it is used without a check.
        switchBean.toLiveRoomId = jsonObject.optLong("toLiveRoomId");
        switchBean.status = jsonObject.optInt("status");
        switchBean.enterClassFlowType = jsonObject.optInt("enterClassFlowType");
        JSONArray signalData = jsonObject.optJSONArray("signalData");
        List<String> signalDataList = new ArrayList<>();
        // signalData ends up as a non-null list in every case. It is empty when the key is
        // missing, is not an array, or is an empty array.
        if (signalData != null && signalData.length() > 0){
            try{
                int signalDataLength = signalData.length();
                for (int i = 0; i < signalDataLength; i++){
                    // Each element is stored as its toString text. A string stays as is, a number
                    // becomes its digits, and a nested object becomes its JSON text. A
                    // JSONException stops the loop, and elements already added are kept.
                    signalDataList.add(signalData.get(i).toString());
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        switchBean.signalData = signalDataList;
        // optJSONObject returns null for a non-object value, so a string or number under extraData
        // leaves xsStatus at 0.
        if (jsonObject.has("extraData") && jsonObject.optJSONObject("extraData") != null){
            switchBean.extraData.xsStatus = jsonObject.optJSONObject("extraData").optInt("xsStatus");
        }
        return switchBean;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13309,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, a bean for room 42 with status 1 and no signals prints
        // "SwitchBean{toLiveRoomId=42, status=1, signalData=[], extraData=ExtraData{xsStatus=0},
        // enterClassFlowType=0, isNm=false}".
        return "SwitchBean{" +
                "toLiveRoomId=" + toLiveRoomId +
                ", status=" + status +
                ", signalData=" + signalData +
                ", extraData=" + extraData +
                ", enterClassFlowType=" + enterClassFlowType +
                ", isNm=" + isNm +
                '}';
    }
}
