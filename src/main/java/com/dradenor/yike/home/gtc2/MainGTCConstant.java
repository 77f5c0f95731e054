/*
 * Constants for the home class page: the MMKV namespace and keys, list section names and row view
 * types as annotated constant sets, request status values, and an error-message prefix.
 */
package com.dradenor.yike.home.gtc2;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MainGTCConstant {
    /** 列表是否正在拖动状态，此时不向上传递回调*/
    public static final int LIST_DRAG_DURATION = 1000;

    // --------------  directory --------------
    /** 引导入口标识 1表示上课页面*/
    public static final String COME_FROM_TYPE = "come_from_type";
    public static final int INDEX_FROM = 1;

    // -------------- mmkv --------------
    /** mmkv 存储空间*/
    public static final String MMKV_NAMESPACE = "go_to_class";
    /** mmkv key string*/
    public static final String KEY_INDEX_TAB_GUIDE = "tab_guide";
    public static final String KEY_INDEX_ON_THE_AIR_GUIDE = "on_the_air_guide";
    /**
     * Read and written by MainGTC2DataCenter together with MMKV_NAMESPACE to track the score red
     * dot.
     */
    public static final String KEY_INDEX_SCORE_RED_DOT = "score_red_dot";

    /** 课程类型*/
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ListType.ON_THE_AIR, ListType.FINISHED, ListType.IN_PROGRESS,ListType.IMPRESS})
    public @interface ListType {
        /** 已上课*/
        String FINISHED = "finished";
        /** 上课中*/
        String ON_THE_AIR = "on_the_air";
        /** 即将上课*/
        String IN_PROGRESS = "in_progress";
        /** 营销卡片*/
        String IMPRESS = "impress";
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ItemType.ITEM_TYPE_TITLE_TXT, ItemType.ITEM_TYPE_CARD, ItemType.ITEM_TYPE_TITLE_IMG,
    ItemType.ITEM_TYPE_IMPRESS, ItemType.ITEM_TYPE_EMPTYVIEW, ItemType.ITEM_TYPE_ERRORVIEW})
    public @interface ItemType {
        /** 文本标题*/
        int ITEM_TYPE_TITLE_TXT = 0;
        /** 普通类型卡片*/
        int ITEM_TYPE_CARD = 1;
        /** 图片标题*/
        int ITEM_TYPE_TITLE_IMG = 2;
        /** 营销卡片*/
        int ITEM_TYPE_IMPRESS = 3;
        /** 空view*/
        int ITEM_TYPE_EMPTYVIEW = 4;
        /** 异常问题*/
        int ITEM_TYPE_ERRORVIEW = 5;
    }



    // --------------   请求是否取消的状态 -----------
    /** 上课中*/
    public static final int STATUS_UNDERWAY = 1;
    /** 上课后*/
    public static final int STATUS_FINISHED = 2;



    public static final String CORNET_NONET_ERROR_MSG_PREFIX = "InternalErrorCode=";
}
