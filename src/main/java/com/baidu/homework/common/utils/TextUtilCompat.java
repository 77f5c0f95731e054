/*
 * Keeps a fixed set of image URL templates in static fields and returns each one unchanged through
 * a matching static getter, with no filling or checking of the strings here. The %s slots differ
 * by template: the plain and QA forms take an image id and then a suffix, while the extra and
 * digital forms take a piece of the host name first.
 */
package com.baidu.homework.common.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class TextUtilCompat {

    /**
     * Bare host with no format slots; getCompareString returns it as it stands.
     */
    static String COMPARE_IMG_HOST             = "https://img-cdn.example";
    static String SMALL_PIC_URL                = "https://img-cdn.example/%s.jpg@s_0,w_200,h_200,%s";
    /**
     * Three slots in order: text spliced into the host name, the image id, then options after the
     * fixed 200x200 size. The digital form on the next line has only two slots and ends in fixed
     * query parameters instead.
     */
    static String SMALL_PIC_EXTRA_URL          = "https://img%s--cdn.example/%s.jpg@s_0,w_200,h_200,%s";
    static String SMALL_PIC_DIGITAL_URL        = "https://img%s--cdn.example/%s.jpg?imageView2/2/w/200/h/200";
    static String BIG_PIC_URL                  = "https://img-cdn.example/%s.jpg@%s";
    static String BIG_PIC_EXTRA_URL            = "https://img%s--cdn.example/%s.jpg@%s";
    static String BIG_PIC_DIGITAL_URL          = "https://img%s--cdn.example/%s.jpg";

    static String BIG_PIC_QA_URL               = "https://testimg-cdn.example/%s.jpg@%s";
    static String SMALL_PIC_QA_URL             = "https://testimg-cdn.example/%s.jpg@s_0,w_200,h_200,%s";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**获取 小图url */
    public static String getSmallPicUrl() {
        return SMALL_PIC_URL;
    }

    public static String getSmallPicExtraUrl() {
        return SMALL_PIC_EXTRA_URL;
    }

    public static String getSmallPicDigitalUrl() {
        return SMALL_PIC_DIGITAL_URL;
    }

    /** 获取大图的url */
    public static String getBigPicUrl() {
        return BIG_PIC_URL;
    }

    public static String getBigPicExtraUrl() {
        return BIG_PIC_EXTRA_URL;
    }

    public static String getBigPicDigitalUrl() {
        return BIG_PIC_DIGITAL_URL;
    }

    public static String getSmallPicQaUrl() {
        return SMALL_PIC_QA_URL;
    }

    public static String getBigPicQaUrl() {
        return BIG_PIC_QA_URL;
    }

    public static String getCompareString() {
        return COMPARE_IMG_HOST;
    }
}
