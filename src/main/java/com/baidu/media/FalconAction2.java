/*
 * Each constant pairs with a fixed lowercase action string, which getValue returns. fromString
 * does the reverse lookup by scanning values() in declaration order with a case-insensitive match,
 * and returns null instead of throwing when nothing matches, so callers must check the result.
 * Before scanning, it consults the PatchProxy hook and returns the patched result whenever one is
 * supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum FalconAction2 {
    GET_APP_INFORMATION("falcon_get_app_information"),
    GET_USER_INFO("falcon_get_user_info"),
    GET_CURRENT_TAB("falcon_get_current_tab"),
    GO_TO_LOGIN("falcon_go_to_login"),
    REFRESH_USER_INFO("falcon_refresh_user_info"),

    OPEN_URL_IN_BROWSER("falcon_open_url_in_browser"),
    OPEN_URL_IN_WEBVIEW("falcon_open_url_in_webview"),

    GET_ABOUT_DATA("falcon_get_about_data"),
    GO_BACK("falcon_go_back"),
    MODIFY_NICKNAME_SUCCESS_NOTI("falcon_modify_nickname_succ_noti"),
    MODIFY_AVATAR("falcon_modify_avatar"),
    GET_PHOTO("falcon_get_photo"),
    GET_CAMERA("falcon_get_camera"),

    GET_CURRENT_PAGE_PATH("falcon_get_current_page_path"),
    GET_PLATFORM_HOST("falcon_get_platform_host");

    /**
     * Hook field read by the PatchProxy call in fromString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final private String actionName;

    FalconAction2(String actionName) {
        this.actionName = actionName;
    }


    public static FalconAction2 fromString(String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 17919, new Class[]{String.class}, FalconAction2.class);
        if (result.isSupported) {
            return (FalconAction2) result.result;
        }
        for (FalconAction2 action : values()) {
            // equalsIgnoreCase returns false for null, so a null actionName falls through to null,
            // while "FALCON_GO_BACK" matches GO_BACK.
            if (action.getValue().equalsIgnoreCase(actionName)) {
                return action;
            }
        }
        return null;
    }

    public String getValue() {
        return actionName;
    }


}
