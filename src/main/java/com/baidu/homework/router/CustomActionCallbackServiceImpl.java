package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.usercenter.mycourse.CourseActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.media.HostConfig;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.ICustomActionCallbackService;

import java.util.List;
import java.util.Locale;

@Route(path = "/app/cs/actionInvoke")
public class CustomActionCallbackServiceImpl implements ICustomActionCallbackService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TaggedLogger logger = new TaggedLogger("CustomActionServiceImpl", true);

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void requestService(Context context, String url) {
        if(PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 16023, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs the raw URL before any check, so empty or unsupported requests still show up in the
        // debug log.
        logger.debug("url", url);

        //校验url参数
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String targetUrl = url.trim();
        //如果包含targetUrl，则取出解码后的实际Url
        if (targetUrl.contains("targetUrl=")) {
            targetUrl = Uri.decode(targetUrl.substring(targetUrl.indexOf("targetUrl=") + "targetUrl=".length()));
        }

        //app://cs/开头做内部调度
        if (targetUrl.startsWith("app://cs/")) {
            handleNativeSchemeJump(context, targetUrl);
            return;
        }

        if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://") || targetUrl.startsWith("zyb://")) {
            // zyb links always open in the app. http and https links do so only when
            // checkFeSupportDomain accepts their host; otherwise they go to whatever activity
            // handles VIEW for that URI.
            if(!checkFeSupportDomain(targetUrl) && !targetUrl.startsWith("zyb://")){
                //如果不支持，交给系统跳转
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(targetUrl);
                    intent.setData(content_url);
                    // Any exception from starting the activity, such as having no handler for the
                    // URI, is printed and the request is dropped.
                    context.startActivity(intent);
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                LiveHelper.openWebUrlDelayed(context, targetUrl);
            }
        }else{
            //scheme不是h5地址，不走兜底策略，而是打印日志
            logger.error("scheme", "not support scheme: " + url.trim());
        }
    }

    /**
     * Accepts a URL only when its lower-cased host equals a normalized entry from HostConfig's
     * list, or ends with a dot followed by that entry. A null list, an empty host or a backslash
     * in the encoded authority gives false. With the entry "example.com", "m.example.com" passes
     * but "badexample.com" does not.
     */
    private boolean checkFeSupportDomain(String url){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16022, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        List<String> list = HostConfig.getHostList();
        if (list == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String authority = uri.getEncodedAuthority();
        String urlHost = uri.getHost();
        if (TextUtils.isEmpty(urlHost) || (authority != null && authority.indexOf('\\') >= 0)) {
            return false;
        }
        urlHost = urlHost.toLowerCase(Locale.ROOT);

        for (String host : list) {
            String domain = normalizeDomain(host);
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            if (urlHost.equals(domain) || urlHost.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private static String normalizeDomain(String host) {
        if (host == null) {
            return null;
        }
        String domain = host.trim().toLowerCase(Locale.ROOT);
        if (domain.contains("://")) {
            domain = Uri.parse(domain).getHost();
            if (domain == null) {
                return null;
            }
        }
        while (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return domain;
    }

    /**
     * 内部调度跳转，目标是客户端原生界面
     * @param context context
     * @param url 地址，以app://cs/开头
     */
    private void handleNativeSchemeJump(Context context, String url) {
        if(PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 16024, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = null;
        Uri uri = null;

        try {
            uri = Uri.parse(Uri.decode(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri != null) {
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                // A user who is not logged in is sent to login and the jump is dropped; nothing
                // here resumes it after login.
                if (!LoginUtils.getInstance().isLogin()) {
                    LoginUtils.getInstance().login(context);
                    return;
                }

                try {
                    switch (path) {
                        //我的课程
                        case "/account/course":
                            intent = CourseActivity.createIntent(context, "custom_service");
                            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
                            // activity, while an Activity context starts the screen in its own
                            // task.
                            if(intent != null && !(context instanceof Activity)){
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            break;
                        case "/tab/sale":
                            intent = IndexActivity.createLiveIntent(context);
                            if(intent != null) {
                                // setFlags replaces any flags that createLiveIntent set with
                                // CLEAR_TOP, and NEW_TASK is added afterwards for a non-Activity
                                // context, so both can apply.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                if(!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                            }
                            break;
                        //设置界面
                        case "/setting/security":
                            intent = UserMoreSettingActivity.createIntent(context);
                            if (intent != null &&!(context instanceof Activity)){
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            break;
                        // Unknown paths leave intent null, so no activity is started.
                        default:
                            break;
                    }

                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
