/*
 * Defines the preference key under which per-user year seasons are stored, and offers static
 * helpers to read and update that record. The enum constant supplies key, namespace and default
 * value to LivePreferenceUtils. Each helper loads the whole model, and setYearSeason writes it
 * back after changing one user's entry.
 */
package com.dradenor.yike.mvp.windoworder.util;

import com.baidu.media.LivePreferenceHelper;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

import java.util.Map;

/**
 * SharedPreferences的统一管理类
 */

public enum YearSeasonPreference implements LivePreferenceUtils.DefaultValueInterface {
    //按用户记录已展示过引导的学季
    KEY_LOCAL_YEAR_SEASON(new YearSeasonLocalModel()),
    ;
    static String namespace;
    private Object defaultValue;

    YearSeasonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getKey() {
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public String getNameSpace() {
        // The namespace is static, so it is computed once and shared by every constant.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }

    private static YearSeasonLocalModel getYearSeason() {
        return LivePreferenceUtils.getObject(KEY_LOCAL_YEAR_SEASON, YearSeasonLocalModel.class);
    }

    public static boolean isThisYearSeason(long uid, long yearSeason) {
        YearSeasonLocalModel model = getYearSeason();

        // The first entry whose uid matches decides the result: an equal season gives true, and
        // any other season stops the scan and gives false.
        for (Map.Entry<Long, YearSeasonLocalModel.YearSeason> iter : model.yearSeasonMap.entrySet()) {
            if (iter.getValue().uid == uid) {
                if (iter.getValue().yearSeason == yearSeason) {
                    return true;
                }else {
                    break;
                }
            }
        }

        return false;
    }

    public static void setYearSeason(long uid, long yearSeason) {
        YearSeasonLocalModel model = getYearSeason();
        // This replaces any earlier season for the uid, so one entry per user is kept; storing 5
        // and then 6 for a user leaves only 6.
        model.yearSeasonMap.put(uid,new YearSeasonLocalModel.YearSeason(uid,yearSeason));
        LivePreferenceUtils.putObject(KEY_LOCAL_YEAR_SEASON, model);
    }

}
