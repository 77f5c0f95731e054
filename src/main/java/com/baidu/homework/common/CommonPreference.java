package com.baidu.homework.common;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Common preferences of the app: photo upload size and quality (server values replace the 1280 px
 * / 80 defaults), privacy and upgrade state, guide flags and tips numbers. Each constant's
 * argument is its default value, whose type decides how it is stored.
 */
public enum CommonPreference implements PreferenceUtils.DefaultValueInterface {
    APP_SHOW_UPDATE_DIALOG(false),
    FORCE_UPDATE(false),
    FUSE_CAMERA_GUIDE_IS_SHOW(false),
    FUSE_DIAGNOSE_GUIDE_IS_SHOW(false),
    FUSE_DIAGNOSE_LAST_SELECTED(0),
    FUSE_GUIDE_IS_SHOW(false),
    FUSE_RESULT_WRONG_GUIDE_IS_SHOW(false),
    FUSE_SEARCH_LAST_SELECTED(0),
    IMAGE_COLOR_THRESHOLD(0),
    KEY_ANALYSIS_PAGE(false),
    KEY_APPEAL_ID(""),
    KEY_ARTIFICIAL(false),
    KEY_CURRENT_PRIVACY_VERSION(0L),
    KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW(false),
    KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM(""),
    KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME(0L),
    KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS(false),
    KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG(false),
    KEY_FUSE_SEARCH_INSTALL_TIME(0L),
    KEY_FUSE_SEARCH_NEW_INSTALL(false),
    KEY_HAS_SEARCH_HISTORY(false),
    KEY_ICONSIZE_ANALYSIS(0),
    KEY_ICONSIZE_CORRECTION(0),
    KEY_INSPIRE_DIALOG_SHOW_DETAIL(""),
    KEY_IS_USE_SYSTEM_CAMERA(false),
    KEY_KEAIDUO_SHOW(false),
    KEY_LATEST_PRIVACY_RESPONSE(""),
    KEY_PHOTOGRAPH_STUDY_TASK_SUNSHINE(false),
    KEY_PIGAISUBMITCORRECTSEARCH_URL(""),
    KEY_PRIVACY_TIP(false),
    KEY_SCAN_CODE_SHOW(false),
    KEY_WEB_UA(""),
    PHOTO_BLUR(0),
    PHOTO_QUALITY(80),
    PHOTO_WIDTH(1280),
    PICFUSE_SEARCH_RESULT_FAILED_COUNT(0),
    PICSEARCH_PHOTO_QUALITY(80),
    PICSEARCH_PHOTO_WIDTH(1280),
    SDK_PICFUSE_PHOTO_QUALITY(80),
    SDK_PICFUSE_PHOTO_WIDTH(1280),
    SERVER_VC_NAME(""),
    SWITCH_TIPS(false),
    TIPSNO(""),
    USER_ITEM_SHOPPING_MALL_CLICKED_REDPOINT(""),
    USE_WEBP(false);

    static String namespace;

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object get() {
        return PreferenceAccessor.getValue(this);
    }

    @Override
    public Object get(Class cls) {
        return PreferenceAccessor.getTypedValue(this, cls);
    }

    @Override
    public void set(Object value) {
        PreferenceAccessor.setValue(this, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        // Shared by every constant: the enum's simple name.
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
