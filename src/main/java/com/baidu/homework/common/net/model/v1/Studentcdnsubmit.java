/*
 * Defines integer event codes and a request object that carries one action with lesson, student,
 * device, pull-address, network and timing values to the /elive/notice/studentcdn path. A request
 * can only be created through buildWebSocketInput, which fills the private constructor, logs the
 * result of toString and returns the request. The request exposes its data in two forms: getParams
 * gives a key-value map, and toString gives a full https URL with the same values as a query
 * string. Each of these three methods first hands the call to PatchProxy and returns that result
 * instead when it is marked supported.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.media.ArgHelper;
import com.baidu.media.ChatLog2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance data of its own; it groups the event codes and the nested Input, and its class
 * object is what Input stores in __aClass.
 */
public class Studentcdnsubmit implements Serializable {

    /**
     * 进入教室
     */
    public static final int USER_CDN_IN_CLASSROOM = 10000;
    /**
     * 开始连接CDN
     */
    public static final int USER_CDN_CONNECT_CDN = 10001;
    /**
     * 连接CDN成功
     */
    public static final int USER_CDN_CONNECT_SUC = 10002;
    /**
     * CDN出第一帧
     */
    public static final int USER_CDN_FIRST_FRAME = 10003;
    /**
     * CDN拉流失败
     */
    public static final int USER_CDN_CONNECT_FAILED = 10004;
    /**
     * CDN切线
     */
    public static final int USER_CDN_CHANGE_LINE = 10005;
    /**
     * 断开CDN
     */
    public static final int USER_CDN_DISCONNECT = 10006;
    /**
     * 退出房间
     */
    public static final int USER_CDN_OUT_CLASSROOM = 10007;
    /**
     * 卡顿开始
     */
    public static final int USER_CDN_BUFFING_START = 10008;
    /**
     * 卡顿结束
     */
    public static final int USER_CDN_BUFFING_STOP = 10009;

    /**
     * These two codes come after 10009 with a gap, so no constant here uses 10010 to 10014.
     */
    public static final int USER_CDN_PRESS_HOME = 10015;
    public static final int USER_CDN_HOME_RESUME = 10016;


    /**
     * A second set of codes, numbered from 1 to 6, kept apart from the 10000-range codes above.
     */
    public static final int ELiveVideoSwitchCDNActionTypeChangeBitHD = 1;
    public static final int ELiveVideoSwitchCDNActionTypeChangeBitRateSD = 2;
    public static final int ELiveVideoSwitchCDNActionTypeHelpReload = 3;
    public static final int ELiveVideoSwitchCDNActionTypeCDNLoadFail = 4;
    public static final int ELiveVideoSwitchCDNActionTypeBySocket = 5;
    //cdn掉线
    public static final int ELiveVideoSwitchCDNActionTypeCDNDISCONENCT = 6;


    /**
     * The constructor sets __aClass, __url and __method, and the remaining fields form the request
     * payload.
     */
    public static class Input extends InputBase {
        /**
         * Stored in __url by the constructor and appended after the host by toString.
         */
        public static final String URL = "/elive/notice/studentcdn";
        /**
         * Passed to every PatchProxy.proxy call in this class; being static, one value serves all
         * instances.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Since the constructor is private, this is the only way to create an Input. The Object
         * array and the Class array must list the eleven parameters in the same order and with
         * matching types, so adding a parameter means extending both arrays.
         */
        public static Input buildWebSocketInput(int action, long lessonId, long studentId, String vcname, String device,
                                                int cost, String pullAddress, String pullIP, String network, long clientTime, String extData) {
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{action, lessonId, studentId, vcname, device, cost, pullAddress, pullIP, network,
                            clientTime, extData},
                    null, changeQuickRedirect, true, 7725,
                    new Class[]{int.class, long.class, long.class, String.class, String.class, int.class,
                            String.class, String.class, String.class, long.class, String.class},
                    Input.class);
            // When the proxy marks the call supported, its result is returned and no Input is
            // built or logged.
            if (result.isSupported) {
                return (Input) result.result;
            }

            Input input = new Input(action, lessonId, studentId, vcname, device,
                    cost, pullAddress, pullIP, network, clientTime, extData);

            // String concatenation calls toString, so the log line holds the full request URL with
            // every value.
            ChatLog2.log("Studentcdnsubmit", "Studentcdnsubmit string: " + input);

            return input;
        }


        /**
         * Reached only from buildWebSocketInput.
         */
        private Input(int action, long lessonId, long studentId,
                      String vcname, String device, int cost, String pullAddress, String pullIP, String network, long clientTime, String extData) {
            // __method is 1 here, as in the other Input classes in this package.
            this.__aClass = com.baidu.homework.common.net.model.v1.Studentcdnsubmit.class;
            this.__url = URL;
            this.__method = 1;

            this.action = action;
            this.lessonId = lessonId;
            this.studentId = studentId;
            // The caller does not supply source; every request sends android.
            this.source = "android";

            this.vcname = vcname;
            this.device = device;
            this.cost = cost;
            this.pullAddress = pullAddress;
            this.pullIP = pullIP;
            this.network = network;

            this.clientTime = clientTime;

            // A null or empty extData becomes the four-letter text null; for example, passing ""
            // makes getParams hold "null" and toString end with extData=null, so extData is never
            // empty after construction.
            this.extData = TextUtils.isEmpty(extData) ? "null" : extData;
        }


        /**
         * 用户操作行为
         */
        public int action;

        /**
         * 课程id
         */
        public long lessonId;

        /**
         * 用户id
         */
        long studentId;

        /**
         * 渠道android 、ios
         */
        public String source;

        public String vcname;

        /**
         * 设备名
         */
        public String device;

        public int cost;

        /**
         * 拉流地址
         */
        String pullAddress;

        /**
         * getParams sends this under the key pullIP, while the toString query spells it pullIp.
         */
        String pullIP;

        /**
         * 网络状态
         */
        String network;

        /**
         * 客户端当前时间戳
         */
        long clientTime;
        /**
         * Always non-empty after construction because of the replacement in the constructor.
         */
        String extData;


        /**
         * Builds a new HashMap with twelve keys on each call, boxing the int and long fields.
         * String values other than source and extData are null when the builder received null.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7723,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            Map<String, Object> output = new HashMap<>();
            output.put("action", action);
            output.put("lessonId", lessonId);
            output.put("studentId", studentId);
            output.put("source", source);
            output.put("vcname", vcname);
            output.put("device", device);
            output.put("cost", cost);
            output.put("pullAddress", pullAddress);
            output.put("pullIP", pullIP);
            output.put("network", network);
            output.put("clientTime", clientTime);
            output.put("extData", extData);

            return output;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7724,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            String url1 = "https://" + ArgHelper.instance.resolveHost("notice.example");
            // pathParams starts empty, then gets "?" and one "&key=value" per field, so with
            // action 10000 and lessonId 5 it begins ?&action=10000&lessonId=5.
            String pathParams = "";

            // Append Host Params
            pathParams += "?";

            // Append Query Params
            pathParams += "&" + "action=" + action;
            pathParams += "&" + "lessonId=" + lessonId;
            pathParams += "&" + "studentId=" + studentId;
            pathParams += "&" + "source=" + source;
            pathParams += "&" + "vcname=" + vcname;
            pathParams += "&" + "device=" + device;
            pathParams += "&" + "cost=" + cost;
            pathParams += "&" + "pullAddress=" + pullAddress;
            pathParams += "&" + "pullIp=" + pullIP;
            pathParams += "&" + "network=" + network;
            pathParams += "&" + "clientTime=" + clientTime;
            pathParams += "&" + "extData=" + extData;

            String str = url1 + URL + pathParams;

            return str;
        }
    }

}
