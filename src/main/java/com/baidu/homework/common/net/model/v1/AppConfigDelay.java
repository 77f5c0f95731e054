/*
 * Defines the request and reply model for one configuration call. The nested Input gathers skin
 * version, phone and screen type, user type, grade and skin. It exposes them either as a parameter
 * map from getParams or as a path-plus-query string from toString. Callers can get an Input only
 * through the two static builders, because the constructor is private. The outer class holds the
 * reply, a tree of Serializable holders whose fields start as empty strings, zeros and empty
 * lists. Every public method first offers its call to PatchProxy and runs its own body only when
 * the proxy result is not supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfigDelay implements Serializable{
	/**
	 * Request half of the model. The constructor fills the inherited InputBase fields, and each
	 * query parameter is a public field, so getParams and toString must both be updated whenever a
	 * field is added.
	 */
	public static class Input extends InputBase{

		public static final String URL = "/napi/stat/appconfigdelay";

		/**
		 * Read by PatchProxy in every method of Input; nothing in this class assigns it.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		public int skinNaVersion;
		public String phoneType;
		public String screenType;
		public long userType;
		public int grade;
		public String skin;

		/**
		 * The arguments are boxed into an Object array while the Class array keeps the primitive
		 * types, so both arrays must change together if a parameter is added. The null receiver
		 * and the true flag mark the call as static.
		 */
		public static Input buildInput(int skinNaVersion, String phoneType, String screenType, long userType, int grade, String skin){
			// hot-patch hook: a loaded patch may supply the result instead
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(skinNaVersion), phoneType, screenType, new Long(userType), new Integer(grade), skin}, null, changeQuickRedirect, true, 6822, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, String.class},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(skinNaVersion, phoneType, screenType, userType, grade, skin);
		}

		/**
		 * Builds exactly the same Input as buildInput from the same six arguments; the two differ
		 * only in the number handed to PatchProxy, so a patch can replace one without the other.
		 */
		public static Input buildWebSocketInput(int skinNaVersion, String phoneType, String screenType, long userType, int grade, String skin){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(skinNaVersion), phoneType, screenType, new Long(userType), new Integer(grade), skin}, null, changeQuickRedirect, true, 6823, new Class[]{Integer.TYPE, String.class, String.class, Long.TYPE, Integer.TYPE, String.class},Input.class);
			if (proxyResult.isSupported) {
				return (Input) proxyResult.result;
			}
			return new Input(skinNaVersion, phoneType, screenType, userType, grade, skin);
		}

		/**
		 * Private, so instances come only from the builders; toString later passes the __pid set
		 * here to ServiceFacade.encrypt to start its string.
		 */
		private Input(int skinNaVersion, String phoneType, String screenType, long userType, int grade, String skin){
			__aClass = AppConfigDelay.class;
			__url = URL;
			__pid = "napi";
			__method = 1;
			this.skinNaVersion = skinNaVersion;
			this.phoneType = phoneType;
			this.screenType = screenType;
			this.userType = userType;
			this.grade = grade;
			this.skin = skin;
		}


		/**
		 * Returns a new HashMap on every call, so callers may change it without touching this
		 * Input. The int and long fields are autoboxed to Integer and Long, and a null string
		 * field is stored as a null value rather than left out.
		 */
		@Override
		public Map<String, Object> getParams(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6820, new Class[]{},Map.class);
			if (proxyResult.isSupported) {
				return (Map<String, Object>) proxyResult.result;
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("skinNaVersion", skinNaVersion);
			map.put("phoneType", phoneType);
			map.put("screenType", screenType);
			map.put("userType", userType);
			map.put("grade", grade);
			map.put("skin", skin);
			return map;
		}

		/**
		 * Starts with ServiceFacade.encrypt(__pid), then the URL and query. String fields go
		 * through TextUtil.encode while numbers are appended as they are, and even the first pair
		 * starts with '&', so skinNaVersion 3 and grade 5 give
		 * ...appconfigdelay?&skinNaVersion=3&phoneType=...&grade=5&skin=...
		 */
		@Override
		public String toString(){
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6821, new Class[]{},String.class);
			if (proxyResult.isSupported) {
				return (String) proxyResult.result;
			}

			StringBuilder sb = new StringBuilder();
			sb.append(ServiceFacade.encrypt(__pid));
			sb.append(__url).append("?").append("&skinNaVersion=").append(skinNaVersion).append("&phoneType=").append(TextUtil.encode(phoneType)).append("&screenType=").append(TextUtil.encode(screenType)).append("&userType=").append(userType).append("&grade=").append(grade).append("&skin=").append(TextUtil.encode(skin));
			return sb.toString();
		}

	}

	/**
	 * Each reply holder implements Serializable because serializing an AppConfigDelay requires
	 * every object it reaches to be serializable too.
	 */
	public static class GameConfig implements Serializable{
		public long timestamp = 0; 
		public String subTitle = "";
		public String title = "";
	}

	public static class WeikeConfig implements Serializable{
		public long updateTime = 0; 
	}

	public static class HttpsConfig implements Serializable{
		/**
		 * Both lists start empty rather than null.
		 */
		public List<String> subDomains = new java.util.ArrayList<String>();
		public List<String> domains = new java.util.ArrayList<String>();
	}

	public static class TurnoffDownload implements Serializable{
		public String picUrl = "";
		public long startTime = 0; 
		public long stopTime = 0; 
		public String linkUrl = "";
		public int bid = 0; 
		public int btype = 0; 
	}

	public static class AdPicSearchResultItem implements Serializable{
		public String picUrl = "";
		public String linkUrl = "";
		public long stopTime = 0; 
		public int gradeId = 0; 
		public int bid = 0; 
	}

	public static class BoxBanner implements Serializable{
		public String picUrl = "";
		public String linkUrl = "";
		public int bid = 0; 
		public int btype = 0; 
		public String text = "";
		public String subText = "";
	}

	public static class SkinBanner implements Serializable{
		public String picUrl = "";
		public String linkUrl = "";
		public int bid = 0; 
		public int btype = 0; 
	}

	public static class BlackBoard implements Serializable{
		public long updateTime = 0; 
		public String url = "";
	}

	public static class StudyBug implements Serializable{
		public String url = "";
		public int isShow = 0; 
	}

	public static class SkinNewArrival implements Serializable{
		public long newMtime = 0; 
	}

	public static class SkinFestivalItem implements Serializable{
		public String downloadUrl = "";
		public String themeId = "";
		public String themeName = "";
		public int skinVersion = 0; 
		public String md5 = "";
		public long startTime = 0; 
		public long stopTime = 0; 
	}

	public static class SwitchesItem implements Serializable{
		public String flag = "";
		public int fSync = 0; 
		public int sw = 0; 
	}

	public static class ChargeService implements Serializable{
		public long lastCouponTime = 0; 
	}

	public static class ClassicalChinese implements Serializable{
		public long updateTime = 0; 
	}

	public static class UrlmonitorItem implements Serializable{
		public int denominator = 0; 
		public int numerator = 0; 
		public String url = "";
	}
	
	public static class MidTextAd implements Serializable{
		public String text = "";
		public String url = "";
		public int btype = 0; 
		public int bid = 0; 
	}

	//game config
	public GameConfig gameConfig = new GameConfig();
	/**
	 * Every reply member is created at declaration, so a freshly constructed AppConfigDelay has no
	 * null object or list fields.
	 */
	public WeikeConfig weikeConfig = new WeikeConfig();
	public HttpsConfig httpsConfig = new HttpsConfig();
	public TurnoffDownload turnoffDownload = new TurnoffDownload();
	public List<AdPicSearchResultItem> adPicSearchResult = new java.util.ArrayList<AdPicSearchResultItem>();
	//box banner
	public BoxBanner boxBanner = new BoxBanner();
	//skin banner
	public SkinBanner skinBanner = new SkinBanner();
	// blackboard
	public BlackBoard blackBoard = new BlackBoard();
	public List<String> blackList = new java.util.ArrayList<String>();
	public StudyBug studyBug = new StudyBug();
	public SkinNewArrival skinNewArrival = new SkinNewArrival();
	public List<SkinFestivalItem> skinFestival = new java.util.ArrayList<SkinFestivalItem>();
	public List<SwitchesItem> switches = new java.util.ArrayList<SwitchesItem>();
	public ChargeService chargeService = new ChargeService();
	public ClassicalChinese classicalChinese = new ClassicalChinese();
	//URL monitor
	public List<UrlmonitorItem> urlmonitor = new java.util.ArrayList<UrlmonitorItem>();
	public MidTextAd midTextAd = new MidTextAd();

}
