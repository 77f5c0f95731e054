/*
 * Holds the reply listing, for each user, which courses have a class-change guide and whether its
 * popup was shown. Courses sit in a HashSet, so membership depends on CourseBaseItem's equals and
 * hashCode.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 请求改签引导列表的返回结果
 *
 */
public class ChangeClassGuide implements Serializable{

    public ArrayList<UserBaseItem> userList = new ArrayList<ChangeClassGuide.UserBaseItem>();

    /**
     * 单一一门课的item
     *
     */
    public static class CourseBaseItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long courseId = -1;
        public boolean hasShowed = false;// 这门课否被展示过弹窗
        
        /**
         * Equality looks only at courseId and ignores hasShowed, so two items with courseId 5 and
         * different hasShowed are equal, and a HashSet keeps just the first one added.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            CourseBaseItem item = (CourseBaseItem) o;
            if (item.courseId == courseId) {
                return true;
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6873, new Class[0], int.class);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Hashes the id so that equal items land in the same bucket, matching equals.
            return new Long(courseId).hashCode();
        }
    }

    /**
     * 单一一个用户对应课程列表的item
     *
     */
    public static class UserBaseItem implements Serializable {
        public long uid = -1;//此用户 id
        public HashSet<CourseBaseItem> courseGuideList = new HashSet<CourseBaseItem>();
    }
}
