package com.baidu.media;

/**
 * One channel of the share panel (QQ, WeChat, copy link...): its id, icon drawable and label.
 * setTitle/setIconResId are the same fields as setName/setIcon.
 */
public class ShareItem {
    private int id;
    private int icon;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Drawable resource id of the icon. */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconResId(int iconResId) {
        this.icon = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.name = title;
    }
}
