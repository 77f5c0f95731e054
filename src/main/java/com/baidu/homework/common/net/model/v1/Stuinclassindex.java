/*
 * Defines the home-page index call, which sends no parameters. Input is built by buildInput with
 * no arguments, getParams returns an empty map, and toString returns just the host, the path and a
 * trailing "?". The outer class is the result: class settings, a week course list, dates held as
 * strings, a task count, sale and theme blocks, a course list, app update items and user-profile
 * ints. Lists and nested objects are created up front. Input's methods first defer to a Robust
 * patch that reports isSupported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.GuideCourse;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.WeekCourseListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stuinclassindex implements Serializable {

    /**
    * 首页快速入口，搜索小把手数据
    * 
    */
    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/index";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only the routing fields are set; this request has no data fields of its own.
         */
        private Input() {
            __aClass = Stuinclassindex.class;
            __url = URL;
            __method = 1;
        }

        public static Input buildInput() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], null, _patch, true, 7775, new Class[0], Input.class);
            if (_proxy.isSupported) {
                return (Input) _proxy.result;
            }
            return new Input();
        }


        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7773, new Class[0], Map.class);
            if (_proxy.isSupported) {
                return (Map<String, Object>) _proxy.result;
            }
            // A new empty HashMap on each call, so a caller that adds to it changes no other
            // request.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        @Override
        public String toString() {
            ChangeQuickRedirect _patch = changeQuickRedirect;
            PatchProxyResult _proxy = PatchProxy.proxy(new Object[0], this, _patch, false, 7774, new Class[0], String.class);
            if (_proxy.isSupported) {
                return (String) _proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // The result is getHost5() + /stuinclass/na/course/index?, with nothing after the "?".
            sb.append(ApiHost.getHost5());
            sb.append(URL);
            sb.append("?");
            return sb.toString();
        }
    }

    /**
     * Mix of int switches and URL strings; credits is an int count defaulting to 0.
     */
    public static class ClassConf implements Serializable {
        // [课堂大厅商城入口是否展示]
        public int showCredits = 0;
        // [课堂积分]
        public int credits = 0;
        // [老师传话开关]
        public int showIm = 0;
        // [是否显示积分]
        public int showCreditSore = 0;
        // [展示老师传话 0关闭 1打开]
        public int showTeacherTalk = 0;
        // [成长金商城]
        public String scoreShopUrl = "";
        // [成长金商城规则]
        public String scoreShopRuleUrl = "";
        // [老师传话]
        public String teacherTalkUrl = "";
    }

    public static class SellInfo implements Serializable {
        // [图片链接]
        public String imgUrl = "";
        // [图片链接]
        public String imgUrlIpad = "";
        // [跳转链接]
        public String jumpUrl = "";
    }

    public static class Theme implements Serializable {
        // [课程状态 文字颜色]
        public String courseStatusColor = "";
        // [日期颜色]
        public String dateColor = "";
        // [日期颜色]
        public String dateSelectedColor = "";
        // [日期icon]
        public String dateSelectedUrl = "";
        // [皮肤图片]
        public String url = "";
    }

    /**
     * needUpdate and taskId are ints here, so they are compared with numbers such as 1, not with
     * strings.
     */
    public static class AppUpdateInfoItem implements Serializable {
        // [位置]
        public String updatePosition = "";
        // [是否升级  1有升级信息 0无升级]
        public int needUpdate = 0;
        // [标题]
        public String updateTitle = "";
        // [升级描述]
        public String updateDesc = "";
        // [升级地址]
        public String updateUrl = "";
        // [升级文件名称]
        public int taskId = 0;
    }

    // [课堂配置]
    public ClassConf classConf = new ClassConf();

    // [课程列表]
    public List<WeekCourseListItem> weekCourseList = new ArrayList<WeekCourseListItem>();

    // [课程日期列表]
    public String dateList = "";

    // [课程日期]
    public String pointDate = "";

    // [当前日期]
    public String todayDate = "";

    // [待办任务数字]
    public int taskNum = 0;

    // [真人答疑介绍页跳转链接]
    public String questionUrl = "";

    // [图片链接]
    public String url = "";

    // [售卖开关]
    public int sellSwich = 0;

    // [售卖数据]
    public SellInfo sellInfo = new SellInfo();

    // [皮肤]
    public Theme theme = new Theme();

    /**
     * Fully qualified type from the common package, created with the result so it is non-null on a
     * fresh object.
     */
    public com.baidu.homework.common.net.model.v1.common.MyCourseList myCourseList = new com.baidu.homework.common.net.model.v1.common.MyCourseList();

    // [Apk更新相关信息(含公告、紧急任务、自动更新)]
    public List<AppUpdateInfoItem> appUpdateInfo = new ArrayList<AppUpdateInfoItem>();

    // [向左展示条目]
    public int leftMore = 0;

    // [向右展示条目]
    public int rightMore = 0;

    // [用户画像数据]
    public int usersource_type = 0;

    // [用户画像数据]
    public int user_type = 0;

    /**
     * Another common-package type, also created up front.
     */
    public GuideCourse guideCourse = new GuideCourse();
}
