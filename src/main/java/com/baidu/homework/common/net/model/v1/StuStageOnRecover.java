/*
 * Models the recovery call for an in-progress interaction and the state it returns.
 * Input.buildInput captures the lesson, room, room type and an extension string; getParams and
 * toString expose these as a map or as a getHost5 URL. The reply holds the interaction id, status,
 * business type and submission flag. It also holds ExtData with timing, the current sub-item,
 * group status and a participator list whose entries carry per-user results.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuStageOnRecover implements Serializable {



    /**
     * Nested state of the interaction. Every field has a non-null default, so a fresh instance
     * reports groupStatus 0 and an empty participator list.
     */
    public static class ExtData implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public long startTime = 0;
        public long currTime = 0;
        public String msgData = "";
        public List<ParticipatorItem> participator = new ArrayList<ParticipatorItem>();
        public int groupStatus = 0;
        public long lastSubmitSubTid = 0;
        public long timeRemain = 0;
        public long subStatus = 0;
        public long currSubTid = 0;
        public long currSubStart = 0;
        public boolean isFinal = false;

        /**
         * Returns true only when groupStatus is exactly 1; the default 0 and every other value
         * give false.
         */
        public boolean isNobodyOnStage() {
            return groupStatus == 1;
        }

        /**
         * Per-participator scores and flags; all counters start at 0 and both flags at false.
         */
        public static class ParticipatorItem implements Serializable{
            public long participatorUid = 0;
            public long participatorStatus = 0;
            public long winNum = 0;
            public long avgPoints = 0;
            public long subPoints = 0;
            public boolean hasSubmited = false;
            public boolean finalWin = false;
        }

    }

    public long interactId = 0;
    public long interactStatus = 0;
    public int bizType = 0;
    public boolean submitted = false;
    /**
     * Created eagerly, so a fresh reply always has an ExtData to read from.
     */
    public ExtData extData = new ExtData();


    /**
     * 互动恢复信息接口
     * 
     * @param lessonId 课次ID
     * @param liveRoomId 直播间ID
     * @param roomType 业务类型，0公开 1封闭
     * @param extData 扩展字段，json格式
     */
    public static class Input extends InputBase {
        public final static String URL = "/interactproxy/api/recover";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Private, so buildInput is the entry point. It sets the target class, URL and __method
         * before storing the four arguments.
         */
        private Input(long lessonId,long liveRoomId,int roomType,String extData) {
            __aClass = StuStageOnRecover.class;
            __url = URL;
            __method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.roomType = roomType;
            this.extData = extData;
        }
        /**
         * Package-private, so code outside this package reaches these values only through
         * getParams or toString.
         */
        long lessonId;
        long liveRoomId;
        int roomType;
        String extData;
        /**
         * Returns the patch's Input if the hook handles the call. Otherwise it constructs one from
         * the arguments, boxing the primitives only for the proxy.
         */
        public static com.baidu.homework.common.net.model.v1.StuStageOnRecover.Input buildInput(long lessonId, long liveRoomId, int roomType, String extData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(liveRoomId), new Integer(roomType), extData}, null, changeQuickRedirect, true, 7707,
                    new Class[]{long.class, long.class, int.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, liveRoomId, roomType, extData);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7705,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("lessonId", this.lessonId);
            mParams.put("liveRoomId", this.liveRoomId);
            mParams.put("roomType", this.roomType);
            // extData is stored as given; HashMap accepts a null value and keeps it under its key.
            mParams.put("extData", this.extData);
            return mParams;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7706,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // extData is concatenated without TextUtil.encode, so its text appears in the URL
            // exactly as passed.
            return com.baidu.media.LiveCommonHelper.getHost5() + URL + "?"
            + "&lessonId=" + this.lessonId
            + "&liveRoomId=" + this.liveRoomId
            + "&roomType=" + this.roomType
            + "&extData=" + this.extData;

        }
    }
}
