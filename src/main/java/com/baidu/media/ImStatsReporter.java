/*
 * Static entry point to the Lcs services. Most methods look up an LcsRouterService through the
 * service locator on first use, cache it in one static field and delegate to it. When the lookup
 * has failed they return a harmless default: an empty config, false, 0, an empty string or the
 * current time. connectByRole chooses the app id that LcsManager connects under, based on login
 * state, the manager's config and current app id, and the caller's role. postPullConfig fetches
 * the config over HTTP and hands its callback either the parsed config or an empty one. Every
 * method except getStreamInfo, getUserId and the enclosed StreamInfo's field first lets Robust's
 * PatchProxy replace it.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.imsdk.LcsManager;
import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsRouterService;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.imsdk.common.net.model.PullLcsConfigModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

public class ImStatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by initRouter. If the lookup fails it stays null, and every later call retries the
     * lookup.
     */
    private static LcsRouterService routerService;

    /** Stream the long connection pulls messages on; streamId is empty until the stream is known. */
    public static class StreamInfo {
        /**
         * volatile so a write from one thread is visible to readers on other threads without
         * locking.
         */
        public volatile String streamId = "";
    }

    /**
     * One instance for the whole process, created at class load, so every reader shares the same
     * stream id.
     */
    private static final StreamInfo streamInfo = new StreamInfo();

    /** Never null: PullLcsConfigModel and OrderedMessageChannel read streamId straight from it. */
    public static StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * A null router or a null router config yields a new default LcsConfig, so the unpatched path
     * never returns null.
     */
    public static LcsConfig getConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11566, new Class[0], LcsConfig.class);
        if (result.isSupported) {
            return (LcsConfig) result.result;
        }
        initRouter();
        if (routerService == null || routerService.getConfig() == null) {
            return new LcsConfig();
        }
        return routerService.getConfig();
    }

    /**
     * Same fallback rule as getConfig: a fresh empty LcsConfigModel instead of null.
     */
    public static LcsConfigModel getConfigModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11567, new Class[0], LcsConfigModel.class);
        if (result.isSupported) {
            return (LcsConfigModel) result.result;
        }
        initRouter();
        if (routerService == null || routerService.getConfigModel() == null) {
            return new LcsConfigModel();
        }
        return routerService.getConfigModel();
    }

    /**
     * Without a router the user counts as logged out.
     */
    public static boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11569, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        initRouter();
        if (routerService == null) {
            return false;
        }
        return routerService.isLogin();
    }

    /**
     * 0 stands for "no uid" when the router is unavailable.
     */
    public static long getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11568, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        initRouter();
        if (routerService == null) {
            return 0;
        }
        return routerService.getUid();
    }

    /** The uid the long connection identifies the user with (same as getUid). */
    public static long getUserId() {
        return getUid();
    }

    /**
     * Does nothing unless the router exists and reports a login. With no manager config, it always
     * connects as "fudao". With an imUser config, it reconnects as "fudao" only if the manager is
     * neither connected nor connecting, or its appId is empty or differs from "fudao". If the
     * manager is already connected on "fudao", nothing happens. Otherwise only isMineTeacher
     * callers connect: they keep "zixi" if that is the current appId, and use "fudao" in every
     * other case.
     */
    public static void connectByRole(boolean isMineTeacher, String openId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMineTeacher ? (byte) 1 : (byte) 0), openId}, null, changeQuickRedirect, true, 11570, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        initRouter();
        if (routerService != null && routerService.isLogin()) {
            if (LcsManager.getInstance().lcsConfig == null) {
                LcsManager.getInstance().startConnect("fudao", openId);
            } else if (LcsManager.getInstance().lcsConfig.imUser) {
                if (!LcsManager.getInstance().isConnectedOrConnecting() || TextUtils.isEmpty(LcsManager.getInstance().appId) || !"fudao".equals(LcsManager.getInstance().appId)) {
                    LcsManager.getInstance().startConnect("fudao", openId);
                }
            } else if (isMineTeacher) {
                if (TextUtils.equals(LcsManager.getInstance().appId, "zixi")) {
                    LcsManager.getInstance().startConnect("zixi", openId);
                } else {
                    LcsManager.getInstance().startConnect("fudao", openId);
                }
            }
        }
    }

    /**
     * Posts the pull request as JSON. The callback runs only on the success path; a network error
     * is just logged and the callback is not invoked.
     */
    public static void postPullConfig(final String bduss, final int app, final String appVersion, final int appVersionCode, final String cuid, final long curSignVersion, final long preUpdateTime, final ResultCallback6<LcsConfig> callback) {
        if (!PatchProxy.proxy(new Object[]{bduss, new Integer(app), appVersion, new Integer(appVersionCode), cuid, new Long(curSignVersion), new Long(preUpdateTime), callback}, null, changeQuickRedirect, true, 11572, new Class[]{String.class, int.class, String.class, int.class, String.class, long.class, long.class, ResultCallback6.class}, void.class).isSupported) {
            Net.postJson(BaseAppManager.getContext(), PullLcsConfigModel.Input.buildInput(bduss, app, appVersion, appVersionCode, cuid, curSignVersion, preUpdateTime), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 11581, new Class[]{Object.class}, void.class).isSupported) {
                        return;
                    }
                    // Casts the raw response to String, so any other response type throws a
                    // ClassCastException here.
                    onResponse((String) obj);
                }

                public void onResponse(String response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11580, new Class[]{String.class}, void.class).isSupported) {
                        LcsConfig lcsConfig = null;
                        try {
                            // Parsing happens in two steps: the outer envelope first, then its
                            // data field parsed again as an LcsConfigModel. A non-zero err_no
                            // leaves lcsConfig null.
                            PullLcsConfigModel lcsModel = GsonUtils.fromJsonSafe(response, PullLcsConfigModel.class);
                            if (lcsModel != null && lcsModel.err_no == 0) {
                                LcsConfigModel configModel = GsonUtils.fromJsonSafe(lcsModel.data, LcsConfigModel.class);
                                lcsConfig = LcsConfig.fromModel(configModel);
                                ChatLog.debug("pullLcsConfig.lcsConfig: " + lcsConfig);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ChatLog.errorWithTag("pullLcsConfig.pullLcsConfig", "parse data exception:\n" + e.getMessage());
                        }
                        // The parsed appId must equal the appVersion argument. Example: appVersion
                        // "a" with appId "b", or a failed parse, gives the callback an empty
                        // LcsConfig.
                        if (lcsConfig == null || !appVersion.equals(lcsConfig.appId)) {
                            ChatLog.debug("LcsRouter.pullLcsConfig.onResponse 返回的LcsConfig不是预期的 response :[ " + response + " ]");
                            if (callback != null) {
                                callback.callback(new LcsConfig());
                            }
                        } else if (callback != null) {
                            callback.callback(lcsConfig);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 11582, new Class[]{NetError.class}, void.class).isSupported) {
                        return;
                    }
                    // Only logged.
                    ChatLog.logError("LcsRouter.pullLcsConfig: onErrorResponse : " + Log.getStackTraceString(netError));
                }
            });
        }
    }

    /**
     * The empty string stands for an unknown cuid when there is no router.
     */
    public static String getCuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        initRouter();
        if (routerService == null) {
            return "";
        }
        return routerService.getCuid();
    }

    /**
     * The event is dropped silently when the router is unavailable.
     */
    public static void logEvent(String eventId, String... params) {
        if (PatchProxy.proxy(new Object[]{eventId, params}, null, changeQuickRedirect, true, 11576, new Class[]{String.class, String[].class}, void.class).isSupported) {
            return;
        }
        initRouter();
        if (routerService != null) {
            routerService.logEvent(eventId, params);
        }
    }

    /**
     * Without a router, a non-null handler still gets a callback with an empty string, so callers
     * waiting on it are not left hanging.
     */
    public static void navigate(ResultCallback6<String> handler, String path) {
        if (PatchProxy.proxy(new Object[]{handler, path}, null, changeQuickRedirect, true, 11573, new Class[]{ResultCallback6.class, String.class}, void.class).isSupported) {
            return;
        }
        initRouter();
        if (routerService != null) {
            routerService.navigate(handler, path, null, null);
        } else if (handler != null) {
            handler.callback("");
        }
    }

    /**
     * Falls back to the current time in milliseconds when there is no router.
     */
    public static long getSignAvailableTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11575, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        initRouter();
        if (routerService == null) {
            return System.currentTimeMillis();
        }
        return routerService.getSignAvailableTime();
    }

    /**
     * Skipped when patched or when a router is already cached. Throwable is caught so that a
     * failed lookup is logged and never propagates to callers, who then see a null router.
     */
    private static void initRouter() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11574, new Class[0], void.class).isSupported
                && routerService == null) {
            try {
                routerService = com.syronix.router.core.ServiceLocator.get(LcsRouterService.class);
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("arouter", Log.getStackTraceString(e));
            }
            if (routerService == null) {
                Log.e("arouter", "LcsRouter.init LcsRouterService.class fail");
            }
        }
    }
}
