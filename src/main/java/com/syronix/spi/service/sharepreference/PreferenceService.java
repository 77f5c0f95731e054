/*
 * Typed getters and setters over stored user preferences such as grade, phone number, tips switch,
 * appeal id and live-course marks.
 */
package com.syronix.spi.service.sharepreference;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.HashSet;

public interface PreferenceService extends AbsServiceProvider {
    /**
     * Returns a HashSet itself, so callers get whatever set the implementation hands back.
     */
    HashSet<String> getLiveCourseMark();
    String getZybduss();
    String getTipsNo();
    int getGradeId();
    String getGradeName();
    String getPhoneNum();
    String getShopingMallClickedRedpoint();
    boolean getTipsSwitch();
    String getAppealId();

    /**
     * Setters mirror most getters above, plus write-only flags for first entry and the play guide.
     */
    void setTipsSwitch(boolean tipsSwitch);
    void setZybduss(String zybduss);
    void setTipsNo(String deviceId);
    void setLiveCourseMark(HashSet<String> value);
    void setIsFirstEnter(boolean isFirstEnter);
    void setPhoneNum(String phoneNum);
    void setIsHaveShowPlayGuide(boolean isHaveShowPlayGuide);
    void setAppealId(String appealId);
    void setShopingMallClickedRedpoint(String type);

}
