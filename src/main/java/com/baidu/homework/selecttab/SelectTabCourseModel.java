/*
 * Holds plain data for course tabs: a shared label constant and a mutable tab item with a title, a
 * selection flag, a subtitle, a badge and a tip.
 */
package com.baidu.homework.selecttab;

public class SelectTabCourseModel {
    public static final String SCORE_SHOP = "学分";

    public static class CourseTabItem {

        public String title;
        public boolean selected;
        public String subtitle;
        public String badge;
        public String tip;

        /**
         * Arguments are stored as given, with no copying or null checks.
         */
        public CourseTabItem(String title, boolean selected, String subTitle, String badge, String tip) {
            this.title = title;
            this.selected = selected;
            this.subtitle = subTitle;
            this.badge = badge;
            this.tip = tip;
        }
    }
}
