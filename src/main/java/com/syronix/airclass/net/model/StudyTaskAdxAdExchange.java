/*
 * Builds the request for an ad-impression call as an Input object, then exposes it as a parameter
 * map and as a query string. The static buildInput factory is the only path to an Input shown
 * here, because the constructor is private. The constructor stores roughly a hundred device, page
 * and user values and sets the inherited routing fields to the "/com/adx/impress" path and the
 * "adx" id. getParams and toString read those public fields at call time and emit them under
 * literal key strings. Most keys repeat the field name, but a is sent as "a" and oaid as "cksg2".
 * Each of the three methods first asks PatchProxy for a replacement result and returns it when one
 * is supported.
 */
package com.syronix.airclass.net.model;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no members of its own. Its Class object is what the Input constructor stores in __aClass,
 * and it implements Serializable, so nested data stays within that contract.
 */
public class StudyTaskAdxAdExchange implements Serializable {

    /**
     * Input carries every request value in a public field and inherits the routing fields
     * __aClass, __url, __pid and __method from InputBase. getParams and toString are two separate
     * renderings of the same field set, so a parameter added to one must be added by hand to the
     * other.
     */
    public static class Input extends InputBase {
        /**
         * Static, so one value is shared by every Input instance and by the static buildInput. All
         * three PatchProxy.proxy calls in this class pass it in.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so outside this file an Input can be obtained only through buildInput. The
         * parameter order matches buildInput exactly, with oaid last, and many neighbours share a
         * type, so a swapped argument still compiles and silently lands in the wrong field.
         */
        private Input(String devicebrand,String devicemodel,String areaid,String pageid,int platform,int page_city,int page_province,String ip,int pm,int adPosition,int islistmodel,String ua,String v,String gps_city,int isretry,int conn,int networkid,int screen_width,int screen_hight,String pkgname,int screen_orientation,double lat,double lng,String os_version,
                      double screen_density,String deviceid,String idfa,String cuid,String aaid,String aid,String wd,int wdt,int wdc,int sou,String uqid,String miui,int avc,int feedset,int blv,String ref_url,int isbackground,String tid,String tsubjectid,String tgradeid,
                      String tkpotids,int device_type,String xiaomi_token,int appstoresvc,String articleid,int gradeid,String skuid,String vivo_os_version,int os_version_num,String addr,String poi,String user_id,String pay_skuid,int topicid,String ps_type,
                      String encrypt_id,int linkage_swtich,String imgcacheid,String videoid,String teacherid,String referer,int gender,int role,long grade_change_time,String video_gradeid,String video_subjectid,String moduleid,String productid,String singlequerysource,
                      String rolesmap,String sid,String wholequerytype,String moreresultindex,int zb_entry,int classing_entry,String courseid,String lessonid,String subjectid,String match_subjectid,String activityid,String cubeSessionId,String cubeBusinessType,
                      String cubePvid,String roomid,String edu_system,String school_area,String zybtest_group_id,long cuid_grade_change_time,long before_gradeid,long app_install_time,String prepsid,String did,int comeFrom,String channel,String oaid) { 
                           // The four inherited fields are set before any request value, so every
                           // Input, whatever its arguments, routes to the same class, path, pid
                           // and method.
                           __aClass = StudyTaskAdxAdExchange.class;
                           // toString does not read __url but repeats this path as a literal.
                           // Changing the path here alone leaves the string form pointing at the
                           // old path.
                           __url = "/com/adx/impress";
                           // toString passes this value through ServiceFacade.encrypt to form the
                           // start of its output.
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
                           // The constructor parameter is adPosition, but it is stored in the
                           // field a. getParams and toString emit it under the key "a".
                           this.a = adPosition; 
                           this.islistmodel = islistmodel; 
                           this.ua = ua; 
                           this.v = v; 
                           this.gps_city = gps_city; 
                           this.isretry = isretry; 
                           this.conn = conn; 
                           this.networkid = networkid; 
                           this.screen_width = screen_width; 
                           this.screen_hight = screen_hight; 
                           this.pkgname = pkgname; 
                           this.screen_orientation = screen_orientation; 
                           this.lat = lat; 
                           this.lng = lng; 
                           this.os_version = os_version; 
                           this.screen_density = screen_density; 
                           this.deviceid = deviceid; 
                           this.idfa = idfa; 
                           this.cuid = cuid; 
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
                           // Stored out of parameter order, which has no effect because each
                           // assignment is independent. This value leaves the object only under
                           // the key "cksg2", never under "oaid".
                           this.oaid = oaid;
                           this.pay_skuid = pay_skuid; 
                           this.topicid = topicid; 
                           this.ps_type = ps_type; 
                           this.encrypt_id = encrypt_id; 
                           this.linkage_swtich = linkage_swtich; 
                           this.imgcacheid = imgcacheid; 
                           this.videoid = videoid; 
                           this.teacherid = teacherid; 
                           this.referer = referer; 
                           this.gender = gender; 
                           this.role = role; 
                           this.grade_change_time = grade_change_time; 
                           this.video_gradeid = video_gradeid; 
                           this.video_subjectid = video_subjectid; 
                           this.moduleid = moduleid; 
                           this.productid = productid; 
                           this.singlequerysource = singlequerysource; 
                           this.rolesmap = rolesmap; 
                           this.sid = sid; 
                           this.wholequerytype = wholequerytype; 
                           this.moreresultindex = moreresultindex; 
                           this.zb_entry = zb_entry; 
                           this.classing_entry = classing_entry; 
                           this.courseid = courseid; 
                           this.lessonid = lessonid; 
                           this.subjectid = subjectid; 
                           this.match_subjectid = match_subjectid; 
                           this.activityid = activityid; 
                           this.cubeSessionId = cubeSessionId; 
                           this.cubeBusinessType = cubeBusinessType; 
                           this.cubePvid = cubePvid; 
                           this.roomid = roomid; 
                           this.edu_system = edu_system; 
                           this.school_area = school_area; 
                           this.zybtest_group_id = zybtest_group_id; 
                           this.cuid_grade_change_time = cuid_grade_change_time; 
                           this.before_gradeid = before_gradeid; 
                           this.app_install_time = app_install_time; 
                           this.prepsid = prepsid; 
                           this.did = did; 
                           this.comeFrom = comeFrom; 
                           this.channel = channel; 
        }
        
        /**
         * Returns a new HashMap per call, built from the current field values. Fields changed
         * after buildInput therefore show up here, and edits to the returned map never reach the
         * fields.
         */
        @Override
        public Map<String, Object> getParams() {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21759, new Class[0], Map.class);
            // When the proxy reports a supported result, that result is returned as the map and
            // none of the puts below run.
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // HashMap keeps no insertion order, so callers must not rely on parameter order from
            // this map. Only toString fixes an order.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("devicebrand", devicebrand);
            map.put("devicemodel", devicemodel);
            map.put("areaid", areaid);
            map.put("pageid", pageid);
            // int fields are autoboxed, so the map holds Integer values for them. For example,
            // platform 2 is stored as Integer 2, not as the string "2".
            map.put("platform", platform);
            map.put("page_city", page_city);
            map.put("page_province", page_province);
            map.put("ip", ip);
            map.put("pm", pm);
            // The key is the literal "a", the field that holds the adPosition passed to
            // buildInput.
            map.put("a", a);
            map.put("islistmodel", islistmodel);
            map.put("ua", ua);
            map.put("v", v);
            map.put("gps_city", gps_city);
            map.put("isretry", isretry);
            map.put("conn", conn);
            map.put("networkid", networkid);
            map.put("screen_width", screen_width);
            map.put("screen_hight", screen_hight);
            map.put("pkgname", pkgname);
            map.put("screen_orientation", screen_orientation);
            // lat, lng and screen_density are stored as Double, so their string form is left to
            // whoever serializes the map.
            map.put("lat", lat);
            map.put("lng", lng);
            map.put("os_version", os_version);
            map.put("screen_density", screen_density);
            map.put("deviceid", deviceid);
            map.put("idfa", idfa);
            map.put("cuid", cuid);
            map.put("aaid", aaid);
            map.put("aid", aid);
            map.put("wd", wd);
            map.put("wdt", wdt);
            map.put("wdc", wdc);
            map.put("sou", sou);
            map.put("uqid", uqid);
            map.put("miui", miui);
            map.put("avc", avc);
            map.put("feedset", feedset);
            map.put("blv", blv);
            map.put("ref_url", ref_url);
            map.put("isbackground", isbackground);
            map.put("tid", tid);
            map.put("tsubjectid", tsubjectid);
            map.put("tgradeid", tgradeid);
            map.put("tkpotids", tkpotids);
            map.put("device_type", device_type);
            map.put("xiaomi_token", xiaomi_token);
            map.put("appstoresvc", appstoresvc);
            map.put("articleid", articleid);
            map.put("gradeid", gradeid);
            map.put("skuid", skuid);
            map.put("vivo_os_version", vivo_os_version);
            map.put("os_version_num", os_version_num);
            map.put("addr", addr);
            map.put("poi", poi);
            map.put("user_id", user_id);
            // oaid is stored under "cksg2". Any code that reads this map looking for an "oaid" key
            // finds nothing.
            map.put("cksg2",oaid);
            map.put("pay_skuid", pay_skuid);
            map.put("topicid", topicid);
            map.put("ps_type", ps_type);
            map.put("encrypt_id", encrypt_id);
            map.put("linkage_swtich", linkage_swtich);
            map.put("imgcacheid", imgcacheid);
            map.put("videoid", videoid);
            map.put("teacherid", teacherid);
            map.put("referer", referer);
            map.put("gender", gender);
            map.put("role", role);
            // long fields such as grade_change_time are boxed as Long, so a value past the int
            // range, for example 3000000000, is kept whole.
            map.put("grade_change_time", grade_change_time);
            map.put("video_gradeid", video_gradeid);
            map.put("video_subjectid", video_subjectid);
            map.put("moduleid", moduleid);
            map.put("productid", productid);
            map.put("singlequerysource", singlequerysource);
            map.put("rolesmap", rolesmap);
            map.put("sid", sid);
            map.put("wholequerytype", wholequerytype);
            map.put("moreresultindex", moreresultindex);
            map.put("zb_entry", zb_entry);
            map.put("classing_entry", classing_entry);
            map.put("courseid", courseid);
            map.put("lessonid", lessonid);
            map.put("subjectid", subjectid);
            map.put("match_subjectid", match_subjectid);
            map.put("activityid", activityid);
            map.put("cubeSessionId", cubeSessionId);
            map.put("cubeBusinessType", cubeBusinessType);
            map.put("cubePvid", cubePvid);
            map.put("roomid", roomid);
            map.put("edu_system", edu_system);
            map.put("school_area", school_area);
            map.put("zybtest_group_id", zybtest_group_id);
            map.put("cuid_grade_change_time", cuid_grade_change_time);
            map.put("before_gradeid", before_gradeid);
            map.put("app_install_time", app_install_time);
            map.put("prepsid", prepsid);
            map.put("did", did);
            map.put("comeFrom", comeFrom);
            map.put("channel", channel);
                       // The map holds one entry per emitted key, with the same keys toString
                       // writes. Null String fields are stored as null values, which HashMap
                       // accepts.
                       return map;
                   }

        /**
         * Gives the request as a single string rather than a debug dump. It has the encrypted pid,
         * the fixed path, then every field as a name=value pair joined by "&".
         */
        @Override
        public String toString() {
            // Robust hot-patch hook
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21760, new Class[0], String.class);
            // As in getParams, a supported proxy result replaces the whole string and the
            // concatenation below is skipped.
            if (result.isSupported) {
                return (String) result.result;
            }
            // String fields go through TextUtil.encode and numeric fields are concatenated
            // directly. platform 2 gives "&platform=2", lat 39.9 gives "&lat=39.9", and
            // screen_density 3 gives "&screen_density=3.0" because a double keeps its decimal
            // part. Very small doubles such as 0.0001 come out as "1.0E-4" under Java's Double
            // formatting. "cksg2" is written last here, though in getParams it sits between
            // user_id and pay_skuid. Order only matters for this string.
            return ServiceFacade.encrypt(__pid)+"/com/adx/impress"+"?" +
            "&devicebrand=" + TextUtil.encode(devicebrand) +
            "&devicemodel=" + TextUtil.encode(devicemodel) +
            "&areaid=" + TextUtil.encode(areaid) +
            "&pageid=" + TextUtil.encode(pageid) +
            "&platform=" + platform +
            "&page_city=" + page_city +
            "&page_province=" + page_province +
            "&ip=" + TextUtil.encode(ip) +
            "&pm=" + pm +
            "&a=" + a +
            "&islistmodel=" + islistmodel +
            "&ua=" + TextUtil.encode(ua) +
            "&v=" + TextUtil.encode(v) +
            "&gps_city=" + TextUtil.encode(gps_city) +
            "&isretry=" + isretry +
            "&conn=" + conn +
            "&networkid=" + networkid +
            "&screen_width=" + screen_width +
            "&screen_hight=" + screen_hight +
            "&pkgname=" + TextUtil.encode(pkgname) +
            "&screen_orientation=" + screen_orientation +
            "&lat=" + lat +
            "&lng=" + lng +
            "&os_version=" + TextUtil.encode(os_version) +
            "&screen_density=" + screen_density +
            "&deviceid=" + TextUtil.encode(deviceid) +
            "&idfa=" + TextUtil.encode(idfa) +
            "&cuid=" + TextUtil.encode(cuid) +
            "&aaid=" + TextUtil.encode(aaid) +
            "&aid=" + TextUtil.encode(aid) +
            "&wd=" + TextUtil.encode(wd) +
            "&wdt=" + wdt +
            "&wdc=" + wdc +
            "&sou=" + sou +
            "&uqid=" + TextUtil.encode(uqid) +
            "&miui=" + TextUtil.encode(miui) +
            "&avc=" + avc +
            "&feedset=" + feedset +
            "&blv=" + blv +
            "&ref_url=" + TextUtil.encode(ref_url) +
            "&isbackground=" + isbackground +
            "&tid=" + TextUtil.encode(tid) +
            "&tsubjectid=" + TextUtil.encode(tsubjectid) +
            "&tgradeid=" + TextUtil.encode(tgradeid) +
            "&tkpotids=" + TextUtil.encode(tkpotids) +
            "&device_type=" + device_type +
            "&xiaomi_token=" + TextUtil.encode(xiaomi_token) +
            "&appstoresvc=" + appstoresvc +
            "&articleid=" + TextUtil.encode(articleid) +
            "&gradeid=" + gradeid +
            "&skuid=" + TextUtil.encode(skuid) +
            "&vivo_os_version=" + TextUtil.encode(vivo_os_version) +
            "&os_version_num=" + os_version_num +
            "&addr=" + TextUtil.encode(addr) +
            "&poi=" + TextUtil.encode(poi) +
            "&user_id=" + TextUtil.encode(user_id) +
            "&pay_skuid=" + TextUtil.encode(pay_skuid) +
            "&topicid=" + topicid +
            "&ps_type=" + TextUtil.encode(ps_type) +
            "&encrypt_id=" + TextUtil.encode(encrypt_id) +
            "&linkage_swtich=" + linkage_swtich +
            "&imgcacheid=" + TextUtil.encode(imgcacheid) +
            "&videoid=" + TextUtil.encode(videoid) +
            "&teacherid=" + TextUtil.encode(teacherid) +
            "&referer=" + TextUtil.encode(referer) +
            "&gender=" + gender +
            "&role=" + role +
            "&grade_change_time=" + grade_change_time +
            "&video_gradeid=" + TextUtil.encode(video_gradeid) +
            "&video_subjectid=" + TextUtil.encode(video_subjectid) +
            "&moduleid=" + TextUtil.encode(moduleid) +
            "&productid=" + TextUtil.encode(productid) +
            "&singlequerysource=" + TextUtil.encode(singlequerysource) +
            "&rolesmap=" + TextUtil.encode(rolesmap) +
            "&sid=" + TextUtil.encode(sid) +
            "&wholequerytype=" + TextUtil.encode(wholequerytype) +
            "&moreresultindex=" + TextUtil.encode(moreresultindex) +
            "&zb_entry=" + zb_entry +
            "&classing_entry=" + classing_entry +
            "&courseid=" + TextUtil.encode(courseid) +
            "&lessonid=" + TextUtil.encode(lessonid) +
            "&subjectid=" + TextUtil.encode(subjectid) +
            "&match_subjectid=" + TextUtil.encode(match_subjectid) +
            "&activityid=" + TextUtil.encode(activityid) +
            "&cubeSessionId=" + TextUtil.encode(cubeSessionId) +
            "&cubeBusinessType=" + TextUtil.encode(cubeBusinessType) +
            "&cubePvid=" + TextUtil.encode(cubePvid) +
            "&roomid=" + TextUtil.encode(roomid) +
            "&edu_system=" + TextUtil.encode(edu_system) +
            "&school_area=" + TextUtil.encode(school_area) +
            "&zybtest_group_id=" + TextUtil.encode(zybtest_group_id) +
            "&cuid_grade_change_time=" + cuid_grade_change_time +
            "&before_gradeid=" + before_gradeid +
            "&app_install_time=" + app_install_time +
            "&prepsid=" + TextUtil.encode(prepsid) +
            "&did=" + TextUtil.encode(did) +
            "&comeFrom=" + comeFrom +
            "&channel=" + TextUtil.encode(channel) +
            "&cksg2=" + TextUtil.encode(oaid);
        }

         /**
          * All request fields are public and mutable, with no validation, so any value, including
          * null Strings and negative numbers, is passed through as-is. The emitted keys are string
          * literals in getParams and toString, not derived from these names, so renaming a field
          * does not change what is sent.
          */
         public String devicebrand;
         public String devicemodel;
         public String areaid;
         public String pageid;
         /**
          * platform, page_city and page_province are ints and are sent as plain decimal digits
          * with no encoding.
          */
         public int platform;
         public int page_city;
         public int page_province;
         public String ip;
         public int pm;
         /**
          * Receives the adPosition argument. It is the only field whose constructor parameter has
          * a different name.
          */
         public int a;
         public int islistmodel;
         public String ua;
         public String v;
         public String gps_city;
         public int isretry;
         public int conn;
         public int networkid;
         public int screen_width;
         /**
          * Its key in getParams and toString is the same literal spelling as this field.
          */
         public int screen_hight;
         public String pkgname;
         public int screen_orientation;
         /**
          * lat and lng are doubles. toString appends them with Java's default double formatting,
          * so 0 is sent as "0.0".
          */
         public double lat;
         public double lng;
         public String os_version;
         /**
          * A double, so a density of 2 reaches toString as "2.0".
          */
         public double screen_density;
         public String deviceid;
         public String idfa;
         public String cuid;
         public String aaid;
         public String aid;
         public String wd;
         public int wdt;
         public int wdc;
         public int sou;
         public String uqid;
         public String miui;
         public int avc;
         public int feedset;
         public int blv;
         public String ref_url;
         public int isbackground;
         public String tid;
         public String tsubjectid;
         public String tgradeid;
         public String tkpotids;
         public int device_type;
         public String xiaomi_token;
         public int appstoresvc;
         public String articleid;
         public int gradeid;
         public String skuid;
         public String vivo_os_version;
         public int os_version_num;
         public String addr;
         public String poi;
         public String user_id;
         /**
          * Set by the last constructor argument but sent only under the key "cksg2".
          */
         public String oaid;
         public String pay_skuid;
         public int topicid;
         public String ps_type;
         public String encrypt_id;
         public int linkage_swtich;
         public String imgcacheid;
         public String videoid;
         public String teacherid;
         public String referer;
         public int gender;
         public int role;
         /**
          * A long, like cuid_grade_change_time, before_gradeid and app_install_time, so it carries
          * values beyond the int range unchanged.
          */
         public long grade_change_time;
         public String video_gradeid;
         public String video_subjectid;
         public String moduleid;
         public String productid;
         public String singlequerysource;
         public String rolesmap;
         public String sid;
         public String wholequerytype;
         public String moreresultindex;
         /**
          * zb_entry and classing_entry are ints, sent as plain numbers.
          */
         public int zb_entry;
         public int classing_entry;
         public String courseid;
         public String lessonid;
         public String subjectid;
         public String match_subjectid;
         public String activityid;
         public String cubeSessionId;
         public String cubeBusinessType;
         public String cubePvid;
         public String roomid;
         public String edu_system;
         public String school_area;
         public String zybtest_group_id;
         /**
          * The last three numeric fields are all longs. A caller passing an int literal is widened
          * without loss.
          */
         public long cuid_grade_change_time;
         public long before_gradeid;
         public long app_install_time;
         public String prepsid;
         public String did;
         /**
          * An int, so toString appends it without encoding, unlike the String channel next to it.
          */
         public int comeFrom;
         public String channel;

         /**
          * The factory for Input. Every argument is positional and required, and adjacent
          * parameters often share a type, so the compiler cannot catch a misordered call. The
          * adPosition argument ends up in field a, and oaid, though last, is sent as "cksg2". The
          * proxy check runs before any Input is built.
          */
         public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int adPosition, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String pkgname, int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String cuid, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type,
                        String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String pay_skuid,
                        int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid, String videoid,
                        String teacherid, String referer, int gender, int role, long grade_change_time,
                        String video_gradeid, String video_subjectid, String moduleid, String productid, String singlequerysource,
                        String rolesmap, String sid, String wholequerytype, String moreresultindex,
                        int zb_entry, int classing_entry, String courseid, String lessonid, String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType, String cubePvid, String roomid, String edu_system, String school_area,
                        String zybtest_group_id, long cuid_grade_change_time, long before_gradeid, long app_install_time, String prepsid, String did, int comeFrom, String channel,String oaid) {

             // Robust hot-patch hook
             Object[] args = new Object[]{devicebrand,devicemodel,areaid,pageid,platform,page_city,page_province,ip,pm,adPosition,islistmodel,ua,v,gps_city,isretry,conn,networkid,
                              screen_width,screen_hight,pkgname,screen_orientation,lat,lng,os_version,screen_density,deviceid,idfa,cuid,aaid,aid,wd,wdt,wdc,sou,uqid,miui,
                              avc,feedset,blv,ref_url,isbackground,tid,tsubjectid,tgradeid,tkpotids,device_type,xiaomi_token,appstoresvc,articleid,gradeid,skuid,vivo_os_version,
                              os_version_num,addr,poi,user_id,pay_skuid,topicid,ps_type,encrypt_id,linkage_swtich,imgcacheid,videoid,teacherid,referer,gender,role,grade_change_time,
                              video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,zb_entry,classing_entry,courseid,lessonid,subjectid,
                              match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,edu_system,school_area,zybtest_group_id,cuid_grade_change_time,before_gradeid,app_install_time,
                              prepsid,did,comeFrom,channel,oaid};
             // Primitive arguments were autoboxed into args, so this array is the one that keeps
             // their declared types (int.class, long.class, double.class) in the same positions.
             // It must stay aligned with args and with the signature.
             Class[] paramTypes = new Class[]{String.class,String.class,String.class,String.class,int.class,int.class,int.class,String.class,int.class,int.class,int.class,String.class,String.class,String.class,int.class,int.class,int.class,
                              int.class,int.class,String.class,int.class,double.class,double.class,String.class,double.class,String.class,String.class,String.class,String.class,String.class,String.class,int.class,int.class,int.class,String.class,String.class,
                              int.class,int.class,int.class,String.class,int.class,String.class,String.class,String.class,String.class,int.class,String.class,int.class,String.class,int.class,String.class,String.class,
                              int.class,String.class,String.class,String.class,String.class,int.class,String.class,String.class,int.class,String.class,String.class,String.class,String.class,int.class,int.class,long.class,
                              String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,int.class,int.class,String.class,String.class,String.class,
                              String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,long.class,long.class,long.class,
                              String.class,String.class,int.class,String.class,String.class};
             // Passes null as the instance and true, where getParams and toString pass this and
             // false, because this method is static and has no receiver.
             PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 21761, paramTypes, Input.class);
             // A supported proxy result is cast to Input and returned, so no constructor call
             // happens and the routing fields are whatever that result holds.
             if (result.isSupported) {
                 return (Input) result.result;
             }

             // The arguments are forwarded in signature order, and the constructor's parameter
             // list has the same order. Inserting a parameter means editing the signature, args,
             // paramTypes and this call together.
             Input input = new Input(devicebrand,devicemodel,areaid,pageid,platform,page_city,page_province,ip,pm,adPosition,islistmodel,ua,v,gps_city,isretry,conn,networkid,
                              screen_width,screen_hight,pkgname,screen_orientation,lat,lng,os_version,screen_density,deviceid,idfa,cuid,aaid,aid,wd,wdt,wdc,sou,uqid,miui,
                              avc,feedset,blv,ref_url,isbackground,tid,tsubjectid,tgradeid,tkpotids,device_type,xiaomi_token,appstoresvc,articleid,gradeid,skuid,vivo_os_version,
                              os_version_num,addr,poi,user_id,pay_skuid,topicid,ps_type,encrypt_id,linkage_swtich,imgcacheid,videoid,teacherid,referer,gender,role,grade_change_time,
                              video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,zb_entry,classing_entry,courseid,lessonid,subjectid,
                              match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,edu_system,school_area,zybtest_group_id,cuid_grade_change_time,before_gradeid,app_install_time,
                              prepsid,did,comeFrom,channel,oaid);
             // Hands back a new instance each time. No Input is cached or shared between calls.
             return input;
        }   }

}
