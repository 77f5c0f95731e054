/*
 * Holds the response for a chat message list tied to one course and one lesson, and builds its
 * request. The response is a list of strings, empty by default. buildInput stores both long ids,
 * getParams exposes them under their field names, and toString appends them to the
 * ApiHost.getHost5 host. Each public Input method first asks the Robust PatchProxy hook and
 * returns its result when supported.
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

public class NewChatValidMessageList implements Serializable {

    /**
     * Initialised empty, so a fresh instance never holds null here.
     */
    public List<String> list = new ArrayList<String>();

    public static class Input extends InputBase {
        @SuppressWarnings("unused")
        public static ChangeQuickRedirect changeQuickRedirect;
        public final static String URL = "/chat/ajax/newvalidmessagelist";
	/**
	*课程id
	*/
        public long courseId;
	/**
	*课节id
	*/
        public long lessonId;

        /**
         * There is no range check, so zero or negative ids are stored and sent as given.
         */
        private Input(long courseId, long lessonId) {
            __aClass = NewChatValidMessageList.class;
            __url = URL;
            __method = 1;

            this.courseId = courseId;

            this.lessonId = lessonId;

        }

        public static Input buildInput(long courseId, long lessonId) {


            Input input;

            /*Patch Code Block*/
            {
                // Both longs are boxed to fit the hook's Object array, and the long.class entries
                // describe the primitive signature.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 7408, new Class[]{long.class, long.class}, Input.class);

                if (proxyResult.isSupported) {
                    input = (Input) proxyResult.result;

                    return input;

                }
            }
            /*Patch Code Block End*/


            input = new Input(courseId, lessonId);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {


            Map<String, Object> mbParams;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7406, new Class[]{}, Map.class);

                if (proxyResult.isSupported) {
                    mbParams = (Map<String, Object>) proxyResult.result;

                    return mbParams;

                }
            }
            /*Patch Code Block End*/

            Map<String, Object> mbParams1 = new HashMap<String, Object>();

            // Both values are autoboxed to Long. The keys match the query names that toString
            // uses.
            mbParams1.put("courseId", courseId);

            mbParams1.put("lessonId", lessonId);

            return mbParams1;
        }

        @Override
        public String toString() {


            String url;

            /*Patch Code Block*/
            {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7407, new Class[]{}, String.class);

                if (proxyResult.isSupported) {
                    url = (String) proxyResult.result;

                    return url;

                }
            }
            /*Patch Code Block End*/

            url = ApiHost.getHost5() + URL + "?&courseId=" + courseId +
                    "&lessonId=" + lessonId;
            // For example, courseId 5 and lessonId 9 give the host +
            // "/chat/ajax/newvalidmessagelist?&courseId=5&lessonId=9".
            return url;
        }
    }
}
