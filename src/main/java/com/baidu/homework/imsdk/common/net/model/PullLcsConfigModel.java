/*
 * Request and response types for fetching long-connection configuration over HTTP. Input copies
 * its arguments into fields and, in its constructor, serializes getParams() into __jsonBody, so
 * the body is fixed when the object is built. The outer class holds the reply: a data string plus
 * error codes and messages under three spellings.
 */
package com.baidu.homework.imsdk.common.net.model;

import com.baidu.media.AppLogger;
import com.baidu.media.ImStatsReporter;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PullLcsConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data = "";
    /**
     * Unlike errNo and errno, which start at 0, err_no starts at -1 on a fresh instance.
     */
    public int err_no = -1;
    public String err_msg = "";
    public int errNo = 0;
    public String errStr = "";
    public int errno = 0;
    public String errstr = "";

    public static class Input extends InputBase {
        public static String URL = "";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appId;
        public int cmdno;
        public int lcsVersion;
        public long liveRoomId;
        public long lessonid;
        public String token;

        /**
         * The only way to create an Input, because the constructor is private.
         */
        public static Input buildInput(String url, int cmdno, String appId, int lcsVersion, String token, long lessonid, long liveRoomId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(cmdno), appId, new Integer(lcsVersion), token, new Long(lessonid), new Long(liveRoomId)}, null, changeQuickRedirect, true, 12091, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(url, cmdno, appId, lcsVersion, token, lessonid, liveRoomId);
        }

        /**
         * Fields must be assigned before the body is built, because getParams reads them; building
         * the body first would serialize zeros and nulls.
         */
        private Input(String url, int cmdno, String appId, int lcsVersion, String token, long lessonid, long liveRoomId) {
            this.__aClass = String.class;
            this.__pid = "";
            this.__method = 1;
            this.__url = url;
            this.cmdno = cmdno;
            this.appId = appId;
            this.lcsVersion = lcsVersion;
            this.token = token;
            this.lessonid = lessonid;
            this.liveRoomId = liveRoomId;
            // getParams runs here once, so uid and streamid are captured at construction and later
            // changes are not reflected in the body.
            this.__jsonBody = new JSONObject(getParams()).toString();
            AppLogger.debug("PullLcsConfigModel buildInput URL= " + url + " , request json = " + this.__jsonBody);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12089, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // appId is sent under the key product, and protoVersion 2 and os "android" are fixed
            // for every request.
            Map<String, Object> params = new HashMap<>();
            params.put("cmdno", Integer.valueOf(this.cmdno));
            params.put("product", this.appId);
            params.put("lcsversion", Integer.valueOf(this.lcsVersion));
            params.put("protoVersion", Integer.valueOf(2));
            params.put("token", this.token);
            params.put("lessonid", Long.valueOf(this.lessonid));
            params.put("os", "android");
            params.put("uid", ImStatsReporter.getUid());
            params.put("liveRoomId", Long.valueOf(this.liveRoomId));
            // If the stream info lookup throws, the error is logged and the body is still built,
            // just without streamid.
            try {
                params.put("streamid", ImStatsReporter.getStreamInfo().streamId);
            } catch (Exception e) {
                AppLogger.logError("LcsRouter.params set  --> " + e.getMessage());
            }
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12090, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Prints only the request URL, or "null" when none was given.
            return "" + this.__url;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists all three error-code and error-message spellings side by side.
        return "PullLcsConfigModel{errNo=" + this.errNo + ", errno=" + this.errno + ", err_no=" + this.err_no + ", errStr='" + this.errStr + '\'' + ", errstr='" + this.errstr + '\'' + ", err_msg='" + this.err_msg + '\'' + ", data='" + this.data + '\'' + '}';
    }
}
