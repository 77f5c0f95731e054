package com.baidu.media;

/**
 * One row of the privacy permission settings page: the permission's title, the text saying what
 * it is used for, and whether it is granted now.
 */
public class PrivacyItem {
    public String title;
    public boolean enabled;
    private CharSequence content;

    public PrivacyItem(String title, CharSequence content, boolean enabled) {
        this.title = title;
        this.content = content;
        this.enabled = enabled;
    }

    public CharSequence getContent() {
        return content;
    }
}
