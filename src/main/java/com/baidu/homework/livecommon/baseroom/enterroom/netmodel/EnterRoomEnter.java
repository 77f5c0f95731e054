/*
 * Builds the request for the classroom enter call and defines the shape of its response. Input
 * takes fifteen caller-supplied values and fixes the endpoint path. It exposes those values in two
 * ways: as a parameter map through getParams and as a full query URL through toString. The outer
 * class holds the initroom and signalrestore objects, and both start non-null. Every method first
 * offers its call to the Robust PatchProxy under its own method id, and runs its own body only
 * when no patch reports isSupported.
 */
package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.IApiModelChecker;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Input sets __aClass to this class, which pairs the enter request with this response type;
 * modelCheck comes from IApiModelChecker.
 */
public class EnterRoomEnter implements Serializable, IApiModelChecker {
    /**
     * Robust patch hook for the outer class; modelCheck passes it to PatchProxy.proxy together
     * with method id 13035.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields start as fresh objects, so a new instance never holds null here, but a caller
     * can still assign null, which modelCheck guards against.
     */
    public TeachingInitroom initroom = new TeachingInitroom();
    public Signalrestore signalrestore = new Signalrestore();

    @Override
    public void modelCheck() {
        // The && short-circuits: if a patch handled the call, the check is skipped entirely;
        // otherwise only initroom is checked, and only when it is non-null, while signalrestore is
        // never checked here.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13035, new Class[0], void.class).isSupported
                && Objects.nonNull(initroom)) {
            initroom.modelCheck();
        }
    }

    /**
     * Request for the enter endpoint; instances come only from buildInput, because the constructor
     * is private.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * liveStage is a String here, so toString always sends it through TextUtil.encode, with no
         * positive-value test as in the pre request.
         */
        public String liveStage;
        /** 产品线名称 */
        public String product;
        /** 活动的递交数据（json结构） */
        public String classCommonData;
        /** 其他控制流程字段（json结构） */
        public String extra;
        /** 当前传输协议版本 */
        public int protoVersion;
        public long courseId;
        public long lessonId;
        public long liveRoomId;
        public int lcsversion;
        public String policy;
        public int async;
        public int roomType;
        public int roomMode;
        public String appRouter;
        public int switchRoom;

        /**
         * Fixes the request target: the path /liveme/student/classroom/enter, an empty __pid and
         * __method 1. It then copies every argument into its field without checks, so null strings
         * pass straight through.
         */
        private Input(long courseId, long lessonId, long liveRoomId, String policy, int async, String liveStage, String classCommonData, int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode, String appRouter, int switchRoom) {
            this.__aClass = EnterRoomEnter.class;
            this.__url = "/liveme/student/classroom/enter";
            this.__pid = "";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.async = async;
            this.liveStage = liveStage;
            this.classCommonData = classCommonData;
            this.protoVersion = protoVersion;
            this.product = product;
            this.extra = extra;
            this.lcsversion = lcsversion;
            this.roomType = roomType;
            this.roomMode = roomMode;
            this.appRouter = appRouter;
            this.switchRoom = switchRoom;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, int async, String liveStage, String classCommonData, int protoVersion, String product, String extra, int lcsversion, int roomType, int roomMode, String appRouter, int switchRoom) {
            Object[] args = {courseId, lessonId, liveRoomId, policy, async, liveStage, classCommonData, protoVersion,
                    product, extra, lcsversion, roomType, roomMode, appRouter, switchRoom};
            Class[] argTypes = {long.class, long.class, long.class, String.class, int.class, String.class,
                    String.class, int.class, String.class, String.class, int.class, int.class, int.class,
                    String.class, int.class};
            // The method is static, so no receiver is passed (null) and the static flag is true; a
            // supported patch result replaces construction entirely.
            PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13038, argTypes, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, liveRoomId, policy, async, liveStage, classCommonData, protoVersion, product, extra, lcsversion, roomType, roomMode, appRouter, switchRoom);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13036,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new map is built on each call and holds fourteen entries: every field except
            // appRouter, with numbers boxed and strings left unencoded; null strings stay as null
            // values, since HashMap allows them.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("policy", policy);
            params.put("async", async);
            params.put("liveStage", liveStage);
            params.put("classCommonData", classCommonData);
            params.put("protoVersion", protoVersion);
            params.put("product", product);
            params.put("extra", extra);
            params.put("lcsversion", lcsversion);
            params.put("roomType", roomType);
            params.put("roomMode", roomMode);
            params.put("switchRoom", switchRoom);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13037,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Joins the host from ApiHost.encrypt(__pid), the path, and a query that begins with
            // "?&"; numbers go in raw and strings pass through TextUtil.encode, and appRouter is
            // sent under the lower-case key approuter. For courseId 12 and lessonId 34, the query
            // starts ?&courseId=12&lessonId=34.
            String urlPath = ApiHost.encrypt(this.__pid) + "/liveme/student/classroom/enter" + "?" + "&courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId + "&policy=" + TextUtil.encode(policy) + "&async=" + async + "&liveStage=" + TextUtil.encode(liveStage) + "&classCommonData=" + TextUtil.encode(classCommonData) + "&protoVersion=" + protoVersion + "&product=" + TextUtil.encode(product) + "&extra=" + TextUtil.encode(extra) + "&lcsversion=" + lcsversion + "&roomType=" + roomType + "&roomMode=" + roomMode + "&approuter=" + TextUtil.encode(appRouter) + "&switchRoom=" + switchRoom;
            return urlPath;
        }
    }

}
