/*
 * Defines the string keys for ad and splash-screen statistics events. Each value is spelled
 * exactly like its constant's name. As interface fields they are implicitly public, static and
 * final, so they are compile-time constants that can serve as switch labels.
 */
package com.dradenor.imp.home.splash;

import com.baidu.homework.common.utils.INoProguard;

/**
 * Holds only constant fields and no methods.
 */
public interface StatisticsADXEvents extends INoProguard {

    /**
     * Keys from here to FEED_AD_LOADED use the ADX, SDK, SPLASH or FEED prefixes. They name single
     * events, not per-slot families.
     */
    String ADX_START_LOAD = "ADX_START_LOAD";

    String ADX_EXPOSURED_DURATION = "ADX_EXPOSURED_DURATION";

    /**
     * The _BACK suffix appears on three base events: load success, item show and item click. Each
     * _BACK key is a distinct string from its base, so the two are counted separately.
     */
    String ADX_LOAD_SUCCESS = "ADX_LOAD_SUCCESS";
    String ADX_LOAD_SUCCESS_BACK = "ADX_LOAD_SUCCESS_BACK";

    String ADX_ITEM_SHOW = "ADX_ITEM_SHOW";
    String ADX_ITEM_SHOW_BACK = "ADX_ITEM_SHOW_BACK";
    /**
     * Unlike show and click, the material variant of item show has no _BACK twin.
     */
    String ADX_ITEM_SHOW_MATERIAL = "ADX_ITEM_SHOW_MATERIAL";
    String ADX_ITEM_CLICK = "ADX_ITEM_CLICK";
    String ADX_ITEM_CLICK_BACK = "ADX_ITEM_CLICK_BACK";
    String ADX_ITEM_DOWNLOAD = "ADX_ITEM_DOWNLOAD";
    String ADX_ITEM_REMOVE = "ADX_ITEM_REMOVE";

    /**
     * Six download-state keys follow: start position, dialog cancel, error, paused, complete and
     * installed. Code that reports one of these states needs the matching key from this group.
     */
    String ADX_DOWNLOAD_START_POSITION = "ADX_DOWNLOAD_START_POSITION";
    String ADX_DOWNLOAD_DIALOG_CANCEL = "ADX_DOWNLOAD_DIALOG_CANCEL";
    String ADX_DOWNLOAD_ERROR = "ADX_DOWNLOAD_ERROR";
    String ADX_DOWNLOAD_PAUSED = "ADX_DOWNLOAD_PAUSED";
    String ADX_DOWNLOAD_COMPLETE = "ADX_DOWNLOAD_COMPLETE";
    String ADX_DOWNLOAD_INSTALLED = "ADX_DOWNLOAD_INSTALLED";

    /**
     * This is the only key with the SDK prefix.
     */
    String SDK_FAILED_BY_PRIORITY = "SDK_FAILED_BY_PRIORITY";

    /**
     * The splash keys cover a timeout, the interval between background and foreground, and the
     * total display cost.
     */
    String SPLASH_TIMEOUT_MESSAGE = "SPLASH_TIMEOUT_MESSAGE";
    String SPLASH_BACK_FORE_INTERVAL = "SPLASH_BACK_FORE_INTERVAL";
    String SPLASH_DISPLAY_TOTALCOST = "SPLASH_DISPLAY_TOTALCOST";

    /**
     * These splash keys pair the ADX/SDK switch with the video load time.
     */
    String SPLASH_ADX_SDK_SWITCH = "SPLASH_ADX_SDK_SWITCH";
    String SPLASH_ADX_VIDEO_LOADTIME = "SPLASH_ADX_VIDEO_LOADTIME";

    String SPLASH_FILTER = "SPLASH_FILTER";
    String FEED_AD_LOADED = "FEED_AD_LOADED";


    /**
     * From here to the end, each slot family has exactly three keys, always ordered LOAD, SHOW,
     * CLICK. Slot numbers are neither contiguous nor sorted, for example BANNER 03, 15 and 17
     * here. A new family therefore needs three keys, and the whole list should be searched first,
     * since a repeated field name will not compile.
     */
    String ZYB_SPLASH_01_LOAD = "ZYB_SPLASH_01_LOAD";
    String ZYB_SPLASH_01_SHOW = "ZYB_SPLASH_01_SHOW";
    String ZYB_SPLASH_01_CLICK = "ZYB_SPLASH_01_CLICK";
    String ZYB_POPUP_03_LOAD = "ZYB_POPUP_03_LOAD";
    String ZYB_POPUP_03_SHOW = "ZYB_POPUP_03_SHOW";
    String ZYB_POPUP_03_CLICK = "ZYB_POPUP_03_CLICK";
    String ZYB_BANNER_03_LOAD = "ZYB_BANNER_03_LOAD";
    String ZYB_BANNER_03_SHOW = "ZYB_BANNER_03_SHOW";
    String ZYB_BANNER_03_CLICK = "ZYB_BANNER_03_CLICK";
    String ZYB_BANNER_15_LOAD = "ZYB_BANNER_15_LOAD";
    String ZYB_BANNER_15_SHOW = "ZYB_BANNER_15_SHOW";
    String ZYB_BANNER_15_CLICK = "ZYB_BANNER_15_CLICK";
    String ZYB_BANNER_17_LOAD = "ZYB_BANNER_17_LOAD";
    String ZYB_BANNER_17_SHOW = "ZYB_BANNER_17_SHOW";
    String ZYB_BANNER_17_CLICK = "ZYB_BANNER_17_CLICK";
    String ZYB_CARD_02_LOAD = "ZYB_CARD_02_LOAD";
    String ZYB_CARD_02_SHOW = "ZYB_CARD_02_SHOW";
    String ZYB_CARD_02_CLICK = "ZYB_CARD_02_CLICK";
    String ZYB_FEED_01_LOAD = "ZYB_FEED_01_LOAD";
    String ZYB_FEED_01_SHOW = "ZYB_FEED_01_SHOW";
    String ZYB_FEED_01_CLICK = "ZYB_FEED_01_CLICK";

    /**
     * This second run keeps the same LOAD, SHOW, CLICK triple, with numbers out of order, such as
     * BANNER 12 before 10 and 09.
     */
    String ZYB_FEED_03_LOAD = "ZYB_FEED_03_LOAD";
    String ZYB_FEED_03_SHOW = "ZYB_FEED_03_SHOW";
    String ZYB_FEED_03_CLICK = "ZYB_FEED_03_CLICK";
    String ZYB_BANNER_07_LOAD = "ZYB_BANNER_07_LOAD";
    String ZYB_BANNER_07_SHOW = "ZYB_BANNER_07_SHOW";
    String ZYB_BANNER_07_CLICK = "ZYB_BANNER_07_CLICK";
    String ZYB_CARD_05_LOAD = "ZYB_CARD_05_LOAD";
    String ZYB_CARD_05_SHOW = "ZYB_CARD_05_SHOW";
    String ZYB_CARD_05_CLICK = "ZYB_CARD_05_CLICK";
    String ZYB_CARD_06_LOAD = "ZYB_CARD_06_LOAD";
    String ZYB_CARD_06_SHOW = "ZYB_CARD_06_SHOW";
    String ZYB_CARD_06_CLICK = "ZYB_CARD_06_CLICK";
    String ZYB_CARD_03_LOAD = "ZYB_CARD_03_LOAD";
    String ZYB_CARD_03_SHOW = "ZYB_CARD_03_SHOW";
    String ZYB_CARD_03_CLICK = "ZYB_CARD_03_CLICK";
    String ZYB_BANNER_08_LOAD = "ZYB_BANNER_08_LOAD";
    String ZYB_BANNER_08_SHOW = "ZYB_BANNER_08_SHOW";
    String ZYB_BANNER_08_CLICK = "ZYB_BANNER_08_CLICK";
    String ZYB_BANNER_12_LOAD = "ZYB_BANNER_12_LOAD";
    String ZYB_BANNER_12_SHOW = "ZYB_BANNER_12_SHOW";
    String ZYB_BANNER_12_CLICK = "ZYB_BANNER_12_CLICK";
    String ZYB_BANNER_10_LOAD = "ZYB_BANNER_10_LOAD";
    String ZYB_BANNER_10_SHOW = "ZYB_BANNER_10_SHOW";
    String ZYB_BANNER_10_CLICK = "ZYB_BANNER_10_CLICK";
    String ZYB_BANNER_09_LOAD = "ZYB_BANNER_09_LOAD";
    String ZYB_BANNER_09_SHOW = "ZYB_BANNER_09_SHOW";
    String ZYB_BANNER_09_CLICK = "ZYB_BANNER_09_CLICK";
    String ZYB_CARD_08_LOAD = "ZYB_CARD_08_LOAD";
    String ZYB_CARD_08_SHOW = "ZYB_CARD_08_SHOW";
    String ZYB_CARD_08_CLICK = "ZYB_CARD_08_CLICK";
    String ZYB_CARD_10_LOAD = "ZYB_CARD_10_LOAD";
    String ZYB_CARD_10_SHOW = "ZYB_CARD_10_SHOW";
    String ZYB_CARD_10_CLICK = "ZYB_CARD_10_CLICK";
    String ZYB_CARD_09_LOAD = "ZYB_CARD_09_LOAD";
    String ZYB_CARD_09_SHOW = "ZYB_CARD_09_SHOW";
    String ZYB_CARD_09_CLICK = "ZYB_CARD_09_CLICK";
    /**
     * TEXTLINK_01 is the only text-link family, and it closes the list.
     */
    String ZYB_TEXTLINK_01_LOAD = "ZYB_TEXTLINK_01_LOAD";
    String ZYB_TEXTLINK_01_SHOW = "ZYB_TEXTLINK_01_SHOW";
    String ZYB_TEXTLINK_01_CLICK = "ZYB_TEXTLINK_01_CLICK";
}
