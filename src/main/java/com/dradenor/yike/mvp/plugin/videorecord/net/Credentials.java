/*
 * Describes the request for temporary upload credentials and the response it returns. Input holds
 * a unit, a file type and course and lesson ids. buildInput creates it, getParams turns those
 * fields into request parameters, and toString shows them as a URL. Credentials is the response:
 * bucket, filename, app id, region, a download URL, a validity window and the nested secret trio.
 * UploadFilePresent reads the response and passes the secrets and times to
 * MySessionCredentialProvider.
 */
package com.dradenor.yike.mvp.plugin.videorecord.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Credentials implements Serializable {

    /**
     * Passed to MySessionCredentialProvider as the end of the credential validity window, with
     * startTime as its start.
     */
    public long expiredTime;
    public long startTime;
    public CredentialsInner credentials;
    /**
     * Joined with appId as "bucket-appId" to form the upload target.
     */
    public String bucket;
    public String filename;
    public String appId;
    public String dwUrl;
    public String regionName;

    /**
     * Request descriptor: __aClass names the type the response is parsed into and __url the
     * endpoint path.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/jxoss/bucket/initcredentials";
        public String unit;
        public String filetype;
        public long courseId;
        public long lessonId;

        /**
         * Private, so callers must go through buildInput, which can be replaced through
         * PatchProxy.
         */
        private Input(String unit, String filetype, long courseId, long lessonId) {
            __aClass = Credentials.class;
            __url = URL;
            __method = 1;
            this.unit = unit;
            this.filetype = filetype;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(String unit, String filetype, long courseId, long lessonId) {
            // When PatchProxy reports the call as supported, its result is returned instead of
            // running the body; every method below uses the same guard.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{unit, filetype, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76166, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(unit, filetype, courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76164, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // courseId and lessonId are autoboxed to Long in the map.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("unit", this.unit);
                params.put("filetype", this.filetype);
                params.put("courseId", this.courseId);
                params.put("lessonId", this.lessonId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76165, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // The URL is the ApiHost.encrypt prefix of the inherited __pid followed by the
                // path. For unit "u1", filetype "mp4", courseId 5 and lessonId 7 it ends
                // "?&unit=u1&filetype=mp4&courseId=5&lessonId=7". Values are not URL-encoded, and
                // a null string shows as "null".
                String url = ApiHost.encrypt(this.__pid) + URL;
                url += "?";
                url += "&unit=" + unit;
                url += "&filetype=" + filetype;
                url += "&courseId=" + courseId;
                url += "&lessonId=" + lessonId;
                return url;
            }
        }

    }

    /**
     * Temporary key pair and session token; the three strings are handed unchanged to the
     * credential provider.
     */
    public static class CredentialsInner implements Serializable {
        public String tmpSecretKey;
        public String tmpSecretId;
        public String sessionToken;
    }

}
