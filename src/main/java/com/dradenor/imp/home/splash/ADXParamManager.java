/*
 * Supplies the user, location, education and app-state values the ad module reads, each as a fixed
 * default: empty strings, zero for numeric ids and times, false for both flags, 2 for platform and
 * -1 for group id. AdxModuleHelper holds one instance, and setADXParamManager can swap in a
 * subclass for all later getParamManager and getGradeId calls.
 */
package com.dradenor.imp.home.splash;

import com.meituan.robust.ChangeQuickRedirect;

public class ADXParamManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getUserId() {
        return "";
    }

    public String getLocalPOI() {
        return "";
    }

    public String getLocalLon() {
        return "";
    }

    public String getLocalLat() {
        return "";
    }

    public String getEduArea() {
        return "";
    }

    public String getLocalAddr() {
        return "";
    }

    public int getCityCode() {
        return 0;
    }

    public int getPlatform() {
        return 2;
    }

    public String getEduSystem() {
        return "";
    }

    public int getEduYear() {
        return 0;
    }

    public int getGradeId() {
        return 0;
    }

    public long getLastChangeGradeTime() {
        return 0;
    }

    public boolean isShowSimple() {
        return false;
    }

    public int getGroupId() {
        return -1;
    }

    public String getWebViewUserAgent() {
        return "";
    }

    public boolean isAppInForeground() {
        return false;
    }
}
