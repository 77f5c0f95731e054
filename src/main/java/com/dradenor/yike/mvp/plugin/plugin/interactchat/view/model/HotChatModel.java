/*
 * Holds one hot word: its text and two color values, each a String with a getter and a setter. No
 * method parses or validates the colors, and every field stays null until its setter is called.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 热词的Model
 */
public class HotChatModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 热词文本
     */
    private String hotText;

    /**
     * 热词颜色
     */
    private String hotColor;

    /**
     * 热词内部颜色
     */
    private String hotInnerColor;

    public String getHotColor() {
        return hotColor;
    }

    public String getHotInnerColor() {
        return hotInnerColor;
    }

    public String getHotText() {
        return hotText;
    }


    /**
     * Stores the value as given, null included.
     */
    public void setHotColor(String hotColor) {
        this.hotColor = hotColor;
    }

    public void setHotInnerColor(String hotInnerColor) {
        this.hotInnerColor = hotInnerColor;
    }

    public void setHotText(String hotText) {
        this.hotText = hotText;
    }
}
