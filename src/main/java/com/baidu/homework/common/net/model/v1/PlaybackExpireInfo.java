/*
 * Describes the playback-expiry call for a course. Input sends one long courseId and offers two
 * builders that behave the same when unpatched. The reply holds a title, a button text, a toast
 * text and a status int. Each method consults PatchProxy before running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlaybackExpireInfo implements Serializable {

    public String describeTittle = "";  // 描述标题
    public String btnTittle = "";  // 按钮文案
    public String toast = "";  // 点击按钮弹的浮层文案
    /**
     * Has no initializer, so it is 0 until set; its values are not defined here.
     */
    public int status;


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A long here, while Playback.Input takes courseId as a String.
         */
        public long courseId;

        public static final String URL = "/stuinclass/na/course/playbackexpireinfo";

        /**
         * __method is 1 and __pid is never set. toString takes the host from
         * ApiHost.getHost5(), not from ApiHost or HostConfig2.
         */
        private Input(long courseId) {
            __aClass = PlaybackExpireInfo.class;
            __url = URL;
            __method = 1;

            this.courseId = courseId;
        }

        /**
         * Static builder; the long is boxed as Long and described as long.class for the proxy.
         */
        public static Input buildInput(long courseId) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { new Long( courseId ) }, null,
                    changeQuickRedirect, true, 7511, new Class[] { long.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(courseId);
            return input;
        }

        /**
         * Same result as buildInput when unpatched; only the value handed to the proxy differs.
         */
        public static Input buildWebSocketInput(long courseId) {
            PatchProxyResult result = PatchProxy.proxy( new Object[] { new Long( courseId ) }, null,
                    changeQuickRedirect, true, 7512, new Class[] { long.class }, Input.class );
            if ( result.isSupported ) {
                return ( Input ) result.result;
            }
            Input input = new Input(courseId);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7509,
                    new Class[] { }, Map.class );
            if ( result.isSupported ) {
                return ( Map ) result.result;
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                // Stored as a boxed Long in a new map on each call.
                params.put("courseId", courseId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy( new Object[ 0 ], this, changeQuickRedirect, false, 7510,
                    new Class[] { }, String.class );
            if ( result.isSupported ) {
                return ( String ) result.result;
            } else {
                // No encoding is needed for the number; courseId 5 yields ApiHost.getHost5() +
                // "/stuinclass/na/course/playbackexpireinfo?&courseId=5".
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append("?");
                sb.append("&courseId=");
                sb.append(courseId);
                return sb.toString();
            }
        }
    }

}
