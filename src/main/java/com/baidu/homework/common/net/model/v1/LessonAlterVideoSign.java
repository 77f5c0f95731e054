/*
 * Builds the /course/lesson/deletevideosign request around a lesson id, a deleteSign string and a
 * from string; the outer class itself has no fields. getParams returns the three values as a map,
 * and toString renders them after ApiHost.getHost5() with the strings encoded. Each method except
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

public class LessonAlterVideoSign implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/deletevideosign";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values go to the private constructor without checks, so deleteSign or from may be null.
         */
        public static LessonAlterVideoSign.Input buildInput(long lessonId, String deleteSign, String from){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId,deleteSign,from}, null, changeQuickRedirect, true, 7321, new Class[]{long.class,String.class,String.class}, Input.class);
            if(result.isSupported){
                return (Input)result.result;
            }
            return new Input(lessonId,deleteSign,from);
        }

        public long lessonId;
        public String deleteSign;
        public String from;


        /**
         * Sets __aClass to the outer class, __url to URL and __method to 1, then stores the three
         * values.
         */
        private Input(long lessonId, String deleteSign, String from) {
            this.__aClass = LessonAlterVideoSign.class;
            this.__url = URL;
            this.__method = 1;

            this.lessonId = lessonId;
            this.deleteSign = deleteSign;
            this.from = from;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7319, new Class[0], Map.class);
            if(result.isSupported){
                return (Map<String, Object>)result.result;
            }else{
                Map<String, Object> _postParams = new HashMap<String, Object>();
                _postParams.put("lessonId", Long.valueOf(this.lessonId));
                _postParams.put("deleteSign", this.deleteSign);
                _postParams.put("from", this.from);

                return _postParams;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7320, new Class[0], String.class);
            if(result.isSupported){
                return (String)result.result;
            }else{
                // The long needs no escaping, but deleteSign and from go through TextUtil.encode.
                // For example, lessonId 7 yields ?&lessonId=7 right after the path.
                return ApiHost.getHost5() + URL + "?" +
                "&lessonId=" + this.lessonId +
                "&deleteSign=" + TextUtil.encode(this.deleteSign) +
                "&from=" + TextUtil.encode(this.from);
            }
        }
    }
}
