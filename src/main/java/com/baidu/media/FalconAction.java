/*
 * Maps each action constant to a fixed string name and resolves incoming names back to constants.
 * fromString first lets the Robust patch proxy supply the result, then falls back to scanning the
 * constants.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum FalconAction {
    ZBK_ROUTER("falcon_zbk_router"),
    ARC_LOG("falcon_arc_log"),
    HTTP_REQUEST("falcon_http_request"),
    IS_LOGIN("falcon_is_login"),
    IS_TABLET_DEVICE("falcon_get_is_tablet_device"),
    GET_REFRESH_RATE("getRefreshRate"),
    CLOSE_FLUTTER_PAGE("falcon_close_flutter_page"),
    SHOW_TOAST_MESSAGE("falcon_show_toast_message"),
    NLOG_STAT("stat"),
    NETWORK_STATUS("falcon_listen_network_status"),
    OPERATE_LOCAL_STORAGE("falcon_operate_local_storage"),
    GET_SERVICE_TIME("falcon_get_service_time"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String actionName;

    FalconAction(String actionName) {
        this.actionName = actionName;
    }

    public String getValue() {
        return actionName;
    }

    public static FalconAction fromString(String actionName) {
        // When an installed patch reports isSupported, its result replaces the whole lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, null, changeQuickRedirect, true, 17916, new Class[]{String.class}, FalconAction.class);
        if (result.isSupported) {
            return (FalconAction) result.result;
        }
        // Matching ignores case and returns the first constant whose name matches, e.g.
        // FALCON_IS_LOGIN gives IS_LOGIN. An unknown name, or null (equalsIgnoreCase returns false
        // for null), makes the method return null.
        for (FalconAction action : values()) {
            if (action.getValue().equalsIgnoreCase(actionName)) {
                return action;
            }
        }
        return null;
    }
}
