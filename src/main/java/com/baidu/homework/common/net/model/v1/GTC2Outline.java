/*
 * Holds the outline page reply: a score entry, timetable and local-video jump targets, filter
 * lists, a tab list, an old-outline flag and a paging token. All of these are initialised to empty
 * objects, empty lists, empty strings or zero, so none of the defaults is null. The nested Input
 * builds a parameterless request to /teachclass/index/outline, with a host prefix taken from
 * ApiHost.encrypt applied to __pid. Tab items sort so that those with a larger isDefault come
 * first. Every method that reads a changeQuickRedirect consults PatchProxy first and returns its
 * result when supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取大纲页数据
 */
public class GTC2Outline implements Serializable {
    /**
     * ol分数信息
     */
	public OlScoreInfo olScoreInfo = new OlScoreInfo();
    /**
     * 跳转信息
     */
	public OlJumpInfo olJumpInfo = new OlJumpInfo();
    /**
     * 筛选项列表
     */
	public List<OlSelectListItem> olSelectList = new ArrayList<OlSelectListItem>();
    /**
     * 列表
     */
	public List<OlTabListItem> olTabList = new ArrayList<OlTabListItem>();
    /**
     * 是否使用老大纲
     */
	public long isUseOldOutline = 0;
    /**
     * 上次分页游标
     */
	public String lastToken = "";

    public static class OlScoreInfo implements Serializable {
        /**
         * 是否显示入口
         */
		public long show = 0;
        /**
         * 文字
         */
		public String text = "";
        /**
         * icon地址
         */
		public String icon = "";
        /**
         * 跳转地址
         */
		public String url = "";
    }

    public static class OlJumpInfo implements Serializable {
        /**
         * 看课表跳转信息
         */
		public OlJumpDetail olTimetable = new OlJumpDetail();
        /**
         * 观看视频页跳转数据
         */
		public OlJumpDetail olLocalVideo = new OlJumpDetail();
    }

    /**
     * Implements raw Comparable, so a sort calls compareTo(Object), which then delegates to the
     * typed overload below.
     */
    public static class OlTabListItem implements Serializable, Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 是否为默认tab单元
         */
		public long isDefault = 0;
        /**
         * tab单元名称
         */
		public String name = "";
        /**
         * 课程类型ID组
         */
		public List<Integer> nCourseTypes = new ArrayList<Integer>();
        /**
         * 专区ID列表
         */
		public List<Long> olImpAreaIdList = new ArrayList<Long>();

        @Override
        public int compareTo(Object obj) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7098, new Class[]{Object.class}, int.class);
            if (patchProxyResult.isSupported) {
                return (Integer) patchProxyResult.result;
            }
            // The cast throws ClassCastException when obj is not an OlTabListItem. A null obj
            // passes the cast and then fails with NullPointerException inside the typed overload.
            return compareTo((OlTabListItem) obj);
        }

        // 默认tab排在前面
        public int compareTo(OlTabListItem item) {
            // Orders by isDefault, largest first. With this=1 and item=0 the result is -1, so the
            // default tab goes ahead. Equal flags return 0, and a stable sort then keeps their
            // original order.
            if (this.isDefault > item.isDefault) {
                return -1;
            }
            return this.isDefault == item.isDefault ? 0 : 1;
        }
    }

    public static class OlSelectListItem implements Serializable {
        /**
         * 下拉浮层选项名
         */
		public String selectName = "";
        /**
         * 下拉框组件名称
         */
		public String showName = "";
        /**
         * 筛选项选项列表
         */
		public List<OptionListItem> optionList = new ArrayList<OptionListItem>();

        public static class OptionListItem implements Serializable {
            /**
             * 选项值
             */
			public long value = 0;
            /**
             * 下拉选项
             */
			public String showName = "";
        }
    }

    public static class OlJumpDetail implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 跳转URL
         */
		public String url = "";
        /**
         * 1-隐藏
         */
		public int isHide = 0;

        /**
         * True only for exactly 1; 0, 2 or any other value counts as not hidden.
         */
        public boolean isHide() {
            return this.isHide == 1;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/teachclass/index/outline";
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean reqOnlyData = false;

        /**
         * Sets __pid to an empty string, which toString passes to ApiHost.encrypt to obtain the
         * host prefix.
         */
        private Input() {
            __aClass = GTC2Outline.class;
            __url = URL;
            __pid = "";
            __method = 0;
        }

        public static Input buildInput(){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true,7097, new Class[0], Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // Always an empty map unless the proxy supplies one.
            HashMap hashMap = new HashMap();
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // The URL ends in '?' with no query string because the request has no parameters.
            return ApiHost.encrypt(this.__pid) + URL + "?";
        }
    }
}
