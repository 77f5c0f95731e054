/*
 * Describes one call to the /com/adx/impress endpoint: the request it sends and the data it gets
 * back. MainGTCAdxAdExchange and its nested classes only hold data: lists of ad entries, cached
 * entries and SDK blacklist settings, all given non-null defaults. Input is built only through the
 * static buildInput factory, which hands every argument to a private constructor. That constructor
 * copies the arguments into fields and also stores the endpoint path, the "adx" pid, a method code
 * and MainGTCAdxAdExchange.class. getParams turns the fields into a key/value map, and toString
 * writes the same keys as a query string behind a prefix built from the pid. Each of Input's three
 * methods first passes its call to PatchProxy and runs its own body only when the proxy result is
 * not supported.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.media.ServiceFacade;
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
 * Holds the data of one response from the endpoint that Input targets, since the Input constructor
 * stores this class in __aClass. Every field starts with a non-null default, so a new instance can
 * be read without null checks. Any field that the code filling the object leaves untouched keeps
 * its empty string, zero or empty list.
 */
public class MainGTCAdxAdExchange implements Serializable {
    /**
     * Main ad entries. Each ListItem carries its own tracking URL lists, display fields, switches
     * and priorities, and nothing in this class sorts or filters them.
     */
    public List<ListItem> list = new ArrayList();
    /**
     * Cached entries. They use the smaller CachelistItem shape, not ListItem, so any code that
     * copies between the two lists has to map field by field. ListItem-only fields such as
     * allrdposturl, lpposturl or shareclick have no counterpart here.
     */
    public List<CachelistItem> cachelist = new ArrayList();
    /**
     * Kept as a free-form string, not a boolean. Per its comment it holds yes or no, and it
     * defaults to the empty string when no value arrives.
     */
    public String sdkblacklist = ""; // SDK黑名单 yes, no
    /**
     * Created up front so that callers can read sdkbl.version or iterate its lists even when the
     * response carries no blacklist block.
     */
    public Sdkbl sdkbl = new Sdkbl();// SDK黑名单全量接口参数

    /**
     * SDK blacklist data. It holds both full lists (allkey, allurl) and change lists (addkey,
     * delkey, addurl, delurl). This class only stores them; no logic here chooses between a full
     * replace and an incremental update.
     */
    public static class Sdkbl implements Serializable {
        /**
         * Numeric version of the blacklist data. It defaults to 0 when the field is absent, so 0
         * cannot be told apart from "not sent".
         */
        public int version = 0;
        /**
         * Integer flag that sits next to the all* lists. Like version, it reads 0 both when the
         * server sends 0 and when it sends nothing.
         */
        public int isall = 0;
        /**
         * The full key list. It pairs with allurl below, and the add/del lists that follow carry
         * key and URL changes in the same two-way split.
         */
        public List<String> allkey = new ArrayList();
        public List<String> allurl = new ArrayList();
        public List<String> addkey = new ArrayList();
        public List<String> delkey = new ArrayList();
        public List<String> addurl = new ArrayList();
        public List<String> delurl = new ArrayList();
    }

    /**
     * Cached ad entry. Its nested Creativemeta, Deeplink, ImglistItem and ValidtimeItem are
     * separate types from ListItem's classes of the same names, and several have fewer fields. The
     * two cannot be assigned to each other.
     */
    public static class CachelistItem implements Serializable {
        public String version = "";
        public String ahjsonmoduleid = ""; // 广告编码，建议模块标识，压缩id(广告系统数据库id)构成
        public String ishavead = ""; // 是否有广告 yes, no
        public String psid = ""; // 是DailyFetch传入值
        public String pvid = ""; // 唯一标识id，压缩型id
        public String dspname = ""; // 第三方推广名称
        /**
         * Each tracking field is a list rather than a single string, so one event can be reported
         * to several URLs. An empty list means nothing is sent for that event.
         */
        public List<String> rdposturl = new ArrayList();// 素材展示数曝光回执
        public List<String> sdkrdposturl = new ArrayList();// 素材曝光回执sdk
        public List<String> creativedisplayurl = new ArrayList();// 素材线上素材标识回执
        public List<String> rqposturl = new ArrayList();// 无效请求回执
        public List<String> thirdclickurl = new ArrayList();// 第三方广告点击监测链接，需跳转访问，返回
        public List<String> sdkthirdclickurl = new ArrayList();// 第三方广告点击监测链接 sdk
        public List<String> spposturl = new ArrayList();// 收益回执
        public List<String> cpposturl = new ArrayList();// 客户端素材加载成功失败上报
        public String adurl = "";
        /**
         * Integer code for how the landing page opens. ListItem documents the values for its own
         * opentype field, and this field uses the same name without its own comment.
         */
        public int opentype = 0;
        public String img = ""; //url
        public String img2 = ""; //url
        public String img3 = ""; //url
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String videotime = "";
        public String videosize = "";
        /**
         * Pre-built nested object, so creativemeta.adtracking can be reached without null checks
         * on a fresh instance.
         */
        public Creativemeta creativemeta = new Creativemeta();
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList();
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public int showtype = 0;
        public int creativeid = 0;
        public int adxcreativeid = 0;
        /**
         * Time windows as pairs of long start and end values. The list starts empty, and the code
         * shown does no checking that start comes before end.
         */
        public List<ValidtimeItem> validtime = new ArrayList();
        public int spbottom = 0;
        public List<ImglistItem> imglist = new ArrayList();

        /**
         * Creative metadata for cached entries. Compared with ListItem.Creativemeta it has no
         * gdt_downloadurl, gdt_interact_type or interactiontype.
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
             * Download and install tracking. Each event has one single-URL string field and one
             * list field. This variant has no canceldownloads list, unlike ListItem's Adtracking.
             */
            public static class Adtracking implements Serializable {
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList();
                public List<String> finishdownloads = new ArrayList();
                public List<String> installs = new ArrayList();
            }
        }

        /**
         * Deep-link data for cached entries. It has no posturl or extra, which ListItem.Deeplink
         * adds.
         */
        public static class Deeplink implements Serializable {
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList();
        }

        /**
         * One image paired with its own click URL. Unlike ListItem.ImglistItem, it carries no
         * imgbuffer.
         */
        public static class ImglistItem implements Serializable {
            public String img = "";
            public String adurl = "";
        }

        /**
         * Validity window for a cached entry. Both ends default to 0L.
         */
        public static class ValidtimeItem implements Serializable {
            public long start = 0l;
            public long end = 0l;
        }
    }

    /**
     * Full ad entry. It also inherits every field of MainGTCCourseInfo, so a name declared here
     * hides any field of the same name in that superclass instead of sharing it. Nested types with
     * the same names as CachelistItem's are separate classes with more fields.
     */
    public static class ListItem extends MainGTCCourseInfo {
        public String version = ""; // 版本号
        public String ahjsonmoduleid = ""; // 广告编码，建议模块标识，压缩id(广告系统数据库id)构成
        public String ishavead = ""; // 是否有广告 yes, no
        public String psid = ""; // 日志id，多个广告共用一个
        /**
         * Integer product type. Per its comment it is shared by all ads in a response, but each
         * ListItem still keeps its own copy.
         */
        public int producttype = 0; // 产品类型 常量，产品参考，全部广告共用
        public String productid = ""; //产品标识 课程id 服务链接id 文章id，常量不本地化
        public String pvid = ""; // 唯一标识 压缩型id
        public String dspname = ""; // 第三方推广名称
        public List<String> rdposturl = new ArrayList();// 素材展示数曝光回执
        /**
         * Exposure URLs merged across all channels. It is kept apart from rdposturl, so a report
         * that needs both has to read both lists.
         */
        public List<String> allrdposturl = new ArrayList();// 所有渠道素材展示数曝光回执（原生sdk合并上报使用
        public int progressbar = 0; // 进度条内容 0:不需要 1：sdk自动上报进度 2：广告回调上报进度
        public List<String> sdkrdposturl = new ArrayList();// 素材曝光回执sdk
        public List<String> creativedisplayurl = new ArrayList();// 素材线上素材标识回执
        public List<String> rqposturl = new ArrayList();// 无效请求回执
        public List<String> thirdadurl = new ArrayList();// 第三方广告跳转链接，需跳转访问，返回后无需再打开自有SDK跳转
        public List<String> sdkthirdadurl = new ArrayList();// 第三方广告跳转链接 sdk
        public List<String> thirdclickurl = new ArrayList();// 第三方广告点击监测链接，需跳转访问，返回
        public List<String> sdkthirdclickurl = new ArrayList();// 第三方广告点击监测链接 sdk
        /**
         * Tagged click tracking. Each Thirdclickurl_extraItem holds a name plus tag fields, and it
         * sits alongside the plain thirdclickurl strings rather than replacing them.
         */
        public List<Thirdclickurl_extraItem> thirdclickurl_extra = new ArrayList();// 第三方广告点击监测链接 tag
        public List<String> spposturl = new ArrayList();// 收益回执
        public List<String> cpposturl = new ArrayList();// 客户端素材加载成功失败上报
        public List<String> lpposturl = new ArrayList();// adx视频开始 播放 暂停 结束上报回执
        public String adurl = "";
        public String appleturl = "";// 苹果链接
        public int opentype = 0; // 落地页打开方式 1:h5,2:adxsdk,3:sdk,4:webview 5:收藏
        public String img = ""; //图片url,任意尺寸
        public String lpimg = "";
        public String imgbuffer = ""; //lpimg的base64
        public String img2 = ""; //图片url,任意尺寸
        public String img3 = ""; //图片url,任意尺寸
        public String img4 = ""; //图片url,任意尺寸
        public String adtitle = ""; //广告标题1
        public String adtitle2 = ""; //广告标题2
        /**
         * Second video URL, stored next to video. Both are plain strings, and videotime and
         * videosize below are strings too, not numbers.
         */
        public String video = "";
        public String video2 = "";
        public String videotime = "";
        public String videosize = "";
        public String readingsize = "";
        public int isshowdetail = 0;  //点D播放预约明细显示  1展示
        public String modulename = "";
        public String leftimg = ""; //图片url,任意尺寸
        public String lefttitle = ""; //左看看标题
        public String leftadurl = ""; //左跳转url
        public String rightimg = ""; //右类型 图片url,任意尺寸
        public String righttitle = ""; //右看看标题
        public String righttitle2 = "";
        public String rightadurl = ""; //右看看标题 跳转url
        public String rightbottomimg = ""; //右类型 图片url,任意尺寸
        public String rightbottomtitle = ""; //右下看看标题
        public String rightbottomtitle2 = "";
        public String rightbottomadurl = ""; //右下看看标题 跳转url
        public String coursesubject = "";
        public String coursename = ""; //“课程名称
        public String starttime = ""; //开课时间
        public String subscribecnt = ""; //已订阅人数
        public String snapupprice = ""; // 秒杀  当前抢购价格
        public String teachername = ""; //"care老师"
        public String teachercharacter = ""; //"主播老师"
        public String currentprice = "";
        public String originalprice = "";
        public String coursetime = "";//"300"分钟
        /**
         * One of the few timing fields typed as int. The nearby times, such as starttime,
         * coursetime and releasetime, stay strings, so any arithmetic on those needs parsing
         * first.
         */
        public int remaintime = 0;
        public String coursetag = "";//"3次课"、"60天有效期"等
        public String allsubscribecnt = "";//"100"
        public String hybridurl = ""; //课程详情h5url
        public String releasetime = ""; //截止时间
        public String praisecnt = "";
        public String commentcnt = "";
        public String collectcnt = "";
        public String userid = "";
        public String coursenumber = ""; //第1课
        public String buttoncontent = ""; //按钮文案
        public String lpbtncontent = ""; //落地页按钮文案
        public String endtime = "";
        public String remain = "";
        public String hotreview1 = ""; //热门点评 体验酷
        public String hotreview2 = ""; //热门点评 福利多
        public String tag1 = "";
        public String tag2 = "";
        public String tag3 = "";//单个双个 班物化生 文言文  二级分类标签 发放优惠券类型字段  优惠券服务单元 ； -1代表金融类无需处理
        /**
         * Kept as a string holding "0" or "1" per its comment, while position just below is an
         * int. Compare ismatched against strings, not numbers.
         */
        public String ismatched = ""; // 0 或 1
        public int position = 0; // 1 或 2
        /**
         * Download and interaction metadata. It uses ListItem.Creativemeta, which adds
         * gdt_downloadurl, gdt_interact_type and interactiontype.
         */
        public Creativemeta creativemeta = new Creativemeta();
        /**
         * The switch/hold pairs below are plain ints copied from the response. Per their comments
         * each switch picks a source and each hold picks show or hide, and nothing in this class
         * combines them.
         */
        public int sdkswitch = 0; // 0 第三方  1百度
        public int sdkHold = 0; // 0 不展示  1展示
        public int sdkswitch_tt = 0; // 0 不百青藤，1 百青藤
        public int sdkHold_tt = 0; // 0 不展示  1展示
        public int cptfilled = 0; // 0 第三方  1百度
        public int adtype = 0; // 对应文档理论类型
        public List<String> ctposturl = new ArrayList();
        /**
         * String list whose entries, per its comment, stand for star ratings from 1 to 5. They
         * stay as strings, so callers must parse them before comparing values.
         */
        public List<String> comments = new ArrayList();// 1-5,代表1-5星点评，位置id跟创意素材类型对应
        public int coverlayerswitch = 0; // 0 第三方  1百度  2 抖音
        public int coverlayerHold = 0; // 0 不展示  1展示
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public Shareclick shareclick = new Shareclick();
        public int showtype = 0;
        /**
         * creativeid and adxcreativeid are separate ints that both default to 0, so a zero value
         * means "not set" as much as an actual id of 0.
         */
        public int creativeid = 0; // 四个字段百度用创意id   四个数字构成 本地化
        public int adxcreativeid = 0; // 四个字段adx用创意id   四个数字构成 本地化
        public int customerid = 0; //客户id，同cuserid
        public String applydate = "";
        public String pubdate = ""; // 落地页发布时间
        public String reportdate = ""; // 落地页有效期
        public String adtitle3 = "";
        public int limitportion = 0; // 最少学购买份数
        public String adsource = "";
        public int jsswitch = 0; // 0 第三方  1百度
        /**
         * The three priority ints default to 0 and are only stored here. Any ordering among
         * adxpriority, jspriority and adpriority is done by code outside this class.
         */
        public int adxpriority = 0; // adx后返默认最高优先级
        public int jspriority = 0; // 函数平台 后返默认 次级优先级
        public int adpriority = 0; // 客户端广告平台 最低优先级
        /**
         * Validity windows for this entry, using ListItem's own ValidtimeItem type.
         */
        public List<ValidtimeItem> validtime = new ArrayList();
        /**
         * Two template holders with the same shape, each created up front. Their data fields keep
         * the payload as a raw string, unparsed.
         */
        public Dsltemplate dsltemplate = new Dsltemplate();
        public Hivetemplate hivetemplate = new Hivetemplate();
        public String iconurl = "";
        public String tasktitle = "";
        public int bbb = 0; //  0 不需要 1 需要
        public int is_installed = 0; // 是否安装深度唤起sdk sdkis_installed 1安装 0未安装
        /**
         * Extra images, each with its own click URL and optional inline imgbuffer.
         */
        public List<ImglistItem> imglist = new ArrayList();
        public String skuid = ""; // 课程id
        public String delaytime = ""; // 延迟唤起时间 /秒
        public String telurl = "";
        public String telnum = "";
        public String pkgsize = "";
        public String fontcolor = "";
        public String backgroundcolor = "";
        /**
         * Integer size fields that default to 0 when absent. A reader should treat 0 as "not
         * given" rather than as a real size.
         */
        public int width = 0;
        public int height = 0;
        public String charged = "";
        public String deadline = "";
        /**
         * Lists of sub-items for composite layouts. Both start empty, so they can be iterated
         * without null checks.
         */
        public List<SubtemplateItem> subtemplate = new ArrayList();
        public String timeinterval = "";
        public List<MultistyleItem> multistyle = new ArrayList();
        public String adtitle4 = "";
        public String adtitle5 = "";
        public String adtitle6 = "";
        public String buttoncontent2 = "";
        public String countdown = "";
        public String courseid = "";
        public String tag4 = "";
        public String finishtime = "";
        public int clickarea = 0;
        public String jumplink = "";
        /**
         * Chooses how the landing page is loaded. Per its comment an empty value means the default
         * external-link path, so check for the empty string, not for null.
         */
        public String biztype = ""; // 无值:默认外链adx跳转 respond:化返回直接加载 h5:广告返回加载 hybrid:h5包加载
        public String freejumplink = "";
        public String payjumplink = "";
        public String give = "";
        public String corpid = "";

        /**
         * ListItem's creative metadata. It has everything the cached version has, plus
         * gdt_downloadurl, gdt_interact_type and interactiontype, which default to "" and 0.
         */
        public static class Creativemeta implements Serializable {
            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            public Adtracking adtracking = new Adtracking();
            public String gdt_downloadurl = "";
            public int gdt_interact_type = 0;
            public int interactiontype = 0;

            /**
             * Download tracking for full entries. Compared with the cached variant it adds a
             * canceldownloads list, and each event again has both a single string and a list.
             */
            public static class Adtracking implements Serializable {
                public String begindownload = ""; //第三方开始下载监测
                public String finishdownload = ""; //第三方下载完成监测
                public String install = ""; //第三方安装完成
                public List<String> begindownloads = new ArrayList(); //第三方开始下载监测 sdk
                public List<String> finishdownloads = new ArrayList(); //第三方下载完成监测 sdk
                public List<String> installs = new ArrayList(); //第三方安装完成 sdk
                public List<String> canceldownloads = new ArrayList(); //第三方取消下载(取消下载点击去做任务) sdk
            }

        }

        /**
         * Deep-link data. Beyond the cached variant it adds posturl and extra as plain strings.
         */
        public static class Deeplink implements Serializable {
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList();
            public String posturl = "";
            public String extra = "";
        }

        /**
         * Share tracking, split into two URL lists, both empty by default.
         */
        public static class Shareclick implements Serializable {
            public List<String> shareposturl = new ArrayList();
            public List<String> sharecmposturl = new ArrayList();
        }

        /**
         * Card template reference. cardname identifies the card, cardout lists URLs, and data
         * holds JSON text that stays a String until some caller parses it.
         */
        public static class Dsltemplate implements Serializable {
            public String cardname = ""; // 卡片唯一标识
            public List<String> cardout = new ArrayList();// 卡片版本url列表
            public String data = ""; // 体验卡数据 json 格式的 string
        }

        /**
         * Same fields as Dsltemplate but a separate type, so one cannot be assigned to the other.
         */
        public static class Hivetemplate implements Serializable {
            public String cardname = ""; // 卡片唯一标识
            public List<String> cardout = new ArrayList();
            public String data = ""; // 体验卡数据 json 格式的 string
        }

        /**
         * One style option in multistyle, with its own image, click URL, comment and two titles.
         */
        public static class MultistyleItem implements Serializable {
            public String img = "";
            public String clickurl = "";
            public String comment = "";
            public String adtitle = "";
            public String adtitle2 = "";
        }

        /**
         * One entry of subtemplate. It has display fields plus materialid, all strings defaulting
         * to "".
         */
        public static class SubtemplateItem implements Serializable {
            public String img = "";
            public String adtitle = "";
            public String adtitle2 = "";
            public String adtitle3 = "";
            public String tag1 = "";
            public String materialid = "";
        }

        /**
         * Image entry for full ads. Beyond the cached variant it adds imgbuffer, which can carry
         * the image inline next to the img URL.
         */
        public static class ImglistItem implements Serializable {
            public String img = "";
            public String adurl = "";
            public String imgbuffer = "";
        }

        /**
         * Validity window with long start and end, both 0L by default.
         */
        public static class ValidtimeItem implements Serializable {
            public long start = 0l;
            public long end = 0l;
        }

        /**
         * Tag record for thirdclickurl_extra. The tags are declared from tag9 down to tag0,
         * followed by name, and every one is a string defaulting to "".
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

    //    /com/adx/impress  主端服务单元 GTC课列表接口
    public static class Input extends InputBase {
        /**
         * Endpoint path. The constructor stores it in __url, and toString puts it right after the
         * pid prefix, so changing it changes both.
         */
        public final static String URL = "/com/adx/impress";
        /**
         * Static, so one value is shared by all Input instances. Each PatchProxy.proxy call below
         * receives it as its redirect argument.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Left without initializers, so by Java rules these fields start as null. The constructor
         * is the only place that sets them here, and it copies whatever the caller passed, null
         * included.
         */
        public String devicebrand, devicemodel, areaid, pageid, ip, ua, v, gps_city, pkgname, os_version, deviceid, idfa, cuid, aaid, aid, wd, uqid, miui, ref_url, tid, tsubjectid, tgradeid, tkpotids, xiaomi_token, articleid, skuid, vivo_os_version, addr, poi, user_id, pay_skuid, ps_type, encrypt_id, imgcacheid, videoid, teacherid, referer, video_gradeid, video_subjectid, moduleid, productid, singlequerysource, rolesmap, sid, wholequerytype, moreresultindex, courseid, lessonid, subjectid, match_subjectid, activityid, cubeSessionId, cubeBusinessType, cubePvid, roomid, edu_system, school_area, zybtest_group_id, prepsid, did, channel, oaid;
        /**
         * Integer request fields, which start at 0. buildInput sets them all, so 0 in a request
         * can be either a real value or a caller default.
         */
        public int pm, a, islistmodel, isretry, conn, networkid, screen_orientation, sou, avc, feedset, blv, isbackground, device_type, appstoresvc, gradeid, os_version_num, topicid, linkage_swtich, gender, role, zb_entry, classing_entry, comeFrom;
        /**
         * Double fields. In toString they are appended with Java's default double text, for
         * example 0.0 or 39.9.
         */
        public double screen_density, lat, lng;
        public int page_city, wdt, wdc, screen_width, screen_hight, platform, page_province;
        /**
         * Long fields, boxed to Long inside the PatchProxy argument array and inside getParams'
         * map.
         */
        public long  cuid_grade_change_time, before_gradeid, grade_change_time, app_install_time;

        /**
         * @param devicebrand                  设备品牌
         * @param devicemodel                  设备型号
         * @param areaid                       地域id
         * @param pageid                       页面id
         * @param ip                           ip地址
         * @param ua                           用户代理
         * @param v                            端上版本号
         * @param gps_city                     定位城市
         * @param os_version                   系统版本
         * @param idfa                         苹果识别号
         * @param sou                          推广渠道
         * @param uqid                         性用户随机id
         * @param miui                         miui版本
         * @param ref_url                      ref 入口，1=全屏转屏入口  空 其他场景
         * @param tid                          ref=1存在
         * @param tsubjectid                   ref=1存在
         * @param tgradeid                     ref=1存在
         * @param tkpotids                     ref=1存在
         * @param xiaomi_token                 小米厂商推送token
         * @param articleid                    服务文章id， ahot=2存在。服务单元需要跟er方提供文章详情，将结果写在productid字段透传返回
         * @param skuid                        体验课类型 4 必传
         * @param vivo_os_version              vivo系统版本 e.g. EG_4.9.1
         * @param addr                         当前地址
         * @param poi                          poi
         * @param user_id                      在线用户id
         * @param pay_skuid                    非必须，非必传
         * @param topicid                      卡片id 个人中心需要
         * @param encrypt_id                   	cuid的加密id
         * @param videoid                      "视频id"
         * @param teacherid                    推荐老师id
         * @param moduleid                     模块id
         * @param productid                    商品id（非AD基本不用传
         * @param singlequerysource            来源
         * @param rolesmap                     角色列表
         * @param sid                          服务器返回的搜索id
         * @param wholequerytype               查询接口
         * @param moreresultindex              更多查询结果下标
         * @param courseid                     课程id
         * @param lessonid                     课次id
         * @param subjectid                    科目id
         * @param match_subjectid              推荐老师的科目id
         * @param activityid                   活动id: 31: 购课后H5 32: 支付成功页面 01: 活动入口 02: 小弹窗 03: 大弹窗(课程页面)
         * @param cubeSessionId                会话id
         * @param cubeBusinessType             业务类型编码
         * @param cubePvid                     访问id
         * @param roomid                       直播间id
         * @param edu_system                   课程识别，课程体系id(GTC课列表-体系内请求传递)
         * @param school_area                  省市选择，区域命名编码(GTC课列表-体系内请求传递)
         * @param zybtest_group_id             ABTEST后返回的参数(GTC课列表下所有流量，未来可以推广到主端所有页面)
         * @param app_install_time             app首次安装时间，毫秒
         * @param did                          设备唯一标识，有token时传真实值，无token时传cuid
         * @param channel                      渠道
         */
        public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city,
                                       int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city,
                                       int isretry, int conn, int networkid, int screen_width, int screen_hight, String pkgname,
                                       int screen_orientation, double lat, double lng, String os_version, double screen_density, String deviceid, String idfa,
                                       String cuid, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc,
                                       int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids,
                                       int device_type, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid,
                                       String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String pay_skuid, int topicid,
                                       String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid, String videoid, String teacherid, String referer, int gender,
                                       int role, long grade_change_time, String video_gradeid, String video_subjectid, String moduleid, String productid,
                                       String singlequerysource, String rolesmap, String sid, String wholequerytype, String moreresultindex,
                                       int zb_entry, int classing_entry, String courseid, String lessonid, String subjectid, String match_subjectid,
                                       String activityid, String cubeSessionId, String cubeBusinessType, String cubePvid, String roomid,
                                       String edu_system, String school_area, String zybtest_group_id, long cuid_grade_change_time, long before_gradeid, long app_install_time,
                                       String prepsid, String did, int comeFrom, String channel, String oaid) {
            // Boxes every argument into one Object array, with ints, doubles and longs wrapped,
            // and lists each parameter's type in a Class array in the same order. The two arrays
            // must stay aligned with the method signature: adding, removing or reordering a
            // parameter means editing both arrays and the constructor call below, or the proxy
            // sees mismatched types.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{devicebrand, devicemodel, areaid, pageid, new Integer(platform), new Integer(page_city), new Integer(page_province), ip, new Integer(pm), new Integer(a), new Integer(islistmodel), ua, v, gps_city, new Integer(isretry), new Integer(conn), new Integer(networkid), new Integer(screen_width), new Integer(screen_hight), pkgname, new Integer(screen_orientation), new Double(lat), new Double(lng), os_version, new Double(screen_density), deviceid, idfa, cuid, aaid, aid, wd, new Integer(wdt), new Integer(wdc), new Integer(sou), uqid, miui, new Integer(avc), new Integer(feedset), new Integer(blv), ref_url, new Integer(isbackground), tid, tsubjectid, tgradeid, tkpotids, new Integer(device_type), xiaomi_token, new Integer(appstoresvc), articleid, new Integer(gradeid), skuid, vivo_os_version, new Integer(os_version_num), addr, poi, user_id, pay_skuid, new Integer(topicid), ps_type, encrypt_id, new Integer(linkage_swtich), imgcacheid, videoid, teacherid, referer, new Integer(gender), new Integer(role), new Long(grade_change_time), video_gradeid, video_subjectid, moduleid, productid, singlequerysource, rolesmap, sid, wholequerytype, moreresultindex, new Integer(zb_entry), new Integer(classing_entry), courseid, lessonid, subjectid, match_subjectid, activityid, cubeSessionId, cubeBusinessType, cubePvid, roomid, edu_system, school_area, zybtest_group_id, new Long(cuid_grade_change_time), new Long(before_gradeid), new Long(app_install_time), prepsid, did, new Integer(comeFrom), channel, oaid}, null, changeQuickRedirect, true, 59499, new Class[]{
                    String.class, String.class, String.class, String.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    String.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    String.class, String.class, String.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    String.class,
                    Integer.TYPE,
                    Double.TYPE, Double.TYPE,
                    String.class,
                    Double.TYPE,
                    String.class, String.class, String.class, String.class, String.class, String.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    String.class, String.class,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    String.class,
                    Integer.TYPE,
                    String.class, String.class, String.class, String.class,
                    Integer.TYPE,
                    String.class,
                    Integer.TYPE,
                    String.class,
                    Integer.TYPE,
                    String.class, String.class,
                    Integer.TYPE,
                    String.class, String.class, String.class, String.class,
                    Integer.TYPE,
                    String.class, String.class,
                    Integer.TYPE,
                    String.class, String.class, String.class, String.class,
                    Integer.TYPE, Integer.TYPE,
                    Long.TYPE,
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    Integer.TYPE, Integer.TYPE,
                    String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                    Long.TYPE, Long.TYPE, Long.TYPE,
                    String.class, String.class,
                    Integer.TYPE,
                    String.class, String.class}, Input.class);
            // When the proxy reports support, its result is cast to Input and returned, and the
            // constructor below is never called.
            if (result.isSupported) {
                return (Input) result.result;
            }
            // Normal path: forwards every argument, in the same order, to the private constructor.
            return new Input(devicebrand, devicemodel, areaid, pageid, platform, page_city, page_province, ip, pm, a, islistmodel, ua, v, gps_city, isretry, conn, networkid, screen_width, screen_hight, pkgname, screen_orientation, lat, lng, os_version, screen_density, deviceid, idfa, cuid, aaid, aid, wd, wdt, wdc, sou, uqid, miui, avc, feedset, blv, ref_url, isbackground, tid, tsubjectid, tgradeid, tkpotids, device_type, xiaomi_token, appstoresvc, articleid, gradeid, skuid, vivo_os_version, os_version_num, addr, poi, user_id, pay_skuid, topicid, ps_type, encrypt_id, linkage_swtich, imgcacheid, videoid, teacherid, referer, gender, role, grade_change_time, video_gradeid, video_subjectid, moduleid, productid, singlequerysource, rolesmap, sid, wholequerytype, moreresultindex, zb_entry, classing_entry, courseid, lessonid, subjectid, match_subjectid, activityid, cubeSessionId, cubeBusinessType, cubePvid, roomid, edu_system, school_area, zybtest_group_id, cuid_grade_change_time, before_gradeid, app_install_time, prepsid, did, comeFrom, channel, oaid);
        }

        /**
         * Private, so in this code only buildInput creates Input instances. It stores the
         * arguments as given, with no validation, trimming or defaulting.
         */
        private Input(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city,
                      int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city,
                      int isretry, int conn, int networkid, int screen_width, int screen_hight, String pkgname, int screen_orientation,
                      double lat, double lng, String os_version, double screen_density, String deviceid, String idfa, String cuid,
                      String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset,
                      int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type,
                      String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr,
                      String poi, String user_id, String pay_skuid, int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid, String videoid,
                      String teacherid, String referer, int gender, int role, long grade_change_time, String video_gradeid, String video_subjectid, String moduleid, String productid, String singlequerysource,
                      String rolesmap, String sid, String wholequerytype, String moreresultindex, int zb_entry, int classing_entry,
                      String courseid, String lessonid, String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType, String cubePvid,
                      String roomid, String edu_system, String school_area, String zybtest_group_id, long cuid_grade_change_time, long before_gradeid,
                      long app_install_time, String prepsid, String did, int comeFrom, String channel, String oaid) {
            // Stores the outer response class on the request, pairing this Input with
            // MainGTCAdxAdExchange.
            this.__aClass = MainGTCAdxAdExchange.class;
            // Same path that toString prints, so the stored URL and the rendered query string
            // always use one constant.
            this.__url = URL;
            // toString also passes this "adx" pid through ServiceFacade.encrypt to build the
            // query-string prefix, so changing it changes that prefix.
            this.__pid = "adx";
            // Fixed method code for this request, set the same way on every instance.
            this.__method = 1;
            // From here each argument is copied into the field of the same name. None of these
            // assignments changes a value, so nulls and out-of-range codes reach getParams and
            // toString unchanged.
            this.devicebrand = devicebrand; // 设备品牌
            this.devicemodel = devicemodel; // 设备型号
            this.areaid = areaid; // 地域id
            this.pageid = pageid; // 页面id
            this.platform = platform; // 页面来源平台
            this.page_city = page_city; // 城市码，如23000
            this.page_province = page_province; // 省份码，如22900
            this.ip = ip; // ip地址
            this.pm = pm; // 头条曝光&点击监测代码 , 0=首页；1=tab；2=详情
            this.a = a; // 状态, 0=展示；1=点击
            this.islistmodel = islistmodel; // 首页列表模式 0：合流 1：列表模式
            this.ua = ua; // 用户代理
            this.v = v; // 端上版本号
            this.gps_city = gps_city; // 定位城市
            this.isretry = isretry; // 是否重试 0未重试，1重试一次 2重试2次..以此类推,
            this.conn = conn; //   网络状况：0未知，1有连接，2无连接，3Wifi连接，4移动网络
            this.networkid = networkid; // 	如果服务端请求断网，没有网络请求；如果是无线网络，为3；如果2和3都没有，就是0
            this.screen_width = screen_width; // 屏幕宽度
            this.screen_hight = screen_hight; // 屏幕高度
            this.pkgname = pkgname; // 包名
            this.screen_orientation = screen_orientation; // 竖屏:0, 横屏:1
            this.lat = lat; // 纬度
            this.lng = lng; // 经度
            this.os_version = os_version; // 系统版本
            this.screen_density = screen_density;
            this.deviceid = deviceid; // 设备id
            this.idfa = idfa; // 苹果识别号
            this.cuid = cuid; // 用户cuid
            this.aaid = aaid; // aaid广告代言id
            this.aid = aid; // adid广告代言id
            this.wd = wd; // 头条推广的wd数据抄送
            this.wdt = wdt; // 下载类型。1：菜单下载、2：列表下载、3：详情页下载
            this.wdc = wdc;
            this.sou = sou; //  渠道号
            this.uqid = uqid; // 匿名用户id，游客登录才有，登陆后uqid=0
            this.miui = miui; // miui版本
            this.avc = avc; // 端上版本号
            this.feedset = feedset; // 长整数  1 接口配置 2 手动配置 3 无设置
            this.blv = blv; // 元素: 0:OTHER  1:SAMPLE 2:BASIC 3:LABEL 4:SOP_L   主端＞端上接口版本号＞app 课程体系
            this.ref_url = ref_url; // ref 入口，1=全屏转屏入口  空 其他场景
            this.isbackground = isbackground; // 下载开关， 0无，1下载
            this.tid = tid; // ref=1存在
            this.tsubjectid = tsubjectid; // ref=1存在
            this.tgradeid = tgradeid; // ref=1存在
            this.tkpotids = tkpotids; // ref=1存在
            this.device_type = device_type; // 设备：0=andriod，1=IOS
            this.xiaomi_token = xiaomi_token; // 小米厂商送token，用户可自主填写
            this.appstoresvc = appstoresvc; // SVC版本
            this.articleid = articleid; // 服务文章id， ahot=2存在。服务单元需要跟er方提供文章详情，将结果写在productid字段透传返回
            this.gradeid = gradeid; // 1表示1年级；
            this.skuid = skuid; // 体验课类型 4 必传
            this.vivo_os_version = vivo_os_version; // vivo系统版本 e.g. EG_4.9.1
            this.os_version_num = os_version_num; // 系统版本号
            this.addr = addr; // 当前地址
            this.poi = poi; // poi
            this.user_id = user_id; // 在线用户id
            // Stored under its own name but sent under the key cksg2 by both getParams and
            // toString, so the server sees this value only as cksg2.
            this.oaid = oaid; // 设备id
            this.pay_skuid = pay_skuid; // 非必须，非必传
            this.topicid = topicid; // 卡片id 个人中心需要
            this.ps_type = ps_type;
            this.encrypt_id = encrypt_id; // cuid的加密id
            this.linkage_swtich = linkage_swtich; // 联动开关值 0 关闭  1开启
            this.imgcacheid = imgcacheid; // 用户在图片批改使用的imgcacheid
            this.videoid = videoid; // "视频id"
            this.teacherid = teacherid; // 推荐老师id
            this.referer = referer; // 5：主端AA, 6：GTC的AA
            this.gender = gender; // 性别  0:男   1:女
            this.role = role; // 角色 1 学生  2 家长  3老师 4机构老师
            this.grade_change_time = grade_change_time; // 用户改年级时间
            this.video_gradeid = video_gradeid; // 广告所属学段年级，服务单元判断使用
            this.video_subjectid = video_subjectid; // 课程体系
            this.moduleid = moduleid; // 模块id
            this.productid = productid; // 商品id（非AD基本不用传
            this.singlequerysource = singlequerysource; // 来源
            this.rolesmap = rolesmap; // 角色列表
            this.sid = sid; // 服务器返回的搜索id
            this.wholequerytype = wholequerytype; // 查询接口 类型  getOcsDataNew ...
            this.moreresultindex = moreresultindex; // 更多查询结果下标
            this.zb_entry = zb_entry; // 直播入口
            this.classing_entry = classing_entry; // 排课入口
            this.courseid = courseid; // 课程id
            this.lessonid = lessonid; // 课次id
            this.subjectid = subjectid; // 科目id
            this.match_subjectid = match_subjectid; // 推荐老师的科目id
            this.activityid = activityid; // 活动id: 31: 购课后H5 32: 支付成功页面 01: 活动入口 02: 小弹窗 03: 大弹窗(课程页面)
            this.cubeSessionId = cubeSessionId; // 会话id
            this.cubeBusinessType = cubeBusinessType; // 业务类型编码
            this.cubePvid = cubePvid; // 访问id
            this.roomid = roomid; // 直播间id
            this.edu_system = edu_system; // 课程识别，课程体系id(GTC课列表-体系内请求传递)
            this.school_area = school_area; // 省市选择，区域命名编码(GTC课列表-体系内请求传递)
            this.zybtest_group_id = zybtest_group_id; // ABTEST后返回的参数(GTC课列表下所有流量，未来可以推广到主端所有页面)
            this.cuid_grade_change_time = cuid_grade_change_time; // cuid修改年级算法起始时间
            this.before_gradeid = before_gradeid; // cuid修改年级算法修改年级之前的年级
            this.app_install_time = app_install_time; // app首次安装时间，毫秒
            this.prepsid = prepsid; // appLink
            this.did = did; // 设备唯一标识，有token时传真实值，无token时传cuid
            this.comeFrom = comeFrom; // 来源
            this.channel = channel; // 渠道号
        }

        /**
         * Builds the request parameters as a map whose keys are field names, except oaid, which
         * goes out as cksg2.
         */
        @Override
        public Map<String, Object> getParams() {
            // Proxy check with no arguments. A supported result replaces the map built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59497, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new HashMap on every call, so callers can change the returned map without touching
            // this Input. HashMap keeps no insertion order and accepts the null values that unset
            // string fields produce.
            Map<String, Object> para = new HashMap<String, Object>();
            para.put("devicebrand", devicebrand);
            para.put("devicemodel", devicemodel);
            para.put("areaid", areaid);
            para.put("pageid", pageid);
            // Int fields are autoboxed to Integer here, so a consumer of the map gets boxed
            // numbers for these keys, not strings.
            para.put("platform", platform);
            para.put("page_city", page_city);
            para.put("page_province", page_province);
            para.put("ip", ip);
            para.put("pm", pm);
            para.put("a", a);
            para.put("islistmodel", islistmodel);
            para.put("ua", ua);
            para.put("v", v);
            para.put("gps_city", gps_city);
            para.put("isretry", isretry);
            para.put("conn", conn);
            para.put("networkid", networkid);
            para.put("screen_width", screen_width);
            para.put("screen_hight", screen_hight);
            para.put("pkgname", pkgname);
            para.put("screen_orientation", screen_orientation);
            // lat, lng and screen_density go in as Double objects, with no rounding or formatting.
            para.put("lat", lat);
            para.put("lng", lng);
            para.put("os_version", os_version);
            para.put("screen_density", screen_density);
            para.put("deviceid", deviceid);
            para.put("idfa", idfa);
            para.put("cuid", cuid);
            para.put("aaid", aaid);
            para.put("aid", aid);
            para.put("wd", wd);
            para.put("wdt", wdt);
            para.put("wdc", wdc);
            para.put("sou", sou);
            para.put("uqid", uqid);
            para.put("miui", miui);
            para.put("avc", avc);
            para.put("feedset", feedset);
            para.put("blv", blv);
            para.put("ref_url", ref_url);
            para.put("isbackground", isbackground);
            para.put("tid", tid);
            para.put("tsubjectid", tsubjectid);
            para.put("tgradeid", tgradeid);
            para.put("tkpotids", tkpotids);
            para.put("device_type", device_type);
            para.put("xiaomi_token", xiaomi_token);
            para.put("appstoresvc", appstoresvc);
            para.put("articleid", articleid);
            para.put("gradeid", gradeid);
            para.put("skuid", skuid);
            para.put("vivo_os_version", vivo_os_version);
            para.put("os_version_num", os_version_num);
            para.put("addr", addr);
            para.put("poi", poi);
            para.put("user_id", user_id);
            // Key cksg2 carries the oaid field. Renaming the key here without matching toString
            // would make the two outputs disagree.
            para.put("cksg2", oaid);
            para.put("pay_skuid", pay_skuid);
            para.put("topicid", topicid);
            para.put("ps_type", ps_type);
            para.put("encrypt_id", encrypt_id);
            para.put("linkage_swtich", linkage_swtich);
            para.put("imgcacheid", imgcacheid);
            para.put("videoid", videoid);
            para.put("teacherid", teacherid);
            para.put("referer", referer);
            para.put("gender", gender);
            para.put("role", role);
            // Long fields such as grade_change_time go in as Long objects.
            para.put("grade_change_time", grade_change_time);
            para.put("video_gradeid", video_gradeid);
            para.put("video_subjectid", video_subjectid);
            para.put("moduleid", moduleid);
            para.put("productid", productid);
            para.put("singlequerysource", singlequerysource);
            para.put("rolesmap", rolesmap);
            para.put("sid", sid);
            para.put("wholequerytype", wholequerytype);
            para.put("moreresultindex", moreresultindex);
            para.put("zb_entry", zb_entry);
            para.put("classing_entry", classing_entry);
            para.put("courseid", courseid);
            para.put("lessonid", lessonid);
            para.put("subjectid", subjectid);
            para.put("match_subjectid", match_subjectid);
            para.put("activityid", activityid);
            para.put("cubeSessionId", cubeSessionId);
            para.put("cubeBusinessType", cubeBusinessType);
            para.put("cubePvid", cubePvid);
            para.put("roomid", roomid);
            para.put("edu_system", edu_system);
            para.put("school_area", school_area);
            para.put("zybtest_group_id", zybtest_group_id);
            para.put("cuid_grade_change_time", cuid_grade_change_time);
            para.put("before_gradeid", before_gradeid);
            para.put("app_install_time", app_install_time);
            para.put("prepsid", prepsid);
            para.put("did", did);
            para.put("comeFrom", comeFrom);
            para.put("channel", channel);
            // Returns the map with the same key set that toString writes. Adding a request field
            // means adding it to the fields, buildInput, the constructor, this map and toString.
            return para;
        }

        /**
         * Renders the request as a string with the pid-derived prefix, the path and every
         * parameter as key=value pairs.
         */
        @Override
        public String toString() {
            // Proxy check. A supported result is returned as the whole string, and the URL below
            // is not built.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59498, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Strings pass through TextUtil.encode, while ints, longs and doubles are appended as
            // Java prints them. For example, platform 2 adds "&platform=2" and lat 0.0 adds
            // "&lat=0.0". The text runs ServiceFacade.encrypt("adx") + "/com/adx/impress?" +
            // "&devicebrand=…", with cksg2, carrying oaid, appended last instead of after user_id
            // as in getParams.
            return ServiceFacade.encrypt(__pid) + URL + "?"
                    + "&devicebrand=" + TextUtil.encode(devicebrand)
                    + "&devicemodel=" + TextUtil.encode(devicemodel)
                    + "&areaid=" + TextUtil.encode(areaid)
                    + "&pageid=" + TextUtil.encode(pageid)
                    + "&platform=" + platform
                    + "&page_city=" + page_city
                    + "&page_province=" + page_province
                    + "&ip=" + TextUtil.encode(ip)
                    + "&pm=" + pm
                    + "&a=" + a
                    + "&islistmodel=" + islistmodel
                    + "&ua=" + TextUtil.encode(ua)
                    + "&v=" + TextUtil.encode(v)
                    + "&gps_city=" + TextUtil.encode(gps_city)
                    + "&isretry=" + isretry
                    + "&conn=" + conn
                    + "&networkid=" + networkid
                    + "&screen_width=" + screen_width
                    + "&screen_hight=" + screen_hight
                    + "&pkgname=" + TextUtil.encode(pkgname)
                    + "&screen_orientation=" + screen_orientation
                    + "&lat=" + lat
                    + "&lng=" + lng
                    + "&os_version=" + TextUtil.encode(os_version)
                    + "&screen_density=" + screen_density
                    + "&deviceid=" + TextUtil.encode(deviceid)
                    + "&idfa=" + TextUtil.encode(idfa)
                    + "&cuid=" + TextUtil.encode(cuid)
                    + "&aaid=" + TextUtil.encode(aaid)
                    + "&aid=" + TextUtil.encode(aid)
                    + "&wd=" + TextUtil.encode(wd)
                    + "&wdt=" + wdt
                    + "&wdc=" + wdc
                    + "&sou=" + sou
                    + "&uqid=" + TextUtil.encode(uqid)
                    + "&miui=" + TextUtil.encode(miui)
                    + "&avc=" + avc
                    + "&feedset=" + feedset
                    + "&blv=" + blv
                    + "&ref_url=" + TextUtil.encode(ref_url)
                    + "&isbackground=" + isbackground
                    + "&tid=" + TextUtil.encode(tid)
                    + "&tsubjectid=" + TextUtil.encode(tsubjectid)
                    + "&tgradeid=" + TextUtil.encode(tgradeid)
                    + "&tkpotids=" + TextUtil.encode(tkpotids)
                    + "&device_type=" + device_type
                    + "&xiaomi_token=" + TextUtil.encode(xiaomi_token)
                    + "&appstoresvc=" + appstoresvc
                    + "&articleid=" + TextUtil.encode(articleid)
                    + "&gradeid=" + gradeid
                    + "&skuid=" + TextUtil.encode(skuid)
                    + "&vivo_os_version=" + TextUtil.encode(vivo_os_version)
                    + "&os_version_num=" + os_version_num
                    + "&addr=" + TextUtil.encode(addr)
                    + "&poi=" + TextUtil.encode(poi)
                    + "&user_id=" + TextUtil.encode(user_id)
                    + "&pay_skuid=" + TextUtil.encode(pay_skuid)
                    + "&topicid=" + topicid
                    + "&ps_type=" + TextUtil.encode(ps_type)
                    + "&encrypt_id=" + TextUtil.encode(encrypt_id)
                    + "&linkage_swtich=" + linkage_swtich
                    + "&imgcacheid=" + TextUtil.encode(imgcacheid)
                    + "&videoid=" + TextUtil.encode(videoid)
                    + "&teacherid=" + TextUtil.encode(teacherid)
                    + "&referer=" + TextUtil.encode(referer)
                    + "&gender=" + gender
                    + "&role=" + role
                    + "&grade_change_time=" + grade_change_time
                    + "&video_gradeid=" + TextUtil.encode(video_gradeid)
                    + "&video_subjectid=" + TextUtil.encode(video_subjectid)
                    + "&moduleid=" + TextUtil.encode(moduleid)
                    + "&productid=" + TextUtil.encode(productid)
                    + "&singlequerysource=" + TextUtil.encode(singlequerysource)
                    + "&rolesmap=" + TextUtil.encode(rolesmap)
                    + "&sid=" + TextUtil.encode(sid)
                    + "&wholequerytype=" + TextUtil.encode(wholequerytype)
                    + "&moreresultindex=" + TextUtil.encode(moreresultindex)
                    + "&zb_entry=" + zb_entry
                    + "&classing_entry=" + classing_entry
                    + "&courseid=" + TextUtil.encode(courseid)
                    + "&lessonid=" + TextUtil.encode(lessonid)
                    + "&subjectid=" + TextUtil.encode(subjectid)
                    + "&match_subjectid=" + TextUtil.encode(match_subjectid)
                    + "&activityid=" + TextUtil.encode(activityid)
                    + "&cubeSessionId=" + TextUtil.encode(cubeSessionId)
                    + "&cubeBusinessType=" + TextUtil.encode(cubeBusinessType)
                    + "&cubePvid=" + TextUtil.encode(cubePvid)
                    + "&roomid=" + TextUtil.encode(roomid)
                    + "&edu_system=" + TextUtil.encode(edu_system)
                    + "&school_area=" + TextUtil.encode(school_area)
                    + "&zybtest_group_id=" + TextUtil.encode(zybtest_group_id)
                    + "&cuid_grade_change_time=" + cuid_grade_change_time
                    + "&before_gradeid=" + before_gradeid
                    + "&app_install_time=" + app_install_time
                    + "&prepsid=" + TextUtil.encode(prepsid)
                    + "&did=" + TextUtil.encode(did)
                    + "&comeFrom=" + comeFrom
                    + "&channel=" + TextUtil.encode(channel)
                    + "&cksg2=" + TextUtil.encode(oaid);
        }

    }
}
