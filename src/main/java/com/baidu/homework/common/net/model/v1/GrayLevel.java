/*
 * Requests the graylevel endpoint for a grade and holds the reply: a user center link, a discovery
 * page and its tabs, and a list of switches. Of the two buildInput overloads, the no-argument one
 * reads the saved grade id from GradePreferences when it runs, and the other takes a grade string
 * from the caller. getParams and toString both send only grade. The outer class and UserCenter
 * each have their own changeQuickRedirect, so their toString methods can be patched as well.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.media.GradePreferences;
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

public class GrayLevel implements Serializable {
    // region- input

    public static class Input extends InputBase {
        /**
         * Takes the grade string as given, whether null, empty or not numeric.
         */
        private Input(String grade) {
            this.__aClass = GrayLevel.class;
            this.__url = URL;
            this.__method = 1;

            this.grade = grade;
        }

        public static final String URL = "/stucenter/na/user/graylevel";
        // Robust hot-fix redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        public String grade;

        /**
         * Reads GradePreferences.getGradeId once and stores it as decimal text, so a grade id of 4
         * becomes "4". A later change to the preference does not affect an Input that already
         * exists.
         */
        private Input() {
            this.__aClass = GrayLevel.class;
            this.__url = URL;
            this.__method = 1;

            this.grade = String.valueOf(GradePreferences.getGradeId());
        }

        /**
         * This overload has no arguments, so both arrays are empty; without a patch it falls back
         * to the preference-reading constructor.
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7214,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // grade is sent as a string, not an int, unlike in the other requests.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("grade", grade);

            return mapParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7213,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // grade is encoded because it is held as a string.
            return ApiHost.getHost5()
                    + "/stucenter/na/user/graylevel?&grade="
                    + TextUtil.encode(this.grade);
        }

        /**
         * Its patch check lists a String parameter, which keeps it apart from the no-argument
         * overload.
         */
        public static Input buildInput(String grade) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{grade}, null, changeQuickRedirect, true, 7215,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade);
        }

    }

    // endregion

    // region- output

    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These objects and lists start non-null. isDiscoveryShowTab has no initializer and so
     * defaults to 0.
     */
    public UserCenter userCenter = new UserCenter();
    public DiscoveryPage discoveryPage = new DiscoveryPage();
    public int isDiscoveryShowTab;
    public DiscoveryInfo discoveryInfo = new DiscoveryInfo();
    public List<SwitchesItem> switchList = new ArrayList<>();

    /**
     * Reports only userCenter, through UserCenter.toString; the discovery fields and switchList
     * are left out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "GrayLevel{" +
                "userCenter=" + userCenter +
                '}';
    }

    public static class UserCenter implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String h5url = "";

        @Override
        public String toString() {
            // Uses UserCenter's own redirect field, not the outer class's.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "UserCenter{" +
                    "h5url=" + h5url +
                    '}';
        }
    }

    public static class DiscoveryPage implements Serializable {
        public String discoveryPageUrl = "";
    }

    public static class DiscoveryInfo implements Serializable {
        public List<SubDiscover> tabList = new ArrayList<>();
    }

    /**
     * name and pageUrl have no initializers, so unlike most fields here they stay null until set.
     */
    public static class SubDiscover implements Serializable {
        public String name;
        public String pageUrl;
    }

    /**
     * flag defaults to an empty string, and fSync and sw are independent int flags that both
     * default to 0.
     */
    public static class SwitchesItem implements Serializable {
        /**
         * 功能名称
         */
        public String flag = "";
        /**
         * 服务端需要的开关
         */
        public int fSync = 0;
        /**
         * 端上需要的开关
         */
        public int sw = 0;
    }

    // endregion
}
