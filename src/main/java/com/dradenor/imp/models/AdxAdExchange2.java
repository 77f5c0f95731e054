/*
 * Defines the request and response shapes for one ad call to the /com/adx/impress path. The outer
 * class and its nested item classes are plain Serializable holders whose public fields start as
 * empty strings, empty lists, fresh nested objects or zero, so readers find non-null defaults
 * unless a value was written over them. Input carries the request: buildInput copies every
 * argument into a new instance and tags it with the response class, the path and the pid for its
 * InputBase parent. getParams exposes those values as a name-to-value map, and toString renders
 * them as a path and query string after a ServiceFacade.encrypt prefix. Each of buildInput,
 * getParams and toString first offers the call to PatchProxy and returns the proxy's result
 * instead when it reports the call supported.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Response holder with the two item lists, a blacklist string and an Sdkbl block. Every field is
 * initialized where it is declared, so a new instance has two empty lists, an empty sdkblacklist
 * and an Sdkbl whose lists are empty and whose ints are zero. Each nested class implements
 * Serializable too, which an instance needs in order to be written out whole.
 */
public class AdxAdExchange2 implements Serializable {

	/**
	 * Holds ListItem entries, the wider of the two item shapes. It starts empty rather than null,
	 * so loops over it run zero times when nothing was filled in.
	 */
	public List<ListItem> list = new ArrayList<ListItem>(); 
	/**
	 * Holds CachelistItem entries. Their nested Creativemeta, Deeplink, ValidtimeItem and
	 * ImglistItem are separate classes from the same-named ones in ListItem, so values move
	 * between the two lists only by copying field by field.
	 */
	public List<CachelistItem> cachelist = new ArrayList<CachelistItem>(); 
	/**
	 * Plain string kept alongside the structured sdkbl object below; the two are independent
	 * fields and nothing in this class keeps them in step.
	 */
	public String sdkblacklist = ""; 
	/**
	 * Created eagerly like the lists, so on a new instance sdkbl.allkey and the other lists can be
	 * read without a null check unless the field itself is replaced.
	 */
	public Sdkbl sdkbl = new Sdkbl();
	/**
	 * Holds an int version, an int isall and six string lists. A reader that finds version or
	 * isall equal to 0 cannot tell a supplied zero from an unset value.
	 */
	public static class Sdkbl implements Serializable {
		public int version = 0; 
		public int isall = 0; 
		public List<String> allkey = new ArrayList<String>(); 
		public List<String> allurl = new ArrayList<String>(); 
		public List<String> addkey = new ArrayList<String>(); 
		public List<String> delkey = new ArrayList<String>(); 
		public List<String> addurl = new ArrayList<String>(); 
		public List<String> delurl = new ArrayList<String>(); 
	}

	/**
	 * One cachelist entry. Besides its text and image strings it carries several URL lists
	 * (rdposturl, thirdclickurl, spposturl and others) that start empty, so code walking them
	 * handles the no-URL case by iterating zero times.
	 */
	public static class CachelistItem implements Serializable {
		public String version = ""; 
		public String ahjsonmoduleid = ""; 
		public String ishavead = ""; 
		public String psid = ""; 
		public String pvid = ""; 
		public String dspname = ""; 
		/**
		 * Lists can hold duplicate URLs; nothing here removes or checks them.
		 */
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
		 * Created with the item, so creativemeta.adtracking.installs is an empty list, not null,
		 * on a fresh entry.
		 */
		public Creativemeta creativemeta = new Creativemeta();
		/**
		 * Nested metadata with an int advertype, text fields and an Adtracking block; this variant
		 * has no gdt_downloadurl, gdt_interact_type or interactiontype, which
		 * ListItem.Creativemeta adds.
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
			 * Each tracking stage appears twice, as one string (begindownload) and as a list
			 * (begindownloads); both start empty and are filled independently. This variant lacks
			 * the canceldownloads list found in ListItem's Adtracking.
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
		 * Deep-link block with two URL strings and an evokefailurl list; ListItem.Deeplink adds
		 * posturl and extra to the same set.
		 */
		public static class Deeplink implements Serializable {
			public String deeplinkurl = ""; 
			public String fallbackurl = ""; 
			public List<String> evokefailurl = new ArrayList<String>(); 
		}

		public int adarticle = 0; 
		public int showtype = 0; 
		public int creativeid = 0; 
		public int adxcreativeid = 0; 
		/**
		 * Being a list, validtime lets an entry carry zero, one or several windows; nothing in
		 * this class enforces any order between a window's start and end.
		 */
		public List<ValidtimeItem> validtime = new ArrayList<ValidtimeItem>(); 
		/**
		 * Window held as two longs. With no window supplied the list stays empty instead of
		 * holding a single entry from 0 to 0.
		 */
		public static class ValidtimeItem implements Serializable {
			public long start = 0; 
			public long end = 0; 
		}

		public int spbottom = 0; 
		public List<ImglistItem> imglist = new ArrayList<ImglistItem>(); 
		/**
		 * Image-and-link pair; the ListItem counterpart also carries imgbuffer.
		 */
		public static class ImglistItem implements Serializable {
			public String img = ""; 
			public String adurl = ""; 
		}

	}

	/**
	 * One entry of list, the widest shape here, mixing course, price, template, tracking and
	 * layout fields. Strings default to empty and ints to 0, with two exceptions: corpid and
	 * androidsensibility have no initializer and so start as null, the only response fields a
	 * reader must null-check on a fresh item.
	 */
	public static class ListItem implements Serializable {
		public String version = ""; 
		public String ahjsonmoduleid = ""; 
		public String dyTplData = ""; 
		public String ordered = ""; 
		public String columnclick = ""; 
		public String closebtnpos = ""; 
		public String salechannel = ""; 
		public String skuprice = ""; 
		public String addwxpath = ""; 
		public String freejumplink = ""; 
		public String openkfid = ""; 
		public String payjumplink = ""; 
		public String isfast = ""; 
		public String ishavead = ""; 
		public String psid = ""; 
		public int producttype = 0; 
		public String productid = ""; 
		public String pvid = ""; 
		public String dspname = ""; 
		/**
		 * As in CachelistItem, these URL lists start empty and may hold duplicates; nothing here
		 * filters them.
		 */
		public List<String> rdposturl = new ArrayList<String>(); 
		public List<String> allrdposturl = new ArrayList<String>(); 
		public int progressbar = 0; 
		public List<String> sdkrdposturl = new ArrayList<String>(); 
		public List<String> creativedisplayurl = new ArrayList<String>(); 
		public List<String> rqposturl = new ArrayList<String>(); 
		public List<String> thirdadurl = new ArrayList<String>(); 
		public List<String> sdkthirdadurl = new ArrayList<String>(); 
		public List<String> thirdclickurl = new ArrayList<String>(); 
		public List<String> sdkthirdclickurl = new ArrayList<String>(); 
		/**
		 * Each element is a separate Thirdclickurl_extraItem, so the list can carry any number of
		 * named records alongside the plain thirdclickurl strings.
		 */
		public List<Thirdclickurl_extraItem> thirdclickurl_extra = new ArrayList<Thirdclickurl_extraItem>(); 
		/**
		 * Named record with ten string slots, tag9 down to tag0, plus name; the descending
		 * declaration order has no effect on how the fields are read.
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

		public List<String> spposturl = new ArrayList<String>(); 
		public List<String> cpposturl = new ArrayList<String>(); 
		public List<String> lpposturl = new ArrayList<String>(); 
		public String adurl = ""; 
		public String appleturl = ""; 
		public int opentype = 0; 
		public String img = ""; 
		public String lpimg = ""; 
		public String imgbuffer = ""; 
		public String img2 = ""; 
		public String img3 = ""; 
		public String img4 = ""; 
		public String adtitle = ""; 
		public String adtitle2 = ""; 
		public String video = ""; 
		public String videoid = ""; 
		public String video2 = ""; 
		public String videoid2 = ""; 
		public String videotime = ""; 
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
		public String coursesubject = ""; 
		public String coursename = ""; 
		public String starttime = ""; 
		public String subscribecnt = ""; 
		public String snapupprice = ""; 
		public String teachername = ""; 
		public String teachercharacter = ""; 
		public String currentprice = ""; 
		public String originalprice = ""; 
		public String coursetime = ""; 
		/**
		 * remaintime is an int, while the nearby time-like fields such as starttime, coursetime
		 * and endtime are strings, so code comparing them must convert one side.
		 */
		public int remaintime = 0; 
		public String coursetag = ""; 
		public String allsubscribecnt = ""; 
		public String hybridurl = ""; 
		public String releasetime = ""; 
		public String praisecnt = ""; 
		public String commentcnt = ""; 
		public String collectcnt = ""; 
		public String userid = ""; 
		public String coursenumber = ""; 
		public String buttoncontent = ""; 
		public String lpbtncontent = ""; 
		public String endtime = ""; 
		public String remain = ""; 
		public String hotreview1 = ""; 
		public String hotreview2 = ""; 
		public String tag1 = ""; 
		public String tag2 = ""; 
		public String tag3 = ""; 
		public String ismatched = ""; 
		/**
		 * Defaults to 0, so a real position of 0 cannot be told apart from an unset one; the same
		 * holds for every int field in these item classes.
		 */
		public int position = 0; 
		/**
		 * creativemeta, deeplink, shareclick, dsltemplate and hivetemplate are all built with the
		 * item, so chained reads such as creativemeta.adtracking.canceldownloads reach an empty
		 * list rather than null on a fresh entry.
		 */
		public Creativemeta creativemeta = new Creativemeta();
		/**
		 * Extends the CachelistItem version with gdt_downloadurl, gdt_interact_type and
		 * interactiontype; both added ints default to 0.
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
			 * Same shape as CachelistItem's Adtracking plus a canceldownloads list.
			 */
			public static class Adtracking implements Serializable {
				public String begindownload = ""; 
				public String finishdownload = ""; 
				public String install = ""; 
				public List<String> begindownloads = new ArrayList<String>(); 
				public List<String> finishdownloads = new ArrayList<String>(); 
				public List<String> installs = new ArrayList<String>(); 
				public List<String> canceldownloads = new ArrayList<String>(); 
			}

			public String gdt_downloadurl = ""; 
			public int gdt_interact_type = 0; 
			public int interactiontype = 0; 
		}

		/**
		 * Four independent ints that all default to 0; nothing in this class links a switch to its
		 * Hold partner, so any pairing lives in the code that reads them.
		 */
		public int sdkswitch = 0; 
		public int sdkHold = 0; 
		public int sdkswitch_tt = 0; 
		public int sdkHold_tt = 0; 
		public int cptfilled = 0; 
		public int adtype = 0; 
		public List<String> ctposturl = new ArrayList<String>(); 
		public List<String> comments = new ArrayList<String>(); 
		public int coverlayerswitch = 0; 
		public int coverlayerHold = 0; 
		public Deeplink deeplink = new Deeplink();
		/**
		 * Adds posturl and extra to the deep-link fields shared with CachelistItem.Deeplink.
		 */
		public static class Deeplink implements Serializable {
			public String deeplinkurl = ""; 
			public String fallbackurl = ""; 
			public List<String> evokefailurl = new ArrayList<String>(); 
			public String posturl = ""; 
			public String extra = ""; 
		}

		public int adarticle = 0; 
		public Shareclick shareclick = new Shareclick();
		/**
		 * Two URL lists for share events, both starting empty.
		 */
		public static class Shareclick implements Serializable {
			public List<String> shareposturl = new ArrayList<String>(); 
			public List<String> sharecmposturl = new ArrayList<String>(); 
		}

		public int showtype = 0; 
		public int creativeid = 0; 
		public int adxcreativeid = 0; 
		public int customerid = 0; 
		public String applydate = ""; 
		public String pubdate = ""; 
		public String reportdate = ""; 
		public String adtitle3 = ""; 
		public int limitportion = 0; 
		public String adsource = ""; 
		public int jsswitch = 0; 
		public int adxpriority = 0; 
		public int jspriority = 0; 
		public int adpriority = 0; 
		public List<ValidtimeItem> validtime = new ArrayList<ValidtimeItem>(); 
		/**
		 * Same two-long window as CachelistItem.ValidtimeItem, but a distinct type.
		 */
		public static class ValidtimeItem implements Serializable {
			public long start = 0; 
			public long end = 0; 
		}

		public Dsltemplate dsltemplate = new Dsltemplate();
		/**
		 * Template descriptor with a card name, a cardout string list and a data string.
		 * Hivetemplate below has the identical field set yet is a separate type, so one cannot be
		 * assigned to the other.
		 */
		public static class Dsltemplate implements Serializable {
			public String cardname = ""; 
			public List<String> cardout = new ArrayList<String>(); 
			public String data = ""; 
		}

		public Hivetemplate hivetemplate = new Hivetemplate();
		public static class Hivetemplate implements Serializable {
			public String cardname = ""; 
			public List<String> cardout = new ArrayList<String>(); 
			public String data = ""; 
		}

		public String iconurl = ""; 
		public String tasktitle = ""; 
		public int bbb = 0; 
		public int is_installed = 0; 
		public List<ImglistItem> imglist = new ArrayList<ImglistItem>(); 
		/**
		 * Adds imgbuffer to the image-and-link pair used by CachelistItem.
		 */
		public static class ImglistItem implements Serializable {
			public String img = ""; 
			public String adurl = ""; 
			public String imgbuffer = ""; 
		}

		public String skuid = ""; 
		public String delaytime = ""; 
		public String telurl = ""; 
		public String telnum = ""; 
		public String pkgsize = ""; 
		/**
		 * No initializer, so this field is null until set, unlike the empty-string defaults around
		 * it.
		 */
		public String corpid; 
		public String fontcolor = ""; 
		public String backgroundcolor = ""; 
		public int width = 0; 
		public int height = 0; 
		public String charged = ""; 
		public String deadline = ""; 
		public List<SubtemplateItem> subtemplate = new ArrayList<SubtemplateItem>(); 
		/**
		 * Sub-entry with an image, three titles, one tag and a materialid, all empty by default.
		 */
		public static class SubtemplateItem implements Serializable {
			public String img = ""; 
			public String adtitle = ""; 
			public String adtitle2 = ""; 
			public String adtitle3 = ""; 
			public String tag1 = ""; 
			public String materialid = ""; 
		}

		public String timeinterval = ""; 
		public List<MultistyleItem> multistyle = new ArrayList<MultistyleItem>(); 
		/**
		 * Style entry with an image, a clickurl, a comment and two titles, all empty by default.
		 */
		public static class MultistyleItem implements Serializable {
			public String img = ""; 
			public String clickurl = ""; 
			public String comment = ""; 
			public String adtitle = ""; 
			public String adtitle2 = ""; 
		}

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
		public String biztype = ""; 
		public String handlescheme = ""; 
		/**
		 * Also without an initializer, so null by default.
		 */
		public String androidsensibility; 
	}

	/**
	 * Request side. The constructor is private, so code outside this class gets instances only
	 * through buildInput. The fields are public and non-final, so callers may change them after
	 * building, and getParams and toString read whatever values are current when they run.
	 */
	public static class Input extends InputBase {

		/**
		 * Static and shared by buildInput, getParams and toString. It has no initializer here, so
		 * it stays null unless assigned from outside, and each of those methods reads it afresh on
		 * every call.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * String fields may be null, since the constructor copies arguments without checks;
		 * primitive fields always hold a number.
		 */
		public String devicebrand; 
		public String devicemodel; 
		public String areaid; 
		public String pageid; 
		public int platform; 
		public int page_city; 
		public int page_province; 
		public String ip; 
		public int pm; 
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
		 * Spelled as it stands; the same spelling is the map key in getParams and the query name
		 * in toString, so renaming the field alone does not change what is sent, but editing those
		 * string literals does.
		 */
		public int screen_hight; 
		public String pkgname; 
		public int screen_orientation; 
		public double lat; 
		public double lng; 
		public String os_version; 
		public double screen_density; 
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
		/**
		 * Grade values travel in three types: gradeid is an int, tgradeid and video_gradeid are
		 * strings, and before_gradeid is a long. toString passes only the string ones through
		 * TextUtil.encode.
		 */
		public int gradeid; 
		public String skuid; 
		public String vivo_os_version; 
		public int os_version_num; 
		public String addr; 
		public String poi; 
		public String user_id; 
		public String pay_skuid; 
		public int topicid; 
		public String ps_type; 
		public String encrypt_id; 
		/**
		 * Spelled as it stands and used in that form as the getParams key and the toString name.
		 */
		public int linkage_swtich; 
		public String imgcacheid; 
		public String videoid; 
		public String teacherid; 
		public String referer; 
		public int gender; 
		public int role; 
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
		public int enroll_year; 
		public String edu_system; 
		public String school_area; 
		public String zybtest_group_id; 
		/**
		 * These longs, like grade_change_time, are appended by toString as plain digits with no
		 * unit conversion in this class.
		 */
		public long cuid_grade_change_time; 
		public long before_gradeid; 
		public long app_install_time; 
		public String prepsid; 
		public String dyTplSdkVer; 

		/**
		 * Copies each argument into the same-named field, then sets the four inherited
		 * double-underscore fields. The parameter list, buildInput's argument and type arrays,
		 * getParams and toString all follow one field order, so adding or removing a field means
		 * editing each of them.
		 */
		private Input(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String pkgname, int screen_orientation, double lat, double lng, String os_version, double screen_density, String cuid, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String pay_skuid, int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid, String videoid, String teacherid, String referer, int gender, int role, long grade_change_time, String video_gradeid, String video_subjectid, String moduleid, String productid, String singlequerysource, String rolesmap, String sid, String wholequerytype, String moreresultindex, int zb_entry, int classing_entry, String courseid, String lessonid, String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType, String cubePvid, String roomid, int enroll_year, String edu_system, String school_area, String zybtest_group_id, long cuid_grade_change_time, long before_gradeid, long app_install_time, String prepsid, String dyTplSdkVer) {
			super();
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
			this.pkgname = pkgname;
			this.screen_orientation = screen_orientation;
			this.lat = lat;
			this.lng = lng;
			this.os_version = os_version;
			this.screen_density = screen_density;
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
			this.enroll_year = enroll_year;
			this.edu_system = edu_system;
			this.school_area = school_area;
			this.zybtest_group_id = zybtest_group_id;
			this.cuid_grade_change_time = cuid_grade_change_time;
			this.before_gradeid = before_gradeid;
			this.app_install_time = app_install_time;
			this.prepsid = prepsid;
			this.dyTplSdkVer = dyTplSdkVer;
			// Stores the outer response class in the inherited __aClass field, pairing this
			// request with AdxAdExchange2.
			__aClass = AdxAdExchange2.class;
			// Uses the URL constant, while toString writes the same path as its own literal, so
			// changing the path means editing both places.
			__url = URL;
			// toString passes this same pid to ServiceFacade.encrypt for its prefix.
			__pid = "adx";
			__method = 1;
		}

		public static final String URL = "/com/adx/impress";

		/**
		 * Static factory that first offers the call to PatchProxy and otherwise falls back to the
		 * private constructor. The Object array boxes ints as Integer, doubles as Double and longs
		 * as Long, while the parallel Class array lists Integer.TYPE, Double.TYPE and Long.TYPE in
		 * the same positions, so both arrays must keep the parameter count and order exactly.
		 */
		public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width, int screen_hight, String pkgname, int screen_orientation, double lat, double lng, String os_version, double screen_density, String cuid, String aaid, String aid, String wd, int wdt, int wdc, int sou, String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid, String tsubjectid, String tgradeid, String tkpotids, int device_type, String xiaomi_token, int appstoresvc, String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi, String user_id, String pay_skuid, int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid, String videoid, String teacherid, String referer, int gender, int role, long grade_change_time, String video_gradeid, String video_subjectid, String moduleid, String productid, String singlequerysource, String rolesmap, String sid, String wholequerytype, String moreresultindex, int zb_entry, int classing_entry, String courseid, String lessonid, String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType, String cubePvid, String roomid, int enroll_year, String edu_system, String school_area, String zybtest_group_id, long cuid_grade_change_time, long before_gradeid, long app_install_time, String prepsid, String dyTplSdkVer){
			// Passes null as the receiver because the method is static. Both arrays are built on
			// every call, even when the proxy does not take the call.
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ devicebrand,devicemodel,areaid,pageid,platform,page_city,page_province,ip,pm,a,islistmodel,ua,v,gps_city,isretry,conn,networkid,screen_width,screen_hight,pkgname,screen_orientation,lat,lng,os_version,screen_density,cuid,aaid,aid,wd,wdt,wdc,sou,uqid,miui,avc,feedset,blv,ref_url,isbackground,tid,tsubjectid,tgradeid,tkpotids,device_type,xiaomi_token,appstoresvc,articleid,gradeid,skuid,vivo_os_version,os_version_num,addr,poi,user_id,pay_skuid,topicid,ps_type,encrypt_id,linkage_swtich,imgcacheid,videoid,teacherid,referer,gender,role,grade_change_time,video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,zb_entry,classing_entry,courseid,lessonid,subjectid,match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,enroll_year,edu_system,school_area,zybtest_group_id,cuid_grade_change_time,before_gradeid,app_install_time,prepsid,dyTplSdkVer}, null , changeQuickRedirect , true , 52092, new Class[] { String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,Double.TYPE,Double.TYPE,String.class,Double.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,Integer.TYPE,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Long.TYPE,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,String.class,String.class,Long.TYPE,Long.TYPE,Long.TYPE,String.class,String.class}, Input.class);
			// When the proxy reports the call supported, its result is cast to Input and returned,
			// and no constructor runs; a result of another type would throw ClassCastException at
			// this cast.
			if(proxyResult.isSupported){
			    return (Input)proxyResult.result;
			}
			// Normal path: the arguments reach the private constructor unchanged and in the same
			// order.
			return new Input( devicebrand,devicemodel,areaid,pageid,platform,page_city,page_province,ip,pm,a,islistmodel,ua,v,gps_city,isretry,conn,networkid,screen_width,screen_hight,pkgname,screen_orientation,lat,lng,os_version,screen_density,cuid,aaid,aid,wd,wdt,wdc,sou,uqid,miui,avc,feedset,blv,ref_url,isbackground,tid,tsubjectid,tgradeid,tkpotids,device_type,xiaomi_token,appstoresvc,articleid,gradeid,skuid,vivo_os_version,os_version_num,addr,poi,user_id,pay_skuid,topicid,ps_type,encrypt_id,linkage_swtich,imgcacheid,videoid,teacherid,referer,gender,role,grade_change_time,video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,zb_entry,classing_entry,courseid,lessonid,subjectid,match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,enroll_year,edu_system,school_area,zybtest_group_id,cuid_grade_change_time,before_gradeid,app_install_time,prepsid,dyTplSdkVer);
		} 

		@Override
		public Map<String, Object> getParams() {
			// Instance methods pass this and false where buildInput passes null and true. If the
			// call is supported, the proxy's result is returned as a raw Map.
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52090, new Class[]{}, Map.class);
			if (proxyResult.isSupported) {
				return (Map) proxyResult.result;
			}
			// A fresh HashMap on each call, so changes to the returned map do not touch the
			// fields. It keeps no insertion order, so iterating it does not follow the put order
			// below; only toString has a fixed order. Null String fields are stored as null
			// values, which HashMap allows.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("devicebrand", this.devicebrand);
			params.put("devicemodel", this.devicemodel);
			params.put("areaid", this.areaid);
			params.put("pageid", this.pageid);
			// Primitive fields are autoboxed: platform 2 is stored as Integer 2, lat as a Double,
			// and the long fields as Long, so a reader casting a long entry to Integer would fail.
			params.put("platform", this.platform);
			params.put("page_city", this.page_city);
			params.put("page_province", this.page_province);
			params.put("ip", this.ip);
			params.put("pm", this.pm);
			params.put("a", this.a);
			params.put("islistmodel", this.islistmodel);
			params.put("ua", this.ua);
			params.put("v", this.v);
			params.put("gps_city", this.gps_city);
			params.put("isretry", this.isretry);
			params.put("conn", this.conn);
			params.put("networkid", this.networkid);
			params.put("screen_width", this.screen_width);
			params.put("screen_hight", this.screen_hight);
			params.put("pkgname", this.pkgname);
			params.put("screen_orientation", this.screen_orientation);
			params.put("lat", this.lat);
			params.put("lng", this.lng);
			params.put("os_version", this.os_version);
			params.put("screen_density", this.screen_density);
			params.put("cuid", this.cuid);
			params.put("aaid", this.aaid);
			params.put("aid", this.aid);
			params.put("wd", this.wd);
			params.put("wdt", this.wdt);
			params.put("wdc", this.wdc);
			params.put("sou", this.sou);
			params.put("uqid", this.uqid);
			params.put("miui", this.miui);
			params.put("avc", this.avc);
			params.put("feedset", this.feedset);
			params.put("blv", this.blv);
			params.put("ref_url", this.ref_url);
			params.put("isbackground", this.isbackground);
			params.put("tid", this.tid);
			params.put("tsubjectid", this.tsubjectid);
			params.put("tgradeid", this.tgradeid);
			params.put("tkpotids", this.tkpotids);
			params.put("device_type", this.device_type);
			params.put("xiaomi_token", this.xiaomi_token);
			params.put("appstoresvc", this.appstoresvc);
			params.put("articleid", this.articleid);
			params.put("gradeid", this.gradeid);
			params.put("skuid", this.skuid);
			params.put("vivo_os_version", this.vivo_os_version);
			params.put("os_version_num", this.os_version_num);
			params.put("addr", this.addr);
			params.put("poi", this.poi);
			params.put("user_id", this.user_id);
			params.put("pay_skuid", this.pay_skuid);
			params.put("topicid", this.topicid);
			params.put("ps_type", this.ps_type);
			params.put("encrypt_id", this.encrypt_id);
			params.put("linkage_swtich", this.linkage_swtich);
			params.put("imgcacheid", this.imgcacheid);
			params.put("videoid", this.videoid);
			params.put("teacherid", this.teacherid);
			params.put("referer", this.referer);
			params.put("gender", this.gender);
			params.put("role", this.role);
			params.put("grade_change_time", this.grade_change_time);
			params.put("video_gradeid", this.video_gradeid);
			params.put("video_subjectid", this.video_subjectid);
			params.put("moduleid", this.moduleid);
			params.put("productid", this.productid);
			params.put("singlequerysource", this.singlequerysource);
			params.put("rolesmap", this.rolesmap);
			params.put("sid", this.sid);
			params.put("wholequerytype", this.wholequerytype);
			params.put("moreresultindex", this.moreresultindex);
			params.put("zb_entry", this.zb_entry);
			params.put("classing_entry", this.classing_entry);
			params.put("courseid", this.courseid);
			params.put("lessonid", this.lessonid);
			params.put("subjectid", this.subjectid);
			params.put("match_subjectid", this.match_subjectid);
			params.put("activityid", this.activityid);
			params.put("cubeSessionId", this.cubeSessionId);
			params.put("cubeBusinessType", this.cubeBusinessType);
			params.put("cubePvid", this.cubePvid);
			params.put("roomid", this.roomid);
			params.put("enroll_year", this.enroll_year);
			params.put("edu_system", this.edu_system);
			params.put("school_area", this.school_area);
			params.put("zybtest_group_id", this.zybtest_group_id);
			params.put("cuid_grade_change_time", this.cuid_grade_change_time);
			params.put("before_gradeid", this.before_gradeid);
			params.put("app_install_time", this.app_install_time);
			params.put("prepsid", this.prepsid);
			params.put("dyTplSdkVer", this.dyTplSdkVer);
			return params;
		}

		@Override
		public String toString() {
			// Same proxy check as getParams; when the proxy does not take the call, the method
			// builds the path and query string itself.
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52091, new Class[]{}, String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}
			StringBuilder httpParams = new StringBuilder();
			// Pairs are appended in field order, each as an ampersand, the name, an equals sign
			// and the value.
			httpParams.append("/com/adx/impress" + "?");
			// String fields pass through TextUtil.encode before being appended, while numeric
			// fields use Java's own string conversion; for example, screen_width 1080 appends
			// &screen_width=1080.
			httpParams.append("&devicebrand=" + TextUtil.encode(this.devicebrand));
			httpParams.append("&devicemodel=" + TextUtil.encode(this.devicemodel));
			httpParams.append("&areaid=" + TextUtil.encode(this.areaid));
			httpParams.append("&pageid=" + TextUtil.encode(this.pageid));
			httpParams.append("&platform=" + this.platform);
			httpParams.append("&page_city=" + this.page_city);
			httpParams.append("&page_province=" + this.page_province);
			httpParams.append("&ip=" + TextUtil.encode(this.ip));
			httpParams.append("&pm=" + this.pm);
			httpParams.append("&a=" + this.a);
			httpParams.append("&islistmodel=" + this.islistmodel);
			httpParams.append("&ua=" + TextUtil.encode(this.ua));
			httpParams.append("&v=" + TextUtil.encode(this.v));
			httpParams.append("&gps_city=" + TextUtil.encode(this.gps_city));
			httpParams.append("&isretry=" + this.isretry);
			httpParams.append("&conn=" + this.conn);
			httpParams.append("&networkid=" + this.networkid);
			httpParams.append("&screen_width=" + this.screen_width);
			httpParams.append("&screen_hight=" + this.screen_hight);
			httpParams.append("&pkgname=" + TextUtil.encode(this.pkgname));
			httpParams.append("&screen_orientation=" + this.screen_orientation);
			// Doubles use Java's double-to-string form: 39.9 appends &lat=39.9, but a value as
			// small as 0.0001 appends &lat=1.0E-4 in scientific notation.
			httpParams.append("&lat=" + this.lat);
			httpParams.append("&lng=" + this.lng);
			httpParams.append("&os_version=" + TextUtil.encode(this.os_version));
			httpParams.append("&screen_density=" + this.screen_density);
			httpParams.append("&cuid=" + TextUtil.encode(this.cuid));
			httpParams.append("&aaid=" + TextUtil.encode(this.aaid));
			httpParams.append("&aid=" + TextUtil.encode(this.aid));
			httpParams.append("&wd=" + TextUtil.encode(this.wd));
			httpParams.append("&wdt=" + this.wdt);
			httpParams.append("&wdc=" + this.wdc);
			httpParams.append("&sou=" + this.sou);
			httpParams.append("&uqid=" + TextUtil.encode(this.uqid));
			httpParams.append("&miui=" + TextUtil.encode(this.miui));
			httpParams.append("&avc=" + this.avc);
			httpParams.append("&feedset=" + this.feedset);
			httpParams.append("&blv=" + this.blv);
			httpParams.append("&ref_url=" + TextUtil.encode(this.ref_url));
			httpParams.append("&isbackground=" + this.isbackground);
			httpParams.append("&tid=" + TextUtil.encode(this.tid));
			httpParams.append("&tsubjectid=" + TextUtil.encode(this.tsubjectid));
			httpParams.append("&tgradeid=" + TextUtil.encode(this.tgradeid));
			httpParams.append("&tkpotids=" + TextUtil.encode(this.tkpotids));
			httpParams.append("&device_type=" + this.device_type);
			httpParams.append("&xiaomi_token=" + TextUtil.encode(this.xiaomi_token));
			httpParams.append("&appstoresvc=" + this.appstoresvc);
			httpParams.append("&articleid=" + TextUtil.encode(this.articleid));
			httpParams.append("&gradeid=" + this.gradeid);
			httpParams.append("&skuid=" + TextUtil.encode(this.skuid));
			httpParams.append("&vivo_os_version=" + TextUtil.encode(this.vivo_os_version));
			httpParams.append("&os_version_num=" + this.os_version_num);
			httpParams.append("&addr=" + TextUtil.encode(this.addr));
			httpParams.append("&poi=" + TextUtil.encode(this.poi));
			httpParams.append("&user_id=" + TextUtil.encode(this.user_id));
			httpParams.append("&pay_skuid=" + TextUtil.encode(this.pay_skuid));
			httpParams.append("&topicid=" + this.topicid);
			httpParams.append("&ps_type=" + TextUtil.encode(this.ps_type));
			httpParams.append("&encrypt_id=" + TextUtil.encode(this.encrypt_id));
			httpParams.append("&linkage_swtich=" + this.linkage_swtich);
			httpParams.append("&imgcacheid=" + TextUtil.encode(this.imgcacheid));
			httpParams.append("&videoid=" + TextUtil.encode(this.videoid));
			httpParams.append("&teacherid=" + TextUtil.encode(this.teacherid));
			httpParams.append("&referer=" + TextUtil.encode(this.referer));
			httpParams.append("&gender=" + this.gender);
			httpParams.append("&role=" + this.role);
			httpParams.append("&grade_change_time=" + this.grade_change_time);
			httpParams.append("&video_gradeid=" + TextUtil.encode(this.video_gradeid));
			httpParams.append("&video_subjectid=" + TextUtil.encode(this.video_subjectid));
			httpParams.append("&moduleid=" + TextUtil.encode(this.moduleid));
			httpParams.append("&productid=" + TextUtil.encode(this.productid));
			httpParams.append("&singlequerysource=" + TextUtil.encode(this.singlequerysource));
			httpParams.append("&rolesmap=" + TextUtil.encode(this.rolesmap));
			httpParams.append("&sid=" + TextUtil.encode(this.sid));
			httpParams.append("&wholequerytype=" + TextUtil.encode(this.wholequerytype));
			httpParams.append("&moreresultindex=" + TextUtil.encode(this.moreresultindex));
			httpParams.append("&zb_entry=" + this.zb_entry);
			httpParams.append("&classing_entry=" + this.classing_entry);
			httpParams.append("&courseid=" + TextUtil.encode(this.courseid));
			httpParams.append("&lessonid=" + TextUtil.encode(this.lessonid));
			httpParams.append("&subjectid=" + TextUtil.encode(this.subjectid));
			httpParams.append("&match_subjectid=" + TextUtil.encode(this.match_subjectid));
			httpParams.append("&activityid=" + TextUtil.encode(this.activityid));
			httpParams.append("&cubeSessionId=" + TextUtil.encode(this.cubeSessionId));
			httpParams.append("&cubeBusinessType=" + TextUtil.encode(this.cubeBusinessType));
			httpParams.append("&cubePvid=" + TextUtil.encode(this.cubePvid));
			httpParams.append("&roomid=" + TextUtil.encode(this.roomid));
			httpParams.append("&enroll_year=" + this.enroll_year);
			httpParams.append("&edu_system=" + TextUtil.encode(this.edu_system));
			httpParams.append("&school_area=" + TextUtil.encode(this.school_area));
			httpParams.append("&zybtest_group_id=" + TextUtil.encode(this.zybtest_group_id));
			httpParams.append("&cuid_grade_change_time=" + this.cuid_grade_change_time);
			httpParams.append("&before_gradeid=" + this.before_gradeid);
			httpParams.append("&app_install_time=" + this.app_install_time);
			httpParams.append("&prepsid=" + TextUtil.encode(this.prepsid));
			httpParams.append("&dyTplSdkVer=" + this.dyTplSdkVer);
			// The returned text is the ServiceFacade.encrypt result for the pid adx followed by
			// the path and query, so the path does not start the string and a parser must first
			// skip that prefix.
			return ServiceFacade.encrypt(__pid) + httpParams.toString();
		}
	}

}
