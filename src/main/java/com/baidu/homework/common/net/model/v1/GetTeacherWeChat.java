/*
 * Holds a teacher's contact card for a course. It covers the avatar, name, description, QR image
 * address, mini-program launch data, type and account number, plus a nested introduction block
 * with service items and the popup settings. Most strings start empty and nested objects are
 * pre-created, but popTips has no initialiser and so starts as null, while hasAssistant and
 * wxDialogType start at 0. The nested Input, obtained only via buildInput, sends one courseId as a
 * map entry and as a host5 query URL. Each Input method returns a PatchProxy result in place of
 * its body when supported.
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
 *  获取讲师微信
 */
public class GetTeacherWeChat implements Serializable {
    /**
     * 讲师头像
     */
		public String avatar = "";
    /**
     * 老师昵称
     */
		public String teacherName = "";
    /**
     * 讲师微信文案
     */
		public String teacherWxDesc = "";
    /**
     * 讲师微信二维码图片地址url
     */
		public String teacherWxImage = "";
    /**
     * 小程序appId
     */
		public String appId = "";
    /**
     * 小程序原始id
     */
		public String userName = "";
    /**
     * 小程序拉起路径
     */
		public String path = "";
    /**
     * 讲师类型
     */
		public int type = 0;
    /**
     * 微信号
     */
		public String wxNum = "";
    /**
     * 讲师介绍
     */
		public MaterialInfo materialInfo = new MaterialInfo();
    /**
     * 是否有学习助理
     */
		public int hasAssistant;
    /**
     * 微信弹窗样式
     */
		public int wxDialogType;
    /**
     * 弹窗提示文案
     */
		public String popTips;

    /**
     * Pre-created in the parent, so materialInfo and its groupServiceList both start non-null, and
     * the list starts empty.
     */
    public static class MaterialInfo implements Serializable {
        /**
         * 老师标签
         */
		public String teacherTagName = "";
        /**
         * 老师简介
         */
		public String groupDesc = "";
        /**
         * 群服务项列表
         */
		public List<GroupServiceListItem> groupServiceList = new ArrayList<GroupServiceListItem>();

        public static class GroupServiceListItem implements Serializable {
            /**
             * 群服务项id
             */
			public long id = 0;
            /**
             * 群服务项名称
             */
			public String groupServiceName = "";
            /**
             * 图标
             */
			public String iconUrl = "";
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/getteacherwechat";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        private Input(long courseId) {
            __aClass = GetTeacherWeChat.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect,true,7117, new Class[]{Long.TYPE}, Input.class);
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7115, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // A single entry whose key matches the courseId name written by toString.
            HashMap hashMap = new HashMap();
            hashMap.put("courseId", Long.valueOf(this.courseId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7116, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // For course 99 the path becomes /stuinclass/na/course/getteacherwechat?&courseId=99
            // after the host5 prefix.
            return ApiHost.getHost5() + URL + "?&courseId=" + this.courseId;
        }
    }
}
