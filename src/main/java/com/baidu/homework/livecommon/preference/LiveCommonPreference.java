/*
 * Keys of the live pages' stored preferences, one constant per key, each carrying the default
 * value passed to its constructor. Reads and writes hand the constant itself to
 * PreferenceAccessor; the stored key name comes from LivePreferenceHelper.nameOf and the per-user
 * flag from LivePreferenceHelper.isEnabled. Every constant reports the same namespace, held in one
 * static field filled on first use.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.LivePreferenceHelper;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences shared by the live pages, read through both PreferenceUtils and LivePreferenceUtils:
 * guide flags, grade, cached configs (stored as JSON) and switches. Each constant's argument is
 * its default value.
 */
public enum LiveCommonPreference implements PreferenceUtils.DefaultValueInterface, LivePreferenceUtils.DefaultValueInterface {
    /**
     * The literal's type fixes the boxed type of the default: 0L gives a Long, while
     * KEY_IS_TABLET(0) further down gives an Integer, so changing a suffix changes what
     * getDefaultValue returns.
     */
    KEY_APK_DOWNLOAD_PROGRESS(0L),
    /**
     * A null default makes getDefaultValue return null for this key.
     */
    KEY_APK_INSTALL_INFO(null),
    KEY_CITY_LIST_INFO(null),
    KEY_CONFIG_SET(""),
    KEY_DEFINITION_BY_USER(""),
    KEY_DEFINITION_GUIDE(false),
    KEY_EMULATOR_CLOSE(""),
    KEY_EMULATOR_NEED_DETECT(true),
    KEY_ENTER_ROOM_NO_ERROR(false),
    KEY_GET_NEW_SKU_CATE(null),
    KEY_GET_SKU_CATE(null),
    KEY_GRAYPLEVEL(null),
    KEY_GRAYPLEVEL_USERCENTER_URL(""),
    KEY_HASSHOW_SHITING_COUNTDOWN_POP(null),
    KEY_HOME_SHOW_BY_FULL_WEB_VIEW(false),
    KEY_IMP_JUMP_OTHER_APP_SWITCH(0),
    /**
     * The default is the string "0", not a number, unlike the int defaults such as KEY_IS_TABLET.
     */
    KEY_INSPECTION("0"),
    KEY_ISUSE_WEBVIEW_CACHE(0),
    KEY_IS_SHOW_COURSE_BUBBLE(false),
    KEY_IS_SHOW_LIVING_BUBBLE(false),
    KEY_IS_TABLET(0),
    KEY_JUMP_POPUP_IS_SHOW(null),
    KEY_LIVE_BUBBLE_TIPS(null),
    KEY_LIVE_CHANGE_CLARITY_TIPS(false),
    KEY_LIVE_COURSE_MARK(null),
    KEY_LIVE_EVLUEATE_DIALOG(0),
    KEY_LIVE_FEEDBACK_URL(""),
    KEY_LIVE_FORCE_UPDATE_INFO(null),
    KEY_LIVE_GRADE_ID(0),
    KEY_LIVE_GRADE_NAME(""),
    KEY_LIVE_GTC_FORCE_ONE(false),
    KEY_LIVE_HAS_SHOW_JUMP_OTHER_APP_DIALOG_AND_CONFIRM(false),
    KEY_LIVE_IS_FIRST_ENTER(true),
    KEY_LIVE_LAST_TIME_SHOW_SELECT_GRADE_DIALOG(0L),
    KEY_LIVE_LOCATION_INFO(""),
    KEY_LIVE_LOGIN_USERS(""),
    KEY_LIVE_PERMISSION_SHOW(null),
    KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW(null),
    KEY_LIVE_REALNAME_DIALOG(0),
    KEY_LIVE_REALNAME_DIALOG_SHOWED_UIDS(null),
    KEY_LIVE_REALNAME_SHOW_UIDS(null),
    KEY_LIVE_SCREENSHOT_TREE_URI(""),
    KEY_LIVE_SEARCH_HOT_INFO(null),
    KEY_LIVE_SELL_USE_WEB_CASE(0),
    KEY_LIVE_SHOW_AD_DIALOG_BEAN(null),
    KEY_LIVE_SHOW_CHAT_GUIDE(false),
    KEY_LIVE_SHOW_CLASS_INTRO_GUIDE(false),
    KEY_LIVE_SHOW_HELP_GUIDE(false),
    KEY_LIVE_SHOW_LABEL_LIST_GUIDE(false),
    KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE(false),
    KEY_LIVE_SHOW_MAIN_PAGE_SELECT_GRADE(false),
    KEY_LIVE_SHOW_NEW_SIGN_GUIDE(false),
    KEY_LIVE_SHOW_SCORE_GUIDE(false),
    KEY_LIVE_UPDATE_ID(0),
    // an empty list until offers are stored: AppRequestUpdateInfo and saveUpgradeItem read its reportList
    KEY_LIVE_UPGRADE_DATA_REPORT(new com.baidu.homework.activity.live.update.AppReportUpgradeList()),
    KEY_LIVE_UPGRADE_TIPS_RECORD(null),
    KEY_LIVE_USER_FIRST_START(false),
    KEY_LIVE_USER_LOGIN_STATE(0),
    KEY_LIVE_USER_REGISTER_STATE(false),
    KEY_LIVE_USER_SUPPORT_54_EDU_SYSTEM(false),
    KEY_LIVE_USE_NEW_VOICE_SWITCH(false),
    KEY_LIVE_USE_X5_CORE_WEB(false),
    KEY_MSA_OAID_ORIGIN_VALUE(""),
    KEY_MSA_OAID_VALUE(""),
    KEY_MVP_VIDEOORAL_VIDEO_CACHE(null),
    KEY_OPPO_USE_QUICK_LOGIN(false),
    KEY_PAGE_URL_FULL_WEB_VIEW(""),
    KEY_PLAYBACK_SHOW_CHOOSE_PLAYBACK_GUIDE(false),
    KEY_PLAYBACK_SHOW_NEW_SIGN_NEW_GUIDE(false),
    KEY_PRIVACY_TIP(false),
    KEY_SAVE_PHONE_PASSWORD_NUM(""),
    KEY_SHIP_HOST_IDENTIFIER(""),
    KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG(false),
    KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG_NUM(""),
    KEY_STUDY_TAB_URL(""),
    SCORESHOP_CLICKED(false),
    VIDEO_PLAY_GUIDE(false);

    /**
     * One field for the whole enum, set by the first getNameSpace call on any constant and reused
     * afterwards.
     */
    static String namespace;

    private final Object defaultValue;

    LiveCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object get(Class cls) {
        // Typed read: the requested class goes to PreferenceAccessor together with this constant.
        return PreferenceAccessor.getTypedValue(this, cls);
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object getDefaultValue() {
        // Returns the very object from the declaration on every call, so a mutable default such as
        // the list object of KEY_LIVE_UPGRADE_DATA_REPORT is one shared instance.
        return defaultValue;
    }

    /**
     * getDeclaringClass rather than getClass keeps the name LiveCommonPreference even for a
     * constant declared with a body, since such a constant is an anonymous subclass.
     */
    @Override
    public String getNameSpace() {
        // Shared by every constant: the enum's simple name.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

    @Override
    public String getKey() {
        // The key string is whatever LivePreferenceHelper.nameOf returns for this constant, not
        // taken from name() here.
        return LivePreferenceHelper.nameOf(this);
    }

    @Override
    public boolean isUser() {
        return LivePreferenceHelper.isEnabled(this);
    }
}
