/*
 * Gives outside callers entry points into the app: the index page with a type taken from the URI,
 * the class-choosing tab, a tab switch through the event bus, and a WeChat mini program launch.
 * The mini program path first shows a confirmation dialog. It then reads appId, userName, path and
 * type from the URI, with fallbacks, and builds the SDK objects through reflection. Failures are
 * caught and printed, never thrown to the caller.
 */
package com.syronix.airclass.serviceimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.Keys;
import com.baidu.media.ToastUtils2;
import com.baidu.media.UriParamUtils;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.dialog.OpenOtherAppHintDialog;
import com.baidu.homework.common.utils.WxMiniProgramUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.airclass.services.out.IAirclassService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = AppRouterAddress.SDK_AIRCLASS)
public class AirclassSdkServiceImpl implements IAirclassService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void request2IndexPage(Context context, Uri uri) {
        try {
            Bundle bundle = new Bundle();
            // The "type" query parameter is read as an int, with 0 passed as the fallback.
            bundle.putInt("intent_type", UriParamUtils.getIntParam(uri, "type", 0));
            // The lookup, intent creation and start all sit inside the try, so any failure is only
            // printed and nothing opens.
            Intent intent = ServiceProvider.get(IntentService.class).createIntent(IntentEnum.INDEX_ACTIVITY, bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void request2ChooseClassTab(Context context) {
        // createLiveIntent may return null, and then nothing is started.
        Intent intent = IndexActivity.createLiveIntent(context);
        if (intent != null) {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void request2OwnerLiveClassTab(Context context, int tab) {
        try {
            // The tab is posted as event code 46 with the boxed tab number; context is unused, and
            // only bus subscribers act on it.
            EventBus.post(new AnnounceTextEvent<>(46, Integer.valueOf(tab)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestWxApplet(final Context context, final Uri uri) {
        // flowPond is null when absent; JSONObject.putOpt skips a null value, so the key is then
        // left out.
        String flowPond = uri.getQueryParameter("flowPond");
        final JSONObject json = new JSONObject();
        try {
            json.putOpt("handlesURLScheme", 1);
            json.putOpt("from", 3);
            json.putOpt("flowPond", flowPond);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The launch happens only on confirm; cancel does nothing.
        OpenOtherAppHintDialog.showDialog(context, json, new OpenOtherAppHintDialog.ClinkListener() {

            @Override
            public void onConfirm() {
                doRequestWxApplet(context, uri);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void doRequestWxApplet(final Context context, final Uri uri) {
        // The application is needed to create the API object below; without it the method returns
        // silently.
        if(AppContext2.getApplication() == null) {
            return;
        }
        final String appId;
        String originAppId = uri.getQueryParameter("appId");
        // A non-empty "appId" from the URI wins; otherwise the choice depends on
        // AppContext2.isYkEnabled().
        if (TextUtils.isEmpty(originAppId)) {
            if (AppContext2.isYkEnabled()) {
                appId = Keys.primaryKey;
            } else {
                appId = "YOUR_WX_APP_ID";
            }
        } else {
            appId = originAppId;
        }
        final String userName;
        String originUserName = uri.getQueryParameter("userName");
        if (TextUtils.isEmpty(originUserName)) {
            // A missing or empty "userName" falls back to Keys.tertiaryKey.
            userName = Keys.tertiaryKey;
        } else {
            userName = originUserName;
        }
        // path may be null; then it is not set on the request.
        final String path = uri.getQueryParameter("path");
        int miniprogramType = 0;
        try {
            // A missing "type" (parseInt(null)) or a non-numeric one throws NumberFormatException
            // and leaves 0; "type=2" gives 2, "type=abc" gives 0.
            miniprogramType = Integer.parseInt(uri.getQueryParameter("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 使用反射拿到IWXAPI
            //通过反射实例化IWXAPI
            Method createWXAPI = WXAPIFactory.class.getDeclaredMethod("createWXAPI", new Class[]{Context.class, String.class});
            // createWXAPI is static, so the invoke target is null; the application context is
            // passed, not the caller's context.
            Object iwxapi = createWXAPI.invoke(null, new Object[]{AppContext2.getApplication(), appId});
            Method isWXAppInstalled = null;
            try {
                // getDeclaredMethod sees only methods declared on the concrete class; getMethod
                // also finds inherited public ones. If both fail, the exception reaches the outer
                // catch.
                isWXAppInstalled = iwxapi.getClass().getDeclaredMethod("isWXAppInstalled");
            } catch (NoSuchMethodException e) {
                isWXAppInstalled = iwxapi.getClass().getMethod("isWXAppInstalled");
            }
            // The result is unboxed to boolean; when WeChat is not installed, a toast is shown and
            // no request is built.
            if (isWXAppInstalled != null && !((boolean) isWXAppInstalled.invoke(iwxapi))) {
                ToastUtils2.showToast("微信还没安装呢，请先安装微信哟");
                return;
            }
            //通过反射实例化WXLaunchMiniProgram.Req
            Object wxLaunchMiniProgramReq = WXLaunchMiniProgram.Req.class.getDeclaredConstructor().newInstance();

            //设置原始ID，直接获取
            Field userNameField = WXLaunchMiniProgram.Req.class.getDeclaredField("userName");
            // setAccessible allows writing the field even when it is not public.
            userNameField.setAccessible(true);
            userNameField.set(wxLaunchMiniProgramReq, userName);

            if (!TextUtils.isEmpty(path)) {
                //拉起小程序携带的参数。
                Field pathField = WXLaunchMiniProgram.Req.class.getDeclaredField("path");
                pathField.setAccessible(true);
                // The path goes through WxMiniProgramUtil.formatAddition before it is stored.
                pathField.set(wxLaunchMiniProgramReq, WxMiniProgramUtil.formatAddition(path));
            }
            //可选打开 开发版，体验版和正式版
            Field miniprogramTypeField = WXLaunchMiniProgram.Req.class.getDeclaredField("miniprogramType");
            miniprogramTypeField.setAccessible(true);
            miniprogramTypeField.set(wxLaunchMiniProgramReq, miniprogramType);

            Method sendReq = null;
            try {
                sendReq = iwxapi.getClass().getDeclaredMethod("sendReq", BaseReq.class);
            } catch (NoSuchMethodException e) {
                sendReq = iwxapi.getClass().getMethod("sendReq", BaseReq.class);
            }

            if (sendReq == null) {
                return;
            }

            //发起请求，拉起小程序
            sendReq.invoke(iwxapi, wxLaunchMiniProgramReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
