/*
 * Builds the request for /interactui/v2/stupraise. buildInput wraps six values into an Input,
 * getParams returns them as a map, and toString renders them as a query URL. The outer class has
 * no fields; in the shown code it appears only as the __aClass value. Each method except the
 * constructor first asks PatchProxy for a replacement result.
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

public class InteractStuPraise implements Serializable {

    /**
     * Request to /interactui/v2/stupraise. Unlike the lesson requests, it sets __pid to an empty
     * string. Its toString also starts with ApiHost.encrypt(__pid) instead of
     * ApiHost.getHost5().
     */
    public static class Input extends InputBase {
        public static final String URL = "/interactui/v2/stupraise";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The ids are primitive longs, so they cannot be null. pathInfo and policy are passed
         * through unchecked and may be null.
         */
        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String pathInfo, String policy, long praiseUid){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId,lessonId,liveRoomId,pathInfo,policy,praiseUid}, null, changeQuickRedirect, true, 7314, new Class[]{long.class,long.class,long.class,String.class,String.class,long.class}, Input.class);
            if(result.isSupported){
                return (Input)result.result;
            }
            return new Input(courseId,lessonId,liveRoomId,pathInfo,policy,praiseUid);
        }

        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public String pathInfo;
        public String policy;
        public long praiseUid;


        /**
         * Values are stored exactly as given. __method is 1, the same as in the lesson requests.
         */
        private Input(long courseId, long lessonId, long liveRoomId, String pathInfo, String policy, long praiseUid) {
            this.__aClass = InteractStuPraise.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;

            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.pathInfo = pathInfo;
            this.policy = policy;
            this.praiseUid = praiseUid;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7312, new Class[0], Map.class);
            if(result.isSupported){
                return (Map<String, Object>)result.result;
            }else{
                Map<String, Object> _postParams = new HashMap<String, Object>();
                _postParams.put("courseId", Long.valueOf(this.courseId));
                _postParams.put("lessonId", Long.valueOf(this.lessonId));
                _postParams.put("liveRoomId", Long.valueOf(this.liveRoomId));
                _postParams.put("pathInfo", this.pathInfo);
                _postParams.put("policy", this.policy);
                _postParams.put("praiseUid", Long.valueOf(this.praiseUid));

                return _postParams;
            }
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7313, new Class[0], String.class);
            if(result.isSupported){
                return (String)result.result;
            }else{
                // The longs are concatenated directly, since their decimal digits need no
                // escaping; only pathInfo and policy pass through TextUtil.encode. For example,
                // with courseId 5, lessonId 6 and liveRoomId 7, the query begins
                // ?&courseId=5&lessonId=6&liveRoomId=7.
                return ApiHost.encrypt(__pid) + URL + "?" +
                "&courseId=" + this.courseId +
                "&lessonId=" + this.lessonId +
                "&liveRoomId=" + this.liveRoomId +
                "&pathInfo=" + TextUtil.encode(this.pathInfo) +
                "&policy=" + TextUtil.encode(this.policy) +
                "&praiseUid=" + this.praiseUid;
            }
        }
    }

}
