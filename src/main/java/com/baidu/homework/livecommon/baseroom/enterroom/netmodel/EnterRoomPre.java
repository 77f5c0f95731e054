/*
 * Builds the request for the classroom pre call, whose response carries an init object and a
 * preloading object. Input holds thirteen values from buildInput, fixes the path, and renders them
 * as a parameter map in getParams and as a query URL in toString. Both renderings send liveStage
 * only when it is positive, but they differ elsewhere. The map adds runtimeSDK from
 * AbiUtil.getAbi() and leaves out appRouter, while the URL carries appRouter as approuter and
 * omits runtimeSDK. Each Input method first defers to a Robust patch under its own method id.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.media.AbiUtil;
import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Response type paired with the pre request through __aClass; unlike EnterRoomEnter, it has no
 * patch hook of its own and no model check, and both members start non-null.
 */
public class EnterRoomPre implements Serializable {

    public TeachingInit init = new TeachingInit();
    public TeachingPreloading preloading = new TeachingPreloading();

    /**
     * Request for the pre endpoint; it is built only through buildInput, because the constructor
     * is private.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;
        public long lessonId;
        public int multiMic;
        public int protoVersion;
        public String product;
        public String extra;
        public long clientTime;
        public int lcsversion;
        /**
         * The last five fields are not public; liveStage, appRouter and switchRoom are private, so
         * they can be set only through buildInput.
         */
        protected String pangtingSign;
        protected int guestMode;
        private int liveStage;
        private String appRouter;
        private int switchRoom;

        /**
         * The parameter list puts guestMode before pangtingSign, the reverse of the field
         * declarations. Values are copied without checks, and the path, an empty __pid and
         * __method 1 are fixed here.
         */
        private Input(long courseId, long lessonId, int multiMic, int protoVersion, String product, String extra, long clientTime, int lcsversion, int guestMode, String pangtingSign, int liveStage, String appRouter, int switchRoom) {
            this.__aClass = EnterRoomPre.class;
            this.__url = "/liveme/student/classroom/pre";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.multiMic = multiMic;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.clientTime = clientTime;
            this.lcsversion = lcsversion;
            this.pangtingSign = pangtingSign;
            this.guestMode = guestMode;
            this.liveStage = liveStage;
            this.appRouter = appRouter;
            this.switchRoom = switchRoom;
        }

        public static Input buildInput(long courseId, long lessonId, int multiMic, int protoVersion, String product, String extra, long clientTime, int lcsversion, int guestMode, String pangtingSign, int liveStage, String appRouter, int switchRoom) {
            Object[] args = {courseId, lessonId, multiMic, protoVersion, product, extra, clientTime, lcsversion,
                    guestMode, pangtingSign, liveStage, appRouter, switchRoom};
            Class[] argTypes = {long.class, long.class, int.class, int.class, String.class, String.class,
                    long.class, int.class, int.class, String.class, int.class, String.class, int.class};
            // Static call, so the receiver is null and the flag is true; a supported patch result
            // is returned in place of a new Input.
            PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13041, argTypes, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, multiMic, protoVersion, product, extra, clientTime, lcsversion, guestMode, pangtingSign, liveStage, appRouter, switchRoom);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13039,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Builds a new map on each call: the eleven fixed keys are always present, and
            // liveStage joins only when it is above zero, so 0 or a negative value leaves the key
            // out. runtimeSDK is read from AbiUtil.getAbi() at call time.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("multiMic", multiMic);
            params.put("protoVersion", protoVersion);
            params.put("product", product);
            params.put("extra", extra);
            params.put("clientTime", clientTime);
            params.put("lcsversion", lcsversion);
            params.put("pangtingSign", pangtingSign);
            params.put("guestMode", guestMode);
            params.put("switchRoom", switchRoom);
            if (liveStage > 0) {
                params.put("liveStage", liveStage);
            }
            params.put("runtimeSDK", AbiUtil.getAbi());
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13040,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The query starts with "?&" and follows the field order. product, extra and appRouter
            // pass through TextUtil.encode, while pangtingSign is appended as is. With liveStage
            // 3, the tail reads &liveStage=3&approuter=...&switchRoom=...; with liveStage 0, it
            // goes from &guestMode=... straight to &approuter=.
            StringBuilder url = new StringBuilder();
            url.append(ApiHost.encrypt(__pid));
            url.append("/liveme/student/classroom/pre");
            url.append("?");

            url.append("&courseId=");
            url.append(courseId);

            url.append("&lessonId=");
            url.append(lessonId);

            url.append("&multiMic=");
            url.append(multiMic);

            url.append("&protoVersion=");
            url.append(protoVersion);

            url.append("&product=");
            url.append(TextUtil.encode(product));

            url.append("&extra=");
            url.append(TextUtil.encode(extra));

            url.append("&clientTime=");
            url.append(clientTime);

            url.append("&lcsversion=");
            url.append(lcsversion);

            url.append("&pangtingSign=");
            url.append(pangtingSign);

            url.append("&guestMode=");
            url.append(guestMode);

            // liveStage is only sent when set
            if (liveStage > 0) {
                url.append("&liveStage=");
                url.append(liveStage);
            }

            url.append("&approuter=").append(TextUtil.encode(appRouter));
            url.append("&switchRoom=").append(switchRoom);

            return url.toString();
        }
    }
}
