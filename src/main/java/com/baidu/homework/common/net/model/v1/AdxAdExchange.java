/*
 * Declares the request and response types for the ad-exchange endpoint at "/com/adx/impress". The
 * nested Input holds about sixty device, page, location and user fields. Callers obtain it only
 * through buildInput. It then renders those fields either as a parameter map (getParams) or as a
 * query string (toString), and both also read login, device-id and channel values at call time.
 * The outer class and its nested item classes form the response tree: a list of ad items, a list
 * of cached items, and blacklist data. All of these start with empty strings, zero numbers and
 * empty lists.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.media.DidClient;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every class in this response tree implements Serializable, and every object-typed field holds a
 * Serializable type (String, ArrayList or a nested class below). A new field of a non-serializable
 * type would make Java serialization of the whole tree fail with NotSerializableException.
 */
public class AdxAdExchange implements Serializable {

    // dsp adx广告数据
    public List<ListItem> list = new ArrayList<ListItem>();
    // 缓存的广告数据
    public List<CachelistItem> cachelist = new ArrayList<CachelistItem>();
    /**
     * Kept as a plain string beside the structured sdkbl object; neither field is derived from the
     * other here.
     */
    public String sdkblacklist = "";
    /**
     * Created eagerly, like every nested object in this tree, so a freshly built response never
     * has a null sdkbl.
     */
    public Sdkbl sdkbl = new Sdkbl();

    /**
     * Each public field maps one-to-one to a request key of the same name, with a few exceptions.
     * prepvid is sent only conditionally. oaid is sent under the key "cksg2". Six further keys are
     * not fields and are read from other singletons when the request is rendered.
     */
    public static class Input extends InputBase {
        /**
         * Appended verbatim after the encrypted pid in toString and stored into the InputBase URL
         * field by the constructor, so both renderings share one path.
         */
        public final static String URL = "/com/adx/impress";
        /**
         * Static and shared by all Input instances; PatchProxy.proxy receives it on every call to
         * buildInput, getParams and toString.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String devicebrand; //设备品牌
        public String devicemodel; //设备型号
        public String areaid; //地区id
        public String pageid; //请求广告的页面id
        public int platform; //业务线
        public int page_city; //广告位对应城市
        public int page_province; //广告位对应省份
        public String ip; //客户端ip
        public int pm;
        public int a;
        public int islistmodel;
        public String ua; //用户ua
        public String v; //版本号
        public String gps_city; //当前所在城市
        public int isretry; //请求是否重试
        public int conn; //联网方式
        public int networkid; //网络类型
        public int screen_width; //屏幕宽度
        public int screen_hight; //屏幕高度
        public int screen_orientation; //屏幕方向
        public double lat; //纬度
        public double lng; //经度
        public String os_version; //系统版本号
        public double screen_density; //屏幕密度
        public String deviceid; //客户端唯一标识
        public String idfa;
        public String aaid;
        public String aid;
        public String wd; //当前页面查询关键词
        public int wdt;
        public int wdc;
        public int sou;
        public String uqid;
        public String miui;
        public int avc;
        public int feedset;
        public int blv;
        public String ref_url;
        public int isbackground; //是否不可见
        public String tid;
        public String tsubjectid;
        public String tgradeid;
        public String tkpotids;
        public int device_type;
        public String iphone_mode;
        public String xiaomi_token;
        public int appstoresvc;
        public String articleid; //当前页面的文章id
        public int gradeid;
        public String skuid;
        public String vivo_os_version;
        public int os_version_num;
        public String addr;
        public String poi;
        public String user_id;
        public String oaid; //手机厂商OAID
        public String pay_skuid;
        public String prepvid;
        public int topicid; //专题ID
        public int ps_type; //页面类型
        public String encrypt_id; //链路追踪
        public int linkage_swtich; //联动开关

        /**
         * Private, so buildInput is the only way to create an Input and every construction passes
         * through its PatchProxy check. The argument list must stay in the same order as
         * buildInput's, because buildInput forwards its parameters positionally.
         */
        private Input(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String ignoredValue, int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String ignoredValue2, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String iphone_mode, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String oaid, String pay_skuid, int topicid, int ps_type, String encrypt_id, int linkage_swtich) {
            // Sets the InputBase fields first: the AdxAdExchange class, the URL path, the pid
            // "adx" and the method value 1. These are the same for every Input, so they are not
            // arguments. prepvid is not among the arguments and stays null until a caller assigns
            // the public field.
            __aClass = AdxAdExchange.class;
            __url = URL;
            __pid = "adx";
            __method = 1;
            this.devicebrand = devicebrand;
            this.devicemodel = devicemodel;
            this.areaid = areaid;
            this.pageid = pageid;
            this.platform = platform;
            this.page_city = page_city;
            this.page_province = page_province;
            this.ip = ip;
            this.pm = pm;
            this.a = a;
            this.islistmodel = islistmodel;
            this.ua = ua;
            this.v = v;
            this.gps_city = gps_city;
            this.isretry = isretry;
            this.conn = conn;
            this.networkid = networkid;
            this.screen_width = screen_width;
            this.screen_hight = screen_hight;
            this.screen_orientation = screen_orientation;
            this.lat = lat;
            this.lng = lng;
            this.os_version = os_version;
            this.screen_density = screen_density;
            this.deviceid = deviceid;
            this.idfa = idfa;
            this.aaid = aaid;
            this.aid = aid;
            this.wd = wd;
            this.wdt = wdt;
            this.wdc = wdc;
            this.sou = sou;
            this.uqid = uqid;
            this.miui = miui;
            this.avc = avc;
            this.feedset = feedset;
            this.blv = blv;
            this.ref_url = ref_url;
            this.isbackground = isbackground;
            this.tid = tid;
            this.tsubjectid = tsubjectid;
            this.tgradeid = tgradeid;
            this.tkpotids = tkpotids;
            this.device_type = device_type;
            this.iphone_mode = iphone_mode;
            this.xiaomi_token = xiaomi_token;
            this.appstoresvc = appstoresvc;
            this.articleid = articleid;
            this.gradeid = gradeid;
            this.skuid = skuid;
            this.vivo_os_version = vivo_os_version;
            this.os_version_num = os_version_num;
            this.addr = addr;
            this.poi = poi;
            this.user_id = user_id;
            this.oaid = oaid;
            this.pay_skuid = pay_skuid;
            this.topicid=topicid;
            this.ps_type=ps_type;
            this.encrypt_id=encrypt_id;
            this.linkage_swtich=linkage_swtich;
        }

        /**
         * Static factory that first offers the call to PatchProxy and otherwise calls the private
         * constructor. It takes 63 parameters, and the params array, the Class array and the
         * constructor call must all list them in the same order.
         */
        public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String ignoredValue, int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String ignoredValue2, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String iphone_mode, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String oaid, String pay_skuid, int topicid, int ps_type, String encrypt_id, int linkage_swtich) {
            // Holds one slot per parameter in declaration order. For example, lat is the 22nd
            // parameter, so it goes to params[21], autoboxed to Double, and the Class array has
            // Double.TYPE at that same position. Adding a parameter means growing this array,
            // adding its slot and inserting the matching Class entry.
            Object[] params = new Object[63];
            params[0] = devicebrand;
            params[1] = devicemodel;
            params[2] = areaid;
            params[3] = pageid;
            params[4] = platform;
            params[5] = page_city;
            params[6] = page_province;
            params[7] = ip;
            params[8] = pm;
            params[9] = a;
            params[10] = islistmodel;
            params[11] = ua;
            params[12] = v;
            params[13] = gps_city;
            params[14] = isretry;
            params[15] = conn;
            params[16] = networkid;
            params[17] = screen_width;
            params[18] = screen_hight;
            params[19] = ignoredValue;
            params[20] = screen_orientation;
            params[21] = lat;
            params[22] = lng;
            params[23] = os_version;
            params[24] = screen_density;
            params[25] = deviceid;
            params[26] = idfa;
            params[27] = ignoredValue2;
            params[28] = aaid;
            params[29] = aid;
            params[30] = wd;
            params[31] = wdt;
            params[32] = wdc;
            params[33] = sou;
            params[34] = uqid;
            params[35] = miui;
            params[36] = avc;
            params[37] = feedset;
            params[38] = blv;
            params[39] = ref_url;
            params[40] = isbackground;
            params[41] = tid;
            params[42] = tsubjectid;
            params[43] = tgradeid;
            params[44] = tkpotids;
            params[45] = device_type;
            params[46] = iphone_mode;
            params[47] = xiaomi_token;
            params[48] = appstoresvc;
            params[49] = articleid;
            params[50] = gradeid;
            params[51] = skuid;
            params[52] = vivo_os_version;
            params[53] = os_version_num;
            params[54] = addr;
            params[55] = poi;
            params[56] = user_id;
            params[57] = oaid;
            params[58] = pay_skuid;
            params[59] = topicid;
            params[60] = ps_type;
            params[61] = encrypt_id;
            params[62] = linkage_swtich;
            // Passes null as the target and true as the static flag because buildInput is static;
            // getParams and toString instead pass this and false. The Class array lists primitive
            // parameters as Integer.TYPE or Double.TYPE, not as the boxed classes.
            PatchProxyResult result = PatchProxy.proxy(params, null, changeQuickRedirect, true, 6801, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Double.TYPE, Double.TYPE, String.class, Double.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Input.class);
            // When the proxy marks the call as supported, its result is cast to Input and
            // returned, and the constructor below is not run.
            if (result.isSupported)
                return (Input) result.result;
            // Reached only when the proxy did not handle the call; forwards every argument
            // unchanged to the private constructor.
            return new Input(devicebrand, devicemodel, areaid, pageid, platform, page_city, page_province, ip, pm, a, islistmodel, ua, v, gps_city, isretry, conn, networkid, screen_width, screen_hight, ignoredValue, screen_orientation, lat, lng, os_version, screen_density, deviceid, idfa, ignoredValue2, aaid, aid, wd, wdt, wdc, sou, uqid, miui, avc, feedset, blv, ref_url, isbackground, tid, tsubjectid, tgradeid, tkpotids, device_type, iphone_mode, xiaomi_token, appstoresvc, articleid, gradeid, skuid, vivo_os_version, os_version_num, addr, poi, user_id, oaid, pay_skuid, topicid, ps_type, encrypt_id, linkage_swtich);
        }

        /**
         * Builds a fresh HashMap on each call, mixing the Input's own fields with six values read
         * from other singletons. The keys match the ones toString writes, but values stay typed
         * (Integer, Double, String) and unencoded.
         */
        @Override
        public Map<String, Object> getParams() {
            // Same patch check as buildInput, but for an instance method; a supported result
            // replaces the whole map.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6799, new Class[0], Map.class);
            if (result.isSupported)
                return (Map) result.result;
            // A raw HashMap holds the mixed Integer, Double and String values, so null String
            // fields are stored as null values under their keys.
            HashMap map = new HashMap();
            map.put("devicebrand", this.devicebrand);
            map.put("devicemodel", this.devicemodel);
            map.put("areaid", this.areaid);
            // The isEmpty test runs first, so areaid is only compared when prepvid has text. For
            // example, prepvid "x" with areaid "8490" adds the key, while prepvid "x" with any
            // other areaid, or an empty prepvid, leaves "prepvid" out of the map.
            if (!TextUtil.isEmpty(this.prepvid) && this.areaid.equals("8490"))
                map.put("prepvid", this.prepvid);
            map.put("pageid", this.pageid);
            // Autoboxed directly instead of through Integer.valueOf like the neighbouring ints;
            // both yield an Integer value in the map.
            map.put("platform", this.platform);
            map.put("page_city", Integer.valueOf(this.page_city));
            map.put("page_province", Integer.valueOf(this.page_province));
            map.put("ip", this.ip);
            map.put("pm", Integer.valueOf(this.pm));
            map.put("a", Integer.valueOf(this.a));
            map.put("islistmodel", Integer.valueOf(this.islistmodel));
            map.put("ua", this.ua);
            map.put("v", this.v);
            map.put("gps_city", this.gps_city);
            map.put("isretry", Integer.valueOf(this.isretry));
            map.put("conn", Integer.valueOf(this.conn));
            map.put("networkid", Integer.valueOf(this.networkid));
            map.put("screen_width", Integer.valueOf(this.screen_width));
            map.put("screen_hight", Integer.valueOf(this.screen_hight));
            map.put("screen_orientation", Integer.valueOf(this.screen_orientation));
            map.put("lat", Double.valueOf(this.lat));
            map.put("lng", Double.valueOf(this.lng));
            // From here on, fields are read without "this."; no parameter or local variable
            // shadows them, so these still read the Input's fields.
            map.put("os_version", os_version);
            map.put("screen_density", Double.valueOf(screen_density));
            map.put("deviceid", deviceid);
            map.put("idfa", idfa);
            map.put("aaid", this.aaid);
            map.put("aid", aid);
            map.put("wd", wd);
            map.put("wdt", Integer.valueOf(wdt));
            map.put("wdc", Integer.valueOf(wdc));
            map.put("sou", Integer.valueOf(sou));
            map.put("uqid", uqid);
            map.put("miui", miui);
            map.put("avc", Integer.valueOf(avc));
            map.put("feedset", Integer.valueOf(feedset));
            map.put("blv", Integer.valueOf(blv));
            map.put("ref_url", ref_url);
            map.put("isbackground", Integer.valueOf(isbackground));
            map.put("tid", tid);
            map.put("tsubjectid", tsubjectid);
            map.put("tgradeid", tgradeid);
            map.put("tkpotids", tkpotids);
            map.put("device_type", Integer.valueOf(device_type));
            map.put("iphone_mode", iphone_mode);
            map.put("xiaomi_token", xiaomi_token);
            map.put("appstoresvc", Integer.valueOf(appstoresvc));
            map.put("articleid", articleid);
            map.put("gradeid", Integer.valueOf(gradeid));
            map.put("skuid", skuid);
            map.put("vivo_os_version", vivo_os_version);
            map.put("os_version_num", Integer.valueOf(os_version_num));
            map.put("addr", addr);
            map.put("poi", poi);
            map.put("user_id", user_id);
            // The field oaid never appears under the key "oaid"; its only appearance is the
            // "cksg2" entry added at the end of this method.
            map.put("pay_skuid", pay_skuid);
            map.put("topicid", Integer.valueOf(topicid));
            map.put("ps_type", Integer.valueOf(ps_type));
            map.put("encrypt_id", encrypt_id);
            map.put("linkage_swtich", Integer.valueOf(linkage_swtich));
            // These six values are read from LoginUtils, DidClient and BaseApplication on
            // every call rather than kept on the Input. Two calls on the same Input can therefore
            // give different maps if login state changes in between.
            map.put("school_area", LoginUtils.getInstance().getUserSchoolArea());
            map.put("edu_system", LoginUtils.getInstance().getUserEduSystem());
            map.put("grade_change_time", LoginUtils.getInstance().getUserGradeChangeTime());
            map.put("did", DidClient.Companion.getInstance().getDid());
            map.put("channel", BaseApplication.getChannel());
            // Reuses the oaid field as the value for "cksg2". This is the one entry among the last
            // six that comes from the Input itself rather than from another object.
            map.put("cksg2", oaid);
            return map;
        }

        /**
         * Renders the same request as one string. It starts with the encrypted pid and URL path,
         * then adds "&key=value" pairs. String fields pass through TextUtil.encode, while numbers
         * and the values from LoginUtils, DidClient and BaseApplication are appended as they are.
         * The key order differs from getParams.
         */
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6800, new Class[0], String.class);
            if (result.isSupported)
                return (String) result.result;
            StringBuilder b = new StringBuilder();
            // The string starts with the result of ApiHost.encrypt on the pid set in the
            // constructor ("adx" unless reassigned), immediately followed by the literal path.
            b.append(ApiHost.encrypt(__pid));
            b.append(URL);
            // Every pair below is written with a leading "&", including the first, so the query
            // text begins with "?&devicebrand=".
            b.append("?");
            // String fields are passed through TextUtil.encode before appending; the numeric
            // fields below are appended without it.
            b.append("&devicebrand=").append(TextUtil.encode(devicebrand));
            // Read from LoginUtils on each call and appended without TextUtil.encode; toString
            // places these two near the front, while getParams puts them near the end.
            b.append("&school_area=").append(LoginUtils.getInstance().getUserSchoolArea());
            b.append("&edu_system=").append(LoginUtils.getInstance().getUserEduSystem());
            // Same condition and short-circuit order as in getParams, so both renderings include
            // or omit prepvid together for the same Input.
            if (!TextUtil.isEmpty(prepvid) && areaid.equals("8490"))
                b.append("&prepvid=").append(TextUtil.encode(prepvid));
            b.append("&devicemodel=").append(TextUtil.encode(devicemodel));
            b.append("&areaid=").append(TextUtil.encode(areaid));
            b.append("&pageid=").append(TextUtil.encode(pageid));
            // StringBuilder.append(int) writes the decimal digits, so platform 2 becomes
            // "&platform=2".
            b.append("&platform=").append(platform);
            b.append("&page_city=").append(page_city);
            b.append("&page_province=").append(page_province);
            b.append("&ip=").append(TextUtil.encode(ip));
            b.append("&pm=").append(pm);
            b.append("&a=").append(a);
            b.append("&islistmodel=").append(islistmodel);
            b.append("&ua=").append(TextUtil.encode(ua));
            b.append("&v=").append(TextUtil.encode(v));
            b.append("&gps_city=").append(TextUtil.encode(gps_city));
            b.append("&isretry=").append(isretry);
            b.append("&conn=").append(conn);
            b.append("&networkid=").append(networkid);
            b.append("&screen_width=").append(screen_width);
            b.append("&screen_hight=").append(screen_hight);
            b.append("&screen_orientation=").append(screen_orientation);
            // Doubles go through StringBuilder.append(double), which uses Java's Double.toString
            // form; for example, lat 39.9 becomes "&lat=39.9", and the default 0.0 becomes
            // "&lat=0.0".
            b.append("&lat=").append(lat);
            b.append("&lng=").append(lng);
            b.append("&os_version=").append(TextUtil.encode(os_version));
            b.append("&screen_density=").append(screen_density);
            b.append("&deviceid=").append(TextUtil.encode(deviceid));
            b.append("&idfa=").append(TextUtil.encode(idfa));
            b.append("&aaid=").append(TextUtil.encode(aaid));
            b.append("&aid=").append(TextUtil.encode(aid));
            b.append("&wd=").append(TextUtil.encode(wd));
            b.append("&wdt=").append(wdt);
            b.append("&wdc=").append(wdc);
            b.append("&sou=").append(sou);
            b.append("&uqid=").append(TextUtil.encode(uqid));
            b.append("&miui=").append(TextUtil.encode(miui));
            b.append("&avc=").append(avc);
            b.append("&feedset=").append(feedset);
            b.append("&blv=").append(blv);
            b.append("&ref_url=").append(TextUtil.encode(ref_url));
            b.append("&isbackground=").append(isbackground);
            b.append("&tid=").append(TextUtil.encode(tid));
            b.append("&tsubjectid=").append(TextUtil.encode(tsubjectid));
            b.append("&tgradeid=").append(TextUtil.encode(tgradeid));
            b.append("&tkpotids=").append(TextUtil.encode(tkpotids));
            b.append("&device_type=").append(device_type);
            b.append("&iphone_mode=").append(TextUtil.encode(iphone_mode));
            b.append("&xiaomi_token=").append(TextUtil.encode(xiaomi_token));
            b.append("&appstoresvc=").append(appstoresvc);
            b.append("&articleid=").append(TextUtil.encode(articleid));
            b.append("&gradeid=").append(gradeid);
            b.append("&skuid=").append(TextUtil.encode(skuid));
            b.append("&vivo_os_version=").append(TextUtil.encode(vivo_os_version));
            b.append("&os_version_num=").append(os_version_num);
            b.append("&addr=").append(TextUtil.encode(addr));
            b.append("&poi=").append(TextUtil.encode(poi));
            b.append("&user_id=").append(TextUtil.encode(user_id));
            b.append("&pay_skuid=").append(TextUtil.encode(pay_skuid));
            b.append("&topicid=").append(topicid);
            b.append("&ps_type=").append(ps_type);
            b.append("&encrypt_id=").append(TextUtil.encode(encrypt_id));
            b.append("&linkage_swtich=").append(linkage_swtich);
            // Like school_area and edu_system, these three are fetched at render time and appended
            // without TextUtil.encode.
            b.append("&did=").append(DidClient.Companion.getInstance().getDid());
            b.append("&channel=").append(BaseApplication.getChannel());
            b.append("&grade_change_time=").append(LoginUtils.getInstance().getUserGradeChangeTime());
            // oaid goes out under the key "cksg2", encoded like the other string fields, matching
            // the getParams entry.
            b.append("&cksg2=").append(TextUtil.encode(oaid));
            return b.toString();
        }
    }

    /**
     * Describes one ad entry of the response's list. Every string starts as "", every int at 0
     * except handlescheme, and every list and nested object is created up front, so a newly built
     * item holds no nulls. skuid here is an int, while Input.skuid is a String.
     */
    public static class ListItem implements Serializable {

        /**
         * The only int in ListItem whose default is 1 instead of 0.
         */
        public int handlescheme = 1;
        public String version = "";
        public String ahjsonmoduleid = "";
        public String ishavead = "";
        public String psid = "";
        // 产品类型
        public int producttype = 0;
        // 产品id
        public String productid = "";
        public String pvid = "";
        // dsp名称
        public String dspname = "";
        // dsp的曝光监测url
        public List<String> rdposturl = new ArrayList<String>();
        public int progressbar = 0;
        // 第三方sdk的曝光监测url
        public List<String> sdkrdposturl = new ArrayList<String>();
        // 可见展示监测url
        public List<String> creativedisplayurl = new ArrayList<String>();
        public List<String> rqposturl = new ArrayList<String>();
        public List<String> thirdadurl = new ArrayList<String>();
        public List<String> sdkthirdadurl = new ArrayList<String>();
        // dsp的点击监测url
        public List<String> thirdclickurl = new ArrayList<String>();
        // 第三方sdk的点击监测url
        public List<String> sdkthirdclickurl = new ArrayList<String>();
        /**
         * A list of structured entries, unlike the plain-string URL lists around it; each element
         * is a Thirdclickurl_extraItem.
         */
        public List<Thirdclickurl_extraItem> thirdclickurl_extra = new ArrayList<Thirdclickurl_extraItem>();
        public List<String> spposturl = new ArrayList<String>();
        public List<String> cpposturl = new ArrayList<String>();
        public List<String> lpposturl = new ArrayList<String>();
        // 点击跳转url
        public String adurl = "";
        // 打开方式
        public int opentype = 0;
        public String img = "";
        public String img2 = "";
        public String img3 = "";
        // 广告标题
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String video2 = "";
        // 视频时长
        public String videotime = "";
        // 视频大小
        public String videosize = "";
        public String readingsize = "";
        public int isshowdetail = 0;
        public String modulename = "";
        public String leftimg = "";
        public String lefttitle = "";
        public String leftadurl = "";
        public String rightimg = "";
        public String righttitle = "";
        public String righttitle2 = "";
        public String rightadurl = "";
        public String rightbottomimg = "";
        public String rightbottomtitle = "";
        public String rightbottomtitle2 = "";
        public String rightbottomadurl = "";
        // 课程科目
        public String coursesubject = "";
        // 课程名称
        public String coursename = "";
        // 开播时间
        public String starttime = "";
        // 课程已抢人数
        public String subscribecnt = "";
        // 抢购价格
        public String snapupprice = "";
        // 老师姓名
        public String teachername = "";
        // 老师头衔
        public String teachercharacter = "";
        // 当前价格
        public String currentprice = "";
        // 原价
        public String originalprice = "";
        // 课时时间
        public String coursetime = "";
        public int remaintime = 0;
        // 课程标签
        public String coursetag = "";
        public String allsubscribecnt = "";
        public String hybridurl = "";
        // 发布时间
        public String releasetime = "";
        // 点赞数
        public String praisecnt = "";
        // 评论数
        public String commentcnt = "";
        // 收藏数
        public String collectcnt = "";
        // 用户id
        public String userid = "";
        public String coursenumber = "";
        // 底部按钮内容
        public String buttoncontent = "";
        // 截止时间
        public String endtime = "";
        // 剩余名额
        public String remain = "";
        // 热评1
        public String hotreview1 = "";
        // 热评2
        public String hotreview2 = "";
        // 课程标签1
        public String tag1 = "";
        // 课程标签2
        public String tag2 = "";
        // 课程标签3
        public String tag3 = "";
        public String ismatched = "";
        // 位置
        public int position = 0;

        /**
         * Uses ListItem's own nested Creativemeta type, which is a different class from
         * CachelistItem.Creativemeta even though most fields match.
         */
        public Creativemeta creativemeta = new Creativemeta();

        /**
         * Holds the creative's type, texts, package and app id, and download tracking. It also
         * holds gdt_downloadurl and gdt_interact_type, which the cache-side Creativemeta lacks.
         */
        public static class Creativemeta implements Serializable {

            // 广告物料类型
            public int advertype = 0;
            // 创意标题
            public String adtitle = "";
            // 创意描述
            public String subtitle = "";
            // 创意url
            public String adurl = "";
            // android包名
            public String apppkgname = "";
            public String appid = "";
            // 下载相关的上报集合
            public Adtracking adtracking = new Adtracking();
            public String gdt_downloadurl = "";
            public int gdt_interact_type = 0;

            /**
             * Each download event appears twice: once as a single string and once as a list of
             * strings. The two forms are separate fields, and nothing in this class keeps them in
             * sync.
             */
            public static class Adtracking implements Serializable {

                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList<String>();
                public List<String> finishdownloads = new ArrayList<String>();
                public List<String> installs = new ArrayList<String>();
            }

        }

        public int sdkswitch = 0;
        public int sdkswitch_tt = 0;

        public int cptfilled = 0;
        public int adtype = 0;

        public List<String> ctposturl = new ArrayList<String>();
        public List<String> comments = new ArrayList<String>();
        public int coverlayerswitch = 0;
        // deeplink
        public Deeplink deeplink = new Deeplink();

        /**
         * Beyond the fields shared with the cache-side Deeplink, this version also carries posturl
         * and extra.
         */
        public static class Deeplink implements Serializable {

            // 唤醒跳转链接
            public String deeplinkurl = "";
            // 唤醒失败时的默认跳转
            public String fallbackurl = "";
            // 唤醒失败上报url
            public List<String> evokefailurl = new ArrayList<String>();
            public String posturl = "";
            public String extra = "";
        }

        public int adarticle = 0;
        public Shareclick shareclick = new Shareclick();

        /**
         * Two URL lists, both starting empty; the class has no other fields.
         */
        public static class Shareclick implements Serializable {

            public List<String> shareposturl = new ArrayList<String>();
            public List<String> sharecmposturl = new ArrayList<String>();
        }

        // 展示样式类型
        public int showtype = 0;
        // 创意id
        public int creativeid = 0;
        public int customerid = 0;
        public String applydate = "";
        public String pubdate = "";
        public String reportdate = "";
        public String adtitle3 = "";
        public int limitportion = 0;
        // 广告来源
        public String adsource = "";
        public int jsswitch = 0;
        public int adxpriority = 0;
        public int jspriority = 0;
        public int adpriority = 0;
        /**
         * A list of start/end pairs rather than one window, so an item can carry several
         * ValidtimeItem ranges.
         */
        public List<ValidtimeItem> validtime = new ArrayList<ValidtimeItem>();
        // 小图标
        public String iconurl = "";
        public String tasktitle = "";
        public int bbb = 0;
        // 应用是否已安装
        public int is_installed = 0;

        /**
         * Both bounds are long and default to 0; no check here orders start before end.
         */
        public static class ValidtimeItem implements Serializable {

            // 广告生效开始时间
            public long start = 0;
            // 广告生效结束时间
            public long end = 0;
        }

        /**
         * Each element pairs an image with its own adurl, separate from the item-level img, img2,
         * img3 and adurl fields.
         */
        public List<ImglistItem> imglist = new ArrayList<ImglistItem>();

        public static class ImglistItem implements Serializable {

            // 图片
            public String img = "";
            // adurl
            public String adurl = "";
        }

        // skuid
        public int skuid = 0;

        /**
         * Eleven string fields, tag9 down to tag0 plus name, all defaulting to "".
         */
        public static class Thirdclickurl_extraItem implements Serializable {

            public String tag9 = "";
            public String tag8 = "";
            public String tag7 = "";
            public String tag6 = "";
            public String tag5 = "";
            public String tag4 = "";
            public String tag3 = "";
            public String tag2 = "";
            public String tag1 = "";
            public String tag0 = "";
            public String name = "";
        }

    }

    /**
     * Describes a cached ad entry. It carries a subset of ListItem's fields plus spbottom, which
     * ListItem lacks. Its nested types are declared again inside this class, so a ListItem's
     * creativemeta, deeplink, validtime or imglist cannot be assigned here without copying field
     * by field.
     */
    public static class CachelistItem implements Serializable {

        public String version = "";
        public String ahjsonmoduleid = "";
        public String ishavead = "";
        public String psid = "";
        public String pvid = "";
        public String dspname = "";
        public List<String> rdposturl = new ArrayList<String>();
        public List<String> sdkrdposturl = new ArrayList<String>();
        public List<String> creativedisplayurl = new ArrayList<String>();
        public List<String> rqposturl = new ArrayList<String>();
        public List<String> thirdclickurl = new ArrayList<String>();
        public List<String> sdkthirdclickurl = new ArrayList<String>();
        public List<String> spposturl = new ArrayList<String>();
        public List<String> cpposturl = new ArrayList<String>();
        public String adurl = "";
        public int opentype = 0;
        public String img = "";
        public String img2 = "";
        public String img3 = "";
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String videotime = "";
        public String videosize = "";
        /**
         * Typed as CachelistItem.Creativemeta, the nested class declared just below, not as
         * ListItem.Creativemeta.
         */
        public Creativemeta creativemeta = new Creativemeta();

        /**
         * Same first six fields as the list-side Creativemeta, but without the two gdt fields.
         */
        public static class Creativemeta implements Serializable {

            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            public Adtracking adtracking = new Adtracking();

            /**
             * Same single-string and list pairs for the three download events as the list-side
             * Adtracking, declared as a separate class.
             */
            public static class Adtracking implements Serializable {

                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList<String>();
                public List<String> finishdownloads = new ArrayList<String>();
                public List<String> installs = new ArrayList<String>();
            }

        }

        public int adtype = 0;
        public List<String> ctposturl = new ArrayList<String>();
        public Deeplink deeplink = new Deeplink();

        /**
         * Only the three deep-link fields; the list-side version adds posturl and extra.
         */
        public static class Deeplink implements Serializable {
            // 唤醒跳转链接
            public String deeplinkurl = "";
            // 唤醒失败时的默认跳转
            public String fallbackurl = "";
            // 唤醒失败上报url
            public List<String> evokefailurl = new ArrayList<String>();
        }

        public int adarticle = 0;
        public int showtype = 0;
        public int creativeid = 0;
        public List<ValidtimeItem> validtime = new ArrayList<ValidtimeItem>();

        /**
         * Present only on cached items; ListItem has no field of this name.
         */
        public int spbottom = 0;

        /**
         * Separate class with the same two long fields as ListItem.ValidtimeItem, so elements of
         * one list type cannot be added to the other.
         */
        public static class ValidtimeItem implements Serializable {

            // 广告生效开始时间
            public long start = 0;
            // 广告生效结束时间
            public long end = 0;
        }

        public List<ImglistItem> imglist = new ArrayList<ImglistItem>();

        /**
         * Same two string fields as ListItem.ImglistItem, again declared as its own class.
         */
        public static class ImglistItem implements Serializable {

            // 图片
            public String img = "";
            // adurl
            public String adurl = "";
        }
    }

    /**
     * Holds an int version, an int isall, and six string lists: allkey and allurl, plus add and
     * delete lists for keys and for URLs. All start empty, and no code in this file merges or
     * checks them.
     */
    public static class Sdkbl implements Serializable {

        /**
         * An int that defaults to 0, separate from the String version fields on ListItem and
         * CachelistItem.
         */
        public int version = 0;
        public int isall = 0;
        public List<String> allkey = new ArrayList<String>();
        public List<String> allurl = new ArrayList<String>();
        public List<String> addkey = new ArrayList<String>();
        public List<String> delkey = new ArrayList<String>();
        public List<String> addurl = new ArrayList<String>();
        public List<String> delurl = new ArrayList<String>();
    }

}
