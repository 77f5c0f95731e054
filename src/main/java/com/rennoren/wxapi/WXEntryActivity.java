/*
 * Handles WeChat requests and responses delivered to the app, then finishes itself after each one.
 * Other code registers interest through static state: a WxShareUtil for share results, and a list
 * of WxCallback objects looked up by the interface they implement. Incoming message requests
 * become a router URI that is launched as a new activity, behind a login check. Mini-program
 * launch results go to a one-shot callback; all other responses go to the share util.
 */
package com.rennoren.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.media.Keys;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.wxcallback.WxCallback;
import com.baidu.homework.common.wxcallback.WxOenAppletCallback;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.router.PageUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.CopyOnWriteArrayList;

public class WXEntryActivity extends YKBaseActivity implements IWXAPIEventHandler {
    /**
     * Static, so it must be set before WeChat returns; onDestroy clears it, and a share started
     * after that gets no result.
     */
    private static WxShareUtil shareUtil;
    public static String appId;
    /**
     * Copy-on-write lets registerCallback remove entries while iterating, because the loop walks a
     * snapshot of the list.
     */
    private static CopyOnWriteArrayList<WxCallback> callbacks = new CopyOnWriteArrayList<>();
    private IWXAPI wxApi;

    static {
        // The release flag is checked once, when the class loads, and selects which key is used as
        // the app id.
        if (BaseApplication.isReleased()) {
            appId = Keys.primaryKey;
        } else {
            appId = Keys.secondaryKey;
        }
    }

    public static void setShareUtil(WxShareUtil util) {
        shareUtil = util;
    }

    public static void unregisterCallback(WxCallback callback) {
        if (callback != null && callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * At most one callback per concrete class is kept: registering a second instance of the same
     * class first removes the earlier one.
     */
    public static void registerCallback(WxCallback callback) {
        if (callback != null) {
            for (WxCallback existing : callbacks) {
                if (existing != null && existing.getClass() == callback.getClass()) {
                    unregisterCallback(existing);
                }
            }
            callbacks.add(callback);
        }
    }

    // Returns the registered callback whose class directly implements the given interface.
    private static WxCallback findCallback(Class<? extends WxCallback> clazz) {
        if (clazz == null) {
            return null;
        }
        for (WxCallback callback : callbacks) {
            if (callback != null) {
                Class<?>[] interfaces = callback.getClass().getInterfaces();
                if (interfaces != null) {
                    for (Class<?> tempClazz : interfaces) {
                        if (tempClazz != null && tempClazz == clazz) {
                            return callback;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        this.wxApi.registerApp(appId);
        try {
            // handleIntent dispatches to onReq or onResp; exceptions from a malformed intent are
            // only logged, so the activity can stay open without finishing.
            this.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shareUtil = null;
        callbacks.clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the one the activity was
        // created with.
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == 4 && req instanceof ShowMessageFromWX.Req) {
            String msg = ((ShowMessageFromWX.Req) req).message.messageExt;
            String host = PageUtil.getLiveWebRouterHost();
            String schema = PageUtil.getLiveWebRouterSchema();
            Uri uri = Uri.parse(schema + "://" + host + "?url=" + msg);
            try {
                // Unless notLogin is true, a user who is not logged in gets no navigation; an
                // exception raised by the check is ignored and navigation goes ahead.
                if (!uri.getBooleanQueryParameter("notLogin", false) && !LiveCommonHelper.getInstance().isLogin2()) {
                    finish();
                    return;
                }
            } catch (Exception e) {
            }
            Intent intent = new Intent();
            // The intent has no explicit target, so the system resolves it from the URI's scheme
            // and host.
            intent.setData(uri);
            startActivity(intent);
        }
        req.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            finish();
            return;
        } else if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            WxCallback oenAppletCallback = findCallback(WxOenAppletCallback.class);
            if (oenAppletCallback != null) {
                oenAppletCallback.callback(launchMiniProResp.errCode, launchMiniProResp.errStr);
                unregisterCallback(oenAppletCallback);
            }
        } else {
            // The static field is read into a local, so a null written by onDestroy between the
            // check and the call cannot cause a NullPointerException.
            WxShareUtil util = shareUtil;
            if (util != null) {
                util.onWxShareResp(resp.errCode, resp.errStr);
            }
        }
        finish();
    }
}
