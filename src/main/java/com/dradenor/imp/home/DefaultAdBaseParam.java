/*
 * Fallback IAdBaseParam whose getters return neutral values: 0 for numbers, "" for strings, and
 * AppIdConstant.ZUO_YE_BANG for the app id. ZybAdSdk2 uses it when init() is called without
 * arguments and when getAdBaseParam() runs before any parameters are set.
 */
package com.dradenor.imp.home;

public class DefaultAdBaseParam implements IAdBaseParam {
    @Override
    public int getCityCode() {
        return 0;
    }

    @Override
    public int getGradeId() {
        return 0;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public long getLastCuidChangeTime() {
        return 0;
    }

    @Override
    public long getLastChangeGradeTime() {
        return 0;
    }

    @Override
    public long getAppInstallTime() {
        return 0;
    }

    @Override
    public long getBeforeGradeId() {
        return 0;
    }

    @Override
    public int getAppId() {
        // The only non-empty default, value 1; every other getter here returns 0 or "".
        return AppIdConstant.ZUO_YE_BANG;
    }

    @Override
    public String getWebViewUserAgent() {
        // An empty user agent; whether requests send it is decided by the code that reads this
        // value.
        return "";
    }

    @Override
    public String getLocalLongitude() {
        return "";
    }

    @Override
    public String getLocalLatitude() {
        return "";
    }

    @Override
    public String getLocalAddr() {
        return "";
    }

    @Override
    public String getLocalPOI() {
        return "";
    }

    @Override
    public int getEduYear() {
        return 0;
    }

    @Override
    public String getEduSystem() {
        return "";
    }

    @Override
    public String getEduArea() {
        return "";
    }
}
