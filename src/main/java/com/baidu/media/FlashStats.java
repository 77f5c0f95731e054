/*
 * Seven public static NamedValue statistics items for splash-screen events. Each pairs a readable
 * label with an event code, covering page load and real display, click, skip-button display, click
 * and auto-skip, and request timeout.
 */
package com.baidu.media;

public class FlashStats {

    public static NamedValue STAT_ITEM_1 = new NamedValue("星光_APP_直播课app闪屏_闪屏页面加载展现", "YK_N326_1_1");
    public static NamedValue STAT_ITEM_2 = new NamedValue("星光_APP_直播课app闪屏_闪屏页面_真实展现", "YK_N326_1_3");
    public static NamedValue STAT_ITEM_3 = new NamedValue("星光_APP_直播课app闪屏_闪屏页面_点击", "YK_N326_1_2");
    public static NamedValue STAT_ITEM_4 = new NamedValue("星光_APP_直播课app闪屏_跳过按钮_展现", "YK_N326_2_1");
    public static NamedValue STAT_ITEM_5 = new NamedValue("星光_APP_直播课app闪屏_跳过按钮_点击", "YK_N326_2_2");
    public static NamedValue STAT_ITEM_6 = new NamedValue("星光_APP_直播课app闪屏_跳过按钮_自动跳过", "YK_N326_2_5");
    public static NamedValue STAT_ITEM_7 = new NamedValue("星光_APP_直播课app闪屏_请求超时失败_展现", "YK_N326_3_1");
}
