/*
 * Models the index advertisement reply and its request. The reply holds two Ad slots, popUpAdInfo
 * and discoveryBubbleAdInfo, which start with empty strings, zeroed ints, handlescheme 1 and empty
 * lists, so absent data reads as empty rather than null. Input is made through one of two
 * buildInput overloads and keeps the caller's grade, user flags, optional clickType and oaid.
 * getParams and toString then add values read at call time from the app version, the location
 * service, the grade service and stored preferences, so two calls on one Input can differ.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ApiHost;
import com.baidu.media.ServiceLocator2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.IGetImpNetParamsService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAd implements Serializable {

    /**
     * Maps string codes to ints from -1 to 11. The keys "16" and "21" both map to 5, so the
     * mapping cannot be inverted uniquely.
     */
    private static final Map<String, Integer> clzYear;

    static {
        clzYear = new HashMap<String, Integer>();
        clzYear.put("62", -1);
        clzYear.put("11", 0); // 0 = 零年级
        clzYear.put("12", 1); // 1 = 一年级
        clzYear.put("13", 2);
        clzYear.put("14", 3);
        clzYear.put("15", 4);
        clzYear.put("16", 5);
        clzYear.put("21", 5);
        clzYear.put("2", 6);
        clzYear.put("3", 7); // 3 = 初一
        clzYear.put("4", 8);
        clzYear.put("5", 9);
        clzYear.put("6", 10);
        clzYear.put("7", 11);
    }

    public Ad popUpAdInfo = new Ad();
    public Ad discoveryBubbleAdInfo = new Ad();

    public static class Ad implements Serializable {
        public String adUrl = "";
        public String adImg = "";
        public String img = "";
        public String adTitle = "";
        public String adtitle = "";
        public int tagId = 0;
        public int blockId = 0;
        public String lastfrom = "";
        public String fr = "";
        public int urlType = 0;
        public int adMaxNum = 0;
        /**
         * Unlike the other ints, which default to 0, handlescheme defaults to 1.
         */
        public int handlescheme = 1;
        public List<String> thirdclickurl = new ArrayList<>();
        public List<String> rdposturl = new ArrayList<>();
        public List<String> ctposturl = new ArrayList<>();
        public List<String> rqposturl = new ArrayList<>();
        public List<String> thirdadurl = new ArrayList<>();
        //三方广告参数
        public String projectName = "";
        public String pvid = "";
        public String ykFrom = "";
        public int ahjsonmoduleid = 0;
        public String rowclick = "";
        public String columnclick = "";
        public String ordered = "";
        public String skuprice = "";
        public String skuid = "";
        public String salechannel = "";
        /**
         * PureImg is also created eagerly and holds its own URL, image, title and id fields,
         * separate from the outer Ad values.
         */
        public PureImg pureImg = new PureImg();

        public static class PureImg implements Serializable {
            public String adUrl = "";
            public String adImg = "";
            public String adTitle = "";
            public int tagId = 0;
            public int blockId = 0;
            public int urlType = 0;
        }
    }

    public static class Input extends InputBase {

        public int grade;
        public int isRegisterUser;
        public int registerUser;
        public int firstUser;
        public int clickType;
        public String oaid;

        /**
         * Note the argument order: registerUser comes before isRegisterUser. firstUser is set from
         * isRegisterUser, and clickType stays at 0. Example: buildInput(3, 1, 0, oaid) gives
         * registerUser 1, isRegisterUser 0 and firstUser 0.
         */
        private Input(int grade, int registerUser, int isRegisterUser,String oaid) {
            this.__aClass = IndexAd.class;
            this.__url = URL;
            this.__method = 0;
            this.grade = grade;
            this.isRegisterUser = isRegisterUser;
            this.registerUser = registerUser;
            this.firstUser = isRegisterUser;
            this.oaid = oaid;
        }

        /**
         * Four-argument factory for requests with no clickType. It goes through the patch hook
         * with id 7291 before falling back to the private constructor.
         */
        public static Input buildInput(int grade, int registerUser, int isRegisterUser, String oaid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(registerUser), new Integer(isRegisterUser),oaid}, null, changeQuickRedirect, true, 7291, new Class[]{int.class, int.class, int.class,String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(grade, registerUser, isRegisterUser,oaid);
        }

        public static final String URL = "/medusa/index/indexadv5";

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7289, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // The map holds the caller's grade and user flags, the fixed pm "2", and oaid
            // unencoded under cksg2. clickType is not put here, although toString writes it. A
            // HashMap keeps no key order.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("grade", this.grade);
            map.put("isRegisterUser", this.isRegisterUser);
            map.put("registerUser", this.registerUser);
            map.put("firstUser", this.firstUser);
            map.put("pm", "2");
            // From here on, each value is looked up afresh on every call rather than stored in the
            // Input.
            map.put("v", BaseAppManager.getVersionName());
            // gps_city comes from the common parameter map of the located IGetImpNetParamsService.
            // If that map has no such key, get returns null and a null value is stored, which
            // HashMap accepts.
            map.put("gps_city", ServiceLocator2.getInstance().getService(IGetImpNetParamsService.class).getCommonParams().get("gps_city"));
            map.put("gradeid", ServiceProvider.get(GradeService.class).getGradeId());
            map.put("cksg2",oaid);
            // These three entries are preference reads for the school city id, the educational
            // system and the last grade change time.
            map.put("school_area", PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID));
            map.put("edu_system", PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM));
            map.put("grade_change_time", PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME));
            return map;
        }

        @Override
        public String toString() {
            // In toString, oaid goes through TextUtil.encode before it is appended, whereas
            // getParams passes it unencoded. Every other value is concatenated as its String form,
            // so a null becomes the text null.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7290, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // For grade 3, registerUser 1, isRegisterUser 0 from the four-argument builder, this
            // starts host +
            // "/medusa/index/indexadv5?&grade=3&isRegisterUser=0&registerUser=1&firstUser=0&pm=2&clickType=0".
            // The live version, location, preference values and encoded oaid follow.
            return ApiHost.getHost5() + URL + "?" + "&grade=" + this.grade +
                    "&isRegisterUser=" + this.isRegisterUser +
                    "&registerUser=" + this.registerUser +
                    "&firstUser=" + this.firstUser +
                    "&pm=" + "2" +
                    "&clickType=" + this.clickType +
                    "&v=" + BaseAppManager.getVersionName() +
                    "&gps_city=" + ServiceLocator2.getInstance().getService(IGetImpNetParamsService.class).getCommonParams().get("gps_city")+
            "&gradeid=" + ServiceProvider.get(GradeService.class).getGradeId() +
                    "&school_area=" + PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID) +
                    "&edu_system=" + PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM) +
                    "&grade_change_time=" + PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME) +
                    "&cksg2=" + TextUtil.encode(oaid);
        }

        /**
         * Five-argument factory that also records clickType, with patch id 7292. Its arguments
         * match the four-argument factory, with clickType inserted before oaid.
         */
        public static Input buildInput(int grade, int registerUser, int isRegisterUser, int clickType,String oaid) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(registerUser), new Integer(isRegisterUser), new Integer(clickType),oaid}, null, changeQuickRedirect, true, 7292, new Class[]{int.class, int.class, int.class, int.class,String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(grade, registerUser, isRegisterUser, clickType,oaid);
        }

        /**
         * Makes the same assignments as the four-argument constructor, plus clickType; firstUser
         * again mirrors isRegisterUser.
         */
        private Input(int grade, int registerUser, int isRegisterUser, int clickType,String oaid) {
            this.__aClass = IndexAd.class;
            this.__url = URL;
            this.__method = 0;
            this.grade = grade;
            this.isRegisterUser = isRegisterUser;
            this.registerUser = registerUser;
            this.firstUser = isRegisterUser;
            this.clickType = clickType;
            this.oaid =oaid;
        }
    }
}
