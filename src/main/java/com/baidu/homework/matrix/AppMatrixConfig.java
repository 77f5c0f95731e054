package com.baidu.homework.matrix;

import com.rennoren.R;

/**
 * Rows of the "more settings" page of this app, as string ids in display order (the page handles
 * each id): DATA_LIST_LOGIN for a signed-in user, with the account rows, and DATA_LIST_LOGOUT
 * without them. The page itself still hides rows that do not apply (no third-party grant url,
 * rating while signed out).
 */
public final class AppMatrixConfig {

    public static final int[] DATA_LIST_LOGIN = {
            R.string.more_setting_change_psw,
            R.string.more_setting_change_phone,
            R.string.more_setting_third_party_program,
            R.string.eye_protection_title,
            R.string.diff_profile_course_recommend,
            R.string.more_setting_push_title,
            R.string.common_version_check,
            R.string.live_evaluate_button_to_encourage,
            R.string.more_setting_clean_cache,
            R.string.clause_title,
            R.string.more_setting_privacy_summary,
            R.string.user_info_gather_list_item,
            R.string.privacy_third_shared,
            R.string.more_setting_personal_data_copy,
            R.string.more_setting_repair_tools,
            R.string.more_setting_delete_account
    };

    public static final int[] DATA_LIST_LOGOUT = {
            R.string.eye_protection_title,
            R.string.diff_profile_course_recommend,
            R.string.more_setting_push_title,
            R.string.common_version_check,
            R.string.more_setting_clean_cache,
            R.string.clause_title,
            R.string.more_setting_privacy_summary,
            R.string.user_info_gather_list_item,
            R.string.privacy_third_shared,
            R.string.more_setting_repair_tools
    };

    private AppMatrixConfig() {
    }
}
