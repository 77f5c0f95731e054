/*
 * Holds the display settings of one plugin box as plain ints and reads them from a JSON object
 * keyed by the KEY_ constants here, the same ones H5DataBuilder writes. parseLayoutData, equals,
 * toString and the copy constructor each cover all eight fields, so a new field must be added to
 * all four.
 */
package com.syronix.plugin.model;

import org.json.JSONObject;

public class H5LayoutData {

    public static final int LIVE_AREA_LECTURE = 1;
    public static final int LIVE_AREA_DEFAULT = 0;

    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_ALIGN = "align";
    public static final String KEY_RATE = "useRate";
    /**
     * H5DataBuilder writes 30 or -30 under this key.
     */
    public static final String KEY_LEVEL = "level";

    public static final String KEY_LIVE_AREA = "liveArea";//区域:0基础区域，1讲义区域
    public static final String KEY_DISPLAY_LIVE = "displayLive";
    public static final String KEY_DISPLAY_TYPE = "displaytype";

    public int liveArea;        //直播区域：0课中基础直播，1课中讲义直播
    public int displayLive;     //是否显示直播
    public int width;           //盒子宽度
    public int height;          //盒子高度
    public int displaytype;     //显示模式
    public int align;           //对齐方式
    public int useRate;
    public int level;           //层级（正数:上层 负数:下层）

    /**
     * Every field starts at 0, matching what parseLayoutData gives for an empty or null object.
     */
    public H5LayoutData (){};

    /**
     * optInt yields 0 for any missing or unconvertible key, and a null object leaves every field
     * 0, so an absent value cannot be told apart from an explicit zero.
     */
    public static H5LayoutData parseLayoutData(JSONObject jsonObject) {
        H5LayoutData data = new H5LayoutData();
        if (jsonObject != null) {
            data.liveArea = jsonObject.optInt(KEY_LIVE_AREA);
            data.displayLive = jsonObject.optInt(KEY_DISPLAY_LIVE);
            data.displaytype = jsonObject.optInt(KEY_DISPLAY_TYPE);
            data.align = jsonObject.optInt(KEY_ALIGN);
            data.width = jsonObject.optInt(KEY_WIDTH);
            data.height = jsonObject.optInt(KEY_HEIGHT);
            data.useRate = jsonObject.optInt(KEY_RATE);
            data.level = jsonObject.optInt(KEY_LEVEL);
        }
        return data;
    }

    @Override
    public boolean equals(Object object) {
        // True only for the same runtime class with all eight ints matching, so a subclass
        // instance never equals a base instance.
        boolean result = false;
        if (this == object) {
            result = true;
        } else if (object != null && getClass() == object.getClass()) {
            H5LayoutData data = (H5LayoutData) object;
            result = liveArea == data.liveArea
                    && displayLive == data.displayLive
                    && width == data.width
                    && height == data.height
                    && displaytype == data.displaytype
                    && align == data.align
                    && useRate == data.useRate
                    && level == data.level;
        }
        return result;
    }

    @Override
    public String toString() {
        return "H5LayoutData{" +
                "liveArea=" + liveArea +
                ", displayLive=" + displayLive +
                ", width=" + width +
                ", height=" + height +
                ", displaytype=" + displaytype +
                ", align=" + align +
                ", useRate=" + useRate +
                ", level=" + level +
                '}';
    }

    /**
     * Field-by-field copy that needs a non-null source; all fields are primitives, so the copy
     * shares nothing with it.
     */
    public H5LayoutData(H5LayoutData data) {
        liveArea = data.liveArea;
        displayLive = data.displayLive;
        width = data.width;
        height = data.height;
        displaytype = data.displaytype;
        align = data.align;
        useRate = data.useRate;
        level = data.level;
    }
}
