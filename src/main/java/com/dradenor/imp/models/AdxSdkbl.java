/*
 * Models the result of an adx configuration request: timeouts, intervals, priority order, and
 * lists of per-slot SDK entries, rotation times, dynamic templates and frequency limits, each list
 * held in its own nested item class. Every field has a default of zero, an empty string or an
 * empty list, so an instance is readable before any value is set. The nested Input carries twelve
 * device and app parameters, and getParams and toString emit the same keys in the same order.
 */
package com.dradenor.imp.models;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists start as empty ArrayLists rather than null, so callers can iterate without a null check
 * unless code outside this class sets a list to null.
 */
public class AdxSdkbl implements Serializable {

    /** sdk黑名单列表 */
    public String sdkblacklist = "";

    /** sdk秒开超时时间 */
    public long starttimeout = 0;

    /** sdk加载超时时间 */
    public long loadtimeout = 0;

    /** 显示间隔 */
    public long showinterval = 0;

    /** 接口调用间隔 */
    public long apiinterval = 0;

    /** 视频广告加载超时时间 */
    public long videotimeout = 0;

    /** sdkid列表 */
    public List<SdkidlistItem> sdkidlist = new ArrayList<SdkidlistItem>();

    /** sdk请求优先级 */
    public int priorityorder = 0;

    /** 三方sdk轮转时间表 */
    public List<RotationtimelistItem> rotationtimelist = new ArrayList<RotationtimelistItem>();

    /** 动态模板xml url */
    public String xmlurl = "";

    /** 动态模板 */
    public List<SdktemplatelistItem> sdktemplatelist = new ArrayList<SdktemplatelistItem>();

    /** 频控配置子字段 */
    public List<FrequencycontrolItem> frequencycontrol = new ArrayList<FrequencycontrolItem>();

    /** 单次广告显示时长 */
    public int showtime = 0;


    /**
     * One dynamic template choice, with its weight and the layout and color strings for its image
     * and title parts.
     */
    public static class SdktemplatelistItem implements Serializable {

        /** 动态模板id */
        public String sdktemplateid = "";

        /** 权重 */
        public int weight = 0;

        /** 动态模板背景图 */
        public String bgimg = "";

        /** 广告图片动态模板 */
        public String imgpos = "";

        /** 标题动态模板 */
        public String titlepos = "";

        /** 副标题动态模板 */
        public String subtitlepos = "";

        /** 标题颜色 */
        public String titlecolor = "";

        /** 副标题颜色 */
        public String subtitlecolor = "";


    }

    /**
     * One rotation entry keyed by psgroupid; the two int switches default to 0.
     */
    public static class RotationtimelistItem implements Serializable {

        /** 轮排pool id */
        public String psgroupid = "";

        /** 轮转时长 */
        public int rotationtime = 0;

        /** 请求开关 */
        public int requestswitch = 0;

        public int requestHold = 0;

    }

    /**
     * One SDK entry under a slot id, paired with that slot's sdkid and carrying its switch,
     * priority and call count.
     */
    public static class SdkidlistItem implements Serializable {

        /** 运维广告位id */
        public String psid = "";

        /** 运维广告位下的sdkid */
        public String sdkid = "";

        public int sdktype = 0;

        /** sdk开关 */
        public int sdkenable = 0;

        /** sdk请求优先级 */
        public int sdkpriority = 0;

        /** sdk调用次数 */
        public int requestcnt = 0;

        public int sdkno = 0;


    }

    /**
     * A per-slot count keyed by psid; times is a long with a default of 0.
     */
    public static class FrequencycontrolItem implements Serializable {

        /** 运维广告位id */
        public String psid = "";

        public long times = 0;


    }

    /**
     * Request for this configuration; its constructor points the base request at the adx path and
     * names AdxSdkbl as the response type.
     */
    public static class Input extends InputBase {

        public static final String URL = "/com/adx/sdkbl";
        /**
         * 运行平台
         */
        public int a;
        /**
         * 设备品牌
         */
        public String devicebrand;
        /**
         * 设备型号
         */
        public String devicemodel;
        /**
         * 操作系统版本
         */
        public String os_version;
        /**
         * 位数
         */
        public int pm;
        /**
         * 平台
         */
        public int platform;
        /**
         * 联网状态
         */
        public int conn;
        /**
         * 服务商ID
         */
        public int networkid;
        /**
         * 用户设备唯一标识
         */
        public String cuid;
        /**
         * 版本号
         */
        public String v;
        /**
         * 数字版本号
         */
        public int avc;
        public int group_supply;

        /**
         * Private so that every Input comes from buildInput, which takes the twelve parameters in
         * field order.
         */
        private Input(int a, String devicebrand, String devicemodel, String os_version, int pm, int platform, int conn, int networkid, String cuid, String v, int avc, int group_supply) {
            this.__aClass = AdxSdkbl.class;
            this.__url = URL;
            this.__pid = "adx";
            this.__method = 1;
            this.a = a;
            this.devicebrand = devicebrand;
            this.devicemodel = devicemodel;
            this.os_version = os_version;
            this.pm = pm;
            this.platform = platform;
            this.conn = conn;
            this.networkid = networkid;
            this.cuid = cuid;
            this.v = v;
            this.avc = avc;
            this.group_supply = group_supply;
        }

        public static Input buildInput(int a, String devicebrand, String devicemodel, String os_version, int pm, int platform, int conn, int networkid, String cuid, String v, int avc, int group_supply) {
            return new Input(a, devicebrand, devicemodel, os_version, pm, platform, conn, networkid, cuid, v, avc, group_supply);
        }

        /**
         * Int fields go into the map autoboxed as Integer, and string fields go in as given, null
         * included.
         */
        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("a", a);
            param.put("devicebrand", devicebrand);
            param.put("devicemodel", devicemodel);
            param.put("os_version", os_version);
            param.put("pm", pm);
            param.put("platform", platform);
            param.put("conn", conn);
            param.put("networkid", networkid);
            param.put("cuid", cuid);
            param.put("v", v);
            param.put("avc", avc);
            param.put("group_supply", group_supply);
            return param;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            // The string starts with ServiceFacade.encrypt applied to "adx", then the path and
            // "?&".
            str.append(ServiceFacade.encrypt(__pid)).append(URL).append("?&");
            // Int values are appended as plain decimal text without TextUtil.encode, since digits
            // and a minus sign need no escaping; only the String fields are encoded.
            str.append("a").append("=").append(a).append("&");
            str.append("devicebrand").append("=").append(TextUtil.encode(devicebrand)).append("&");
            str.append("devicemodel").append("=").append(TextUtil.encode(devicemodel)).append("&");
            str.append("os_version").append("=").append(TextUtil.encode(os_version)).append("&");
            str.append("pm").append("=").append(pm).append("&");
            str.append("platform").append("=").append(platform).append("&");
            str.append("conn").append("=").append(conn).append("&");
            str.append("networkid").append("=").append(networkid).append("&");
            str.append("cuid").append("=").append(TextUtil.encode(cuid)).append("&");
            str.append("v").append("=").append(TextUtil.encode(v)).append("&");
            str.append("avc").append("=").append(avc).append("&");
            // The final pair gets no trailing "&", unlike the eleven before it.
            str.append("group_supply").append("=").append(group_supply);
            return str.toString();
        }


    }


}
