package com.dradenor.fusesearch.base;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.PreferenceAccessor;

/**
 * Preferences of the photo search (fuse) library: upload photo size and quality (server values
 * replace the 1280 px / 80 defaults), guide flags, last selected modes, exercise-book tips and the
 * result page's retry count. Each constant's argument is its default value, whose type decides how
 * it is stored. The namespace is the enum's simple name, as for the app's common preferences.
 */
public enum CommonPreference implements PreferenceUtils.DefaultValueInterface {
    FUSE_CAMERA_GUIDE_IS_SHOW(false),
    FUSE_DIAGNOSE_GUIDE_IS_SHOW(false),
    FUSE_DIAGNOSE_LAST_SELECTED(0),
    FUSE_GUIDE_IS_SHOW(false),
    FUSE_RESULT_WRONG_GUIDE_IS_SHOW(false),
    FUSE_SEARCH_LAST_SELECTED(0),
    IMAGE_COLOR_THRESHOLD(0),
    KEY_ANALYSIS_PAGE(false),
    KEY_ARTIFICIAL(false),
    KEY_EXERCISE_BOOK_LEFT_RIGHT_SLIDE_TIPS_SHOW(false),
    KEY_EXERCISE_BOOK_REPORT_BT_DAY_SHOW_NUM(""),
    KEY_EXERCISE_BOOK_REPORT_LAST_DAY_TIME(0L),
    KEY_EXERCISE_BOOK_SEE_ANSWER_TIPS(false),
    KEY_FUSE_SEARCH_AUTO_SHOW_DIALOG(false),
    KEY_FUSE_SEARCH_INSTALL_TIME(0L),
    KEY_FUSE_SEARCH_NEW_INSTALL(true),
    KEY_HAS_SEARCH_HISTORY(false),
    KEY_ICONSIZE_ANALYSIS(0),
    KEY_ICONSIZE_CORRECTION(0),
    KEY_INSPIRE_DIALOG_SHOW_DETAIL(""),
    KEY_PHOTOGRAPH_STUDY_TASK_SUNSHINE(false),
    KEY_PIGAISUBMITCORRECTSEARCH_URL(""),
    PICFUSE_SEARCH_RESULT_FAILED_COUNT(0),
    PICSEARCH_PHOTO_QUALITY(80),
    PICSEARCH_PHOTO_WIDTH(1280),
    SDK_PICFUSE_PHOTO_QUALITY(80),
    SDK_PICFUSE_PHOTO_WIDTH(1280);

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
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }
}
