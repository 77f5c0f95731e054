package com.baidu.media;

/**
 * One row of the "me" page menu list: an icon and title with optional subtitle, tips, status texts,
 * badge/dot/new markers and a thumbnail; or a section divider between groups of rows.
 */
public class MenuItem2 {
    public int iconResId;
    public String title;
    public String subTitle;
    public String iconUrl;
    public String tips;
    public String redPoint;
    public String status;
    public String detail;
    public String extra;
    public String thumbnailUrl;
    public boolean showBadge;
    public boolean showDot;
    public boolean showNew;
    public boolean highlighted;
    public boolean checked;
    /** A divider row between sections (view type 1 of the adapter). */
    public boolean isSectionHeader;

    public static MenuItem2 create(int iconResId, String title) {
        MenuItem2 item = new MenuItem2();
        item.iconResId = iconResId;
        item.title = title;
        return item;
    }

    public static MenuItem2 divider() {
        MenuItem2 item = new MenuItem2();
        item.isSectionHeader = true;
        return item;
    }
}
