/*
 * Builds the /course/lesson/multiplayerlist request from a single lesson id, and declares the
 * multPlayerList field of MultPlayerListItem entries, each holding a nested PandentData. Input's
 * getParams and toString both carry only lessonId. The item types print themselves, with
 * MultPlayerListItem's text embedding PandentData's. Every method except the constructor first
 * asks PatchProxy for a replacement result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonMultiPlayerList implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/multiplayerlist";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The only argument is a primitive long, so no null case arises here.
         */
        public static LessonMultiPlayerList.Input buildInput(long lessonId){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, null, changeQuickRedirect, true, 7324, new Class[]{long.class}, Input.class);
            if(result.isSupported){
                return (Input)result.result;
            }
            return new Input(lessonId);
        }

        public long lessonId;


        private Input(long lessonId) {
            this.__aClass = LessonMultiPlayerList.class;
            this.__url = URL;
            this.__method = 1;

            this.lessonId = lessonId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7322, new Class[0], Map.class);
            if(result.isSupported){
                return (Map<String, Object>)result.result;
            }else{
                Map<String, Object> _postParams = new HashMap<String, Object>();
                _postParams.put("lessonId", Long.valueOf(this.lessonId));

                return _postParams;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7323, new Class[0], String.class);
            if(result.isSupported){
                return (String)result.result;
            }else{
                // The long is concatenated without TextUtil.encode, since its digits need no
                // escaping. For example, lessonId 42 gives the host followed by
                // /course/lesson/multiplayerlist?&lessonId=42.
                return ApiHost.getHost5() + URL + "?" +
                "&lessonId=" + this.lessonId;
            }
        }
    }

    /**
     * Starts as an empty list rather than null.
     */
    public List<LessonMultiPlayerList.MultPlayerListItem> multPlayerList = new ArrayList<LessonMultiPlayerList.MultPlayerListItem>();

    public static class MultPlayerListItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created eagerly, so each new item has a non-null pandentData.
         */
        public PandentData pandentData = new PandentData();
        public long uid = 0;
        public String uname = "";
        public String avatar = "";
        public int jewly = 0;
        public int studentstatus = 0;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7325, new Class[0], String.class);
            if(result.isSupported){
                return (String) result.result;
            }
            // pandentData is printed through PandentData.toString, so its three fields appear
            // nested inside this item's text.
            return "MultPlayerListItem{" +
                    "pandentData=" + pandentData +
                    ", uid=" + uid +
                    ", uname='" + uname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", jewly=" + jewly +
                    ", studentstatus=" + studentstatus +
                    '}';
        }

        /**
         * pandentImgUrl starts empty, and pandentId and hasPandent are longs that start at 0.
         */
        public static class PandentData implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public String pandentImgUrl = "";
            public long pandentId = 0;
            public long hasPandent = 0;

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7326, new Class[0], String.class);
                if(result.isSupported){
                    return (String) result.result;
                }
                return "PandentData{" +
                        "pandentImgUrl='" + pandentImgUrl + '\'' +
                        ", pandentId=" + pandentId +
                        ", hasPandent=" + hasPandent +
                        '}';
            }
        }
    }
}
