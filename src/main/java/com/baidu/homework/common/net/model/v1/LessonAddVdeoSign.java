/*
 * Builds the /course/lesson/addvideosign request and declares two int fields on the outer class.
 * Input takes a lesson id and two strings, getParams returns them as a map, and toString renders a
 * query URL that starts with ApiHost.getHost5() and has the strings encoded. Each method except
 * the constructor first asks PatchProxy for a replacement result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LessonAddVdeoSign implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/addvideosign";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values go to the private constructor unchecked, so videoSign or from may be null.
         */
        public static Input buildInput(long lessonId, String videoSign, String from){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId,videoSign,from}, null, changeQuickRedirect, true, 7318, new Class[]{long.class,String.class,String.class}, Input.class);
            if(result.isSupported){
                return (Input)result.result;
            }
            return new Input(lessonId,videoSign,from);
        }

        public long lessonId;
        public String videoSign;
        public String from;


        private Input(long lessonId, String videoSign, String from) {
            this.__aClass = LessonAddVdeoSign.class;
            this.__url = URL;
            this.__method = 1;

            this.lessonId = lessonId;
            this.videoSign = videoSign;
            this.from = from;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7316, new Class[0], Map.class);
            if(result.isSupported){
                return (Map<String, Object>)result.result;
            }else{
                Map<String, Object> _postParams = new HashMap<String, Object>();
                _postParams.put("lessonId", Long.valueOf(this.lessonId));
                _postParams.put("videoSign", this.videoSign);
                _postParams.put("from", this.from);

                return _postParams;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7317, new Class[0], String.class);
            if(result.isSupported){
                return (String)result.result;
            }else{
                // For example, with lessonId 42 the query begins ?&lessonId=42, followed by the
                // encoded videoSign and from, in the same order getParams inserts them.
                return ApiHost.getHost5() + URL + "?" +
                "&lessonId=" + this.lessonId +
                "&videoSign=" + TextUtil.encode(this.videoSign) +
                "&from=" + TextUtil.encode(this.from);
            }
        }
    }

    /**
     * Both fields start at 0 when nothing sets them.
     */
    public int isFirstAdd = 0;  // 是否第一次添加此视频到好视频库

    /** 1为新逻辑，0是老逻辑 */
    public int canAddSign = 0;

}
