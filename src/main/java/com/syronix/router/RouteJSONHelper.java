/*
 * Parses JSON route payloads with Gson: convert reads a wrapper object and returns its route model
 * only when the wrapper's error number is zero, while convertConfig reads a map of Record values
 * keyed by string. Both methods first ask the hotfix proxy and return its result when a patch
 * supports the call, so the parsing runs only when no patch applies.
 */
package com.syronix.router;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

import java.util.Map;

public class RouteJSONHelper {
    // Hotfix redirect; when a patch supports a method, its result is returned instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable public static RouteModel convert(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 43681,
                new Class[]{String.class}, RouteModel.class);
        if (result.isSupported) {
            return (RouteModel) result.result;
        }
        WrapperRouteModel wrapperRouteModel =
                (WrapperRouteModel) GsonUtils.fromJsonSafe(
                        json, new TypeToken<WrapperRouteModel>() {}.getType());
        // A null wrapper and a nonzero errNo both yield null, so callers cannot tell a failed
        // parse from a reported error.
        if (wrapperRouteModel != null && wrapperRouteModel.errNo == 0) {
            return wrapperRouteModel.routeModel;
        }
        return null;
    }

    @Nullable public static Map<String, Record> convertConfig(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 43682,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Record>) result.result;
        }
        return (Map<String, Record>) GsonUtils.fromJsonSafe(
                json, new TypeToken<Map<String, Record>>() {}.getType());
    }
}
