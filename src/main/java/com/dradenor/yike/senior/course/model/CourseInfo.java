/*
 * One entry in the grouped course list: either a course row wrapping a ListItem or a group header
 * carrying courseSort and courseStatus, told apart by itemType as CourseModel sets it. Equality
 * and hashing use only listItem.courseId.
 */
package com.dradenor.yike.senior.course.model;

import com.baidu.homework.common.net.model.v1.MyCourseList;
import com.meituan.robust.ChangeQuickRedirect;

public class CourseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MyCourseList.ListItem listItem;
    public String courseSort;
    public int courseStatus;
    public int itemType;

    public CourseInfo() {
        // Header entries are built with this constructor too, so they start with a non-null
        // listItem and an empty courseSort.
        this.listItem = new MyCourseList.ListItem();
        this.courseSort = "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof CourseInfo)) {
            return false;
        }
        MyCourseList.ListItem otherItem = ((CourseInfo) obj).listItem;
        if (otherItem == null) {
            return false;
        }
        // Only courseId is compared, so itemType and courseSort play no part in equality.
        return this.listItem.courseId == otherItem.courseId;
    }

    @Override
    public int hashCode() {
        if (this.listItem == null) {
            return 0;
        }
        // Hashes the same courseId that equals compares, so equal entries share a hash.
        return Long.hashCode(this.listItem.courseId);
    }
}
