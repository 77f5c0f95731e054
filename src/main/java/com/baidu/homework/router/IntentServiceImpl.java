/*
 * Builds Intents for named app destinations from an IntentEnum and an optional Bundle, so other
 * modules can reach these screens without importing the activities. Each case picks its own
 * factory and reads its own Bundle keys.
 */
package com.baidu.homework.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.activity.live.usercenter.mycourse.CourseActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.IntentHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.service.intent.IntentEnum;
import com.syronix.spi.service.intent.IntentService;

@Route(path = "/app/com/baidu/homework/router/intentserviceimpl")
public class IntentServiceImpl implements IntentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "" only for a null Bundle. A missing key in a non-null Bundle still gives
     * Bundle.getString's null.
     */
    private static String getStringFromKey(Bundle args, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args, key}, null, changeQuickRedirect, true, 16090, new Class[]{Bundle.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return args != null ? args.getString(key) : "";
    }

    private static int getIntFromKey(Bundle args, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args, key}, null, changeQuickRedirect, true, 16091, new Class[]{Bundle.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null Bundle or a missing key both give 0.
        return args != null ? args.getInt(key) : 0;
    }

    /**
     * 方法名: createIntent
     * <p>
     * <p>
     * 功能描述: 该方法集中管理一些App内部的Intent路由和参数
     */
    @Override
    public Intent createIntent(IntentEnum id, Bundle args) {
        // Cases that return early skip the INPUT_CLEAR_TOP handling at the end of the switch. When
        // args is null, the WEBURL and INDEX_ACTIVITY cases break and yield null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id, args}, this, changeQuickRedirect, false, 16089, new Class[]{IntentEnum.class, Bundle.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = null;
        if (id != null) {
            switch (id) {
                case INIT_ACTIVITY: //初始化页
                    // Built from the application context rather than the top activity.
                    intent = InitActivity.createIntent(BaseAppManager.getApplication());
                    break;

                case WEBURL:     //获取请求的url
                    if (args != null) {
                        final String url = args.getString("gotourl");  //原反馈协议跳转
                        if (!TextUtils.isEmpty(url)) {
                            boolean isNewTask = args.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                            String title = args.getString("ZybStaticTitle");
                            Intent intent1;
                            //判断是否是离线包
                            if (url.contains("isWebCache=1")) {
                                // An offline-cache URL returns the hybrid intent directly, without
                                // copying args and without the new-task flags.
                                intent1 = PageJumpHelper.createHybridIntent(url);
                                return intent1;
                            }
                            if (!TextUtils.isEmpty(title)) { //固定标题
                                // A fixed title also returns early, so args are not copied onto
                                // this intent.
                                return IntentHelper.createTitleWebIntent(BaseApplication.getTopActivity(), url, title);
                            }

                            intent1 = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), url);
                            if (intent1 == null) {
                                // When the URL does not resolve to a ZYB-protocol intent, a plain
                                // web intent is used as the fallback.
                                intent1 = IntentHelper.createWebIntent(BaseApplication.getTopActivity(), url);
                            }
                            // All args, including gotourl, are copied onto the outgoing intent as
                            // extras.
                            intent1.putExtras(args);
                            if (isNewTask) {
                                // The two flags occupy different bits, so the sum equals their
                                // bitwise OR. setFlags replaces any flags the helper had set.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            StringBuilder logBuffer = new StringBuilder();
                            logBuffer.append("WEBURL: ").append(url);
                            Log.w("IntentService", logBuffer.toString());
                            return intent1;
                        }
                    }
                    break;
                case INDEX_ACTIVITY:     //首页
                    //跳转Index页面
                    if (args != null) {
                        // A missing key reads as 0. Type 1 opens the live tab intent, 2 the plain
                        // index intent, 0 falls through to the tab-index intent below, and any
                        // other value gives null.
                        int intentType = args.getInt("intent_type");
                        if (intentType == 1) {
                            return IndexActivity.createLiveIntent(BaseApplication.getTopActivity());
                        } else if (intentType == 2) {
                            return IndexActivity.createIntent(BaseApplication.getTopActivity());
                        } else if (intentType != 0) {
                            return null;
                        }
                        // With no INPUT_TAB_INDEX the home page opens on tab 0.
                        int tabIndex = args.getInt("INPUT_TAB_INDEX", 0);
                        boolean newTask = args.getBoolean("FLAG_ACTIVITY_NEW_TASK", false);
                        Intent intent1 = new Intent();
                        intent1.setClass(BaseApplication.getApplication(), IndexActivity.class);
                        intent1.putExtra("INPUT_TAB_INDEX", tabIndex);
                        if (newTask) {
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        return intent1;
                    }
                    break;
                case ZYB_INTENT: // ZYB协议跳转
                    // getStringFromKey passes "" to getZYBIntent when args is null.
                    intent = IntentHelper.getZYBIntent(BaseApplication.getTopActivity(), getStringFromKey(args, "INPUT_ZYB_URL"));
                    break;
                case LIVE_COURSE: //去课程中心，带来源，得课程中心打点好了
                    intent = CourseActivity.createIntent(BaseApplication.getTopActivity(), getStringFromKey(args, "class_from"));
                    break;
                default:
                    break;
            }
            //解析清空任务的标识位
            if (args != null) {
                // setFlags replaces the whole flag set, so any flags the factory put on the intent
                // are replaced by CLEAR_TOP alone.
                boolean clearTop = args.getBoolean("INPUT_CLEAR_TOP", false);
                if (clearTop && intent != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
            return intent;
        }
        // A null id fails loudly in QA or debug builds and quietly returns null otherwise.
        if (BaseAppManager.isQaOrDebug()) {
            throw new RuntimeException("IntentEnum Id can not null");
        }
        return null;
    }

    @Override
    public void init(Context application) {

    }
}
