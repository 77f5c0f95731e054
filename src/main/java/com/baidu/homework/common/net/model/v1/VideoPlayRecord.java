/*
 * Builds the request that uploads video play records along with the client source. buildInput
 * wraps the recordList string and from value in an Input, and getParams sends them unchanged under
 * those names. toString renders the same call against LiveCommonHelper.getHost5(), with each value
 * passed through TextUtil.encode. The outer class has no fields and serves only as the response
 * type set in __aClass. Every method checks the PatchProxy hook first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayRecord implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /course/student/videoplayrecord
         */
        public final static String URL = "/course/student/videoplayrecord";

        /**
         * recordList is taken as an already-serialized string; no formatting happens here.
         */
        private Input(String recordList, String from) {
            this.__aClass = VideoPlayRecord.class;
            this.__url = "/course/student/videoplayrecord";
            this.__method = 1;
            this.recordList = recordList;
            this.from = from;
        }

        public static Input buildInput(String recordList, String from) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recordList, from}, null, changeQuickRedirect, true, 7953, new Class[]{String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(recordList, from);
        }

        /**
         * 课程记录列表
         */
        public String recordList;

        /**
         * 客户端来源，terminal中的一个
         */
        public String from;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7951, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Values go into the map raw and only toString encodes them. When a parameter is
            // added, both methods must be updated together.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("recordList", recordList);
            params.put("from", from);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7952, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // For example, recordList r and from f give getHost5() +
            // /course/student/videoplayrecord?&recordList= + encode(r) + &from= + encode(f).
            return LiveCommonHelper.getHost5() + "/course/student/videoplayrecord?&recordList=" + TextUtil.encode(recordList) + "&from=" + TextUtil.encode(from);
        }
    }

}
