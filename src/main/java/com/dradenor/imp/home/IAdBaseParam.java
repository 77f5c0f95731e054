/*
 * Defines the parameters the host app supplies to the ad SDK: user, grade and group ids, city and
 * location, education info, timestamps, platform, app id and the WebView user agent. An
 * implementation is passed to ZybAdSdk2.init and read back through getAdBaseParam, and
 * DefaultAdBaseParam supplies neutral defaults.
 */
package com.dradenor.imp.home;

/**
 * 广告的基本参数
 */

public interface IAdBaseParam {

    /**
     * appId 的常量值
     */
    interface AppIdConstant {

        /**
         * The app id values run from 1 to 11 with no gaps or duplicates, and getAppId returns one
         * of them.
         */
        int ZUO_YE_BANG = 1;

        int KUI_DUI = 2;

        int ZUO_YE_BANG_JIA_ZHANG = 3;

        int YI_KE = 4;

        /** 百度小程序 */
        int BAI_DU_MINI_APP = 5;

        int YA_YA_XIE_ZI = 6;

        int CHNEG_JIAO = 7;

        int MING_SHI_KE = 8;

        int DA_XUE_SOU_TI_JIANG = 9;

        int HAO_KE_ZAI_XIAN = 10;

        int ZUO_YE_BANG_GAO_ZHONG = 11;
    }

    /**
     * 城市代码cityCode
     */
    int getCityCode();

    /**
     * 年级id
     */
    int getGradeId();

    /**
     * 分组id
     */
    int getGroupId();

    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 平台
     */
    int getPlatform();

    /**
     * 获取cuid最后更换的时间
     */
    long getLastCuidChangeTime();

    /**
     * 获取用户最后修改年级的时间
     */
    long getLastChangeGradeTime();

    /**
     * 获取App的安装时间
     */
    long getAppInstallTime();

    /**
     * 之前的年级id
     */
    long getBeforeGradeId();

    /**
     * appId的值，{@link AppIdConstant}
     */
    int getAppId();

    /**
     * 获取webview的ua
     */
    String getWebViewUserAgent();

    /**
     * 经度
     */
    String getLocalLongitude();

    /**
     * 纬度
     */
    String getLocalLatitude();

    /**
     * 地址
     */
    String getLocalAddr();

    /**
     * 地点POI
     */
    String getLocalPOI();

    /**
     * 教育年份
     */
    int getEduYear();

    /**
     * 教育体系
     */
    String getEduSystem();

    /**
     * 教育地区
     */
    String getEduArea();
}
