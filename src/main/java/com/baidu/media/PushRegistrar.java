/*
 * Registers the device with the TH push SDK and reports each stage through PushStatLogger.
 * register stores the application context and account loader in static fields, prepares and
 * initializes the SDK, and then initPushWithRetry polls for readiness. Once the SDK is ready, it
 * requests the push uid, whose callback binds the uid to the server and reads the Honor token, and
 * it separately sets an alias. Init polling and alias setting each retry through
 * TaskUtils.postOnMain with a fixed delay up to a capped count. The server bind is skipped when
 * the same uid was already bound the same day.
 */
package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.UregisterUserTokenBind;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.techain.ac.Callback;
import com.baidu.techain.ac.TH;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.homework.lib_techain_push.PushPreferences;
import com.huawei.agconnect.AGConnectInstance;

public class PushRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by register and read later by bindPushToken for its network call, so register must run
     * before any bind.
     */
    private static Context appContext;
    /**
     * Account loader from the config. bindPushToken reads its grade, falling back to 0 when this
     * is null, and initPushWithRetry resets it once the SDK is ready.
     */
    private static AccountInfo2 pushConfig;

    /**
     * Starts at 0 and reschedules itself every 1000 ms while retryCount is below 5, so readiness
     * is checked at most six times, over about five seconds, before final_timeout is logged.
     */
    private static void initPushWithRetry(final PluginConfig config, final int retryCount) {
        if (TH.isInitSuc(100019)) {
            logStat("sdk_init", "success", "retry_count", String.valueOf(retryCount));
            if (pushConfig != null) {
                pushConfig.reset();
            }
            // 初始化成功后获取推送Uid
            TH.tinvoke(100019, "getPushUid", new Callback() {
                @Override
                public Object onEnd(Object... args) {
                    Object resultArg = firstArgOf(args);
                    // A missing or non-string first callback argument becomes "", and the stat
                    // reason tells a null argument apart from an empty uid.
                    String pushUid = resultArg instanceof String ? (String) resultArg : "";
                    if (TextUtils.isEmpty(pushUid)) {
                        log.e("getPushUid onEnd: empty");
                        logStat("push_uid", "empty", "reason", resultArg == null ? "missing_callback_arg" : "empty_uid");
                    } else {
                        log.e("getPushUid onEnd: success, pushUidLength=" + pushUid.length());
                        logStat("push_uid", "success", "token_length", String.valueOf(pushUid.length()));
                    }
                    bindPushToken(pushUid);
                    reportHonorToken();
                    return null;
                }

                @Override
                public Object onError(Object... args) {
                    String errorCode = firstStringOf(args);
                    log.e("PushUid onError, errorCode=" + errorCode);
                    logStat("push_uid", "callback_error", "reason", "sdk_callback_error", "error_message", errorCode);
                    StatisticsBase.onNlogStatEvent("PUSH_REGISTER_ERROR",
                            "push_from", "baidupush",
                            "resultCode", "",
                            "reason", errorCode);
                    return null;
                }
            });
            // 设置别名
            setAlias(config, 0);
        } else if (retryCount < 5) {
            logStat("sdk_init", "retry", "retry_count", String.valueOf(retryCount + 1));
            // 初始化未成功，延迟重试
            TaskUtils.postOnMain(new Worker() {
                @Override
                public void work() {
                    initPushWithRetry(config, retryCount + 1);
                }
            }, 1000);
        } else {
            logStat("sdk_init", "final_timeout", "retry_count", String.valueOf(retryCount), "reason", "init_timeout");
        }
    }
    /**
     * The push SDK's app id and key for this app (TH.init's appId and key): values the tree doesn't
     * hold, each its constant's name.
     */
    static final String PUSH_APP_ID = "PUSH_APP_ID";
    static final String PUSH_APP_KEY = "PUSH_APP_KEY";

    /**
     * The start's registration (SdkInitTask): register for this app's account (its cuid, the app id
     * the start's AB test names and the user's grade), in debug mode in QA or debug builds.
     */
    public static void registerPush(Application application) {
        // The loader's getters read the cuid and grade on each call, so values changed after
        // startup are seen by later binds and alias retries.
        register(new PluginConfig(application, PUSH_APP_ID, PUSH_APP_KEY, BaseApplication.getVersionCode(), null,
                new AccountInfo2() {
                    @Override
                    public String getCuid() {
                        return BaseApplication.getCuid();
                    }

                    @Override
                    public String getAppId() {
                        return "<APP_ID>";
                    }

                    @Override
                    public int getGradeId() {
                        return LiveCommonHelper.getGrade();
                    }

                    @Override
                    public void reset() {
                        // Every getter reads the account when called: nothing is kept to clear.
                    }
                }), BaseApplication.isQaOrDebug());
    }

    /**
     * Stores the context and loader before handing two workers to TaskUtils.doRapidWorkAndPost.
     * The first worker does AGConnect setup on Huawei and agrees to the policy, and the second
     * initializes the SDK and starts polling.
     */
    public static void register(final PluginConfig config, final boolean isDebug) {
        logStat("register_start", "start", "brand", getBrand());
        appContext = config.getApplication().getApplicationContext();
        pushConfig = config.getLoader();
        config.getExtra();
        TaskUtils.doRapidWorkAndPost(new Worker() {
            @Override
            public void work() {
                // 华为设备上初始化 AGConnect
                if (DeviceHelper.isHuawei()) {
                    AGConnectInstance.initialize(appContext);
                }
                // 自动同意隐私政策
                TH.setAgreePolicy(appContext, true);
            }
        }, new Worker() {
            @Override
            public void work() {
                // 初始化天启SDK
                initTechain(appContext, config.getPluginName(), config.getPluginPath());
                // 设置调试模式
                if (isDebug) {
                    TH.setDebug(true);
                }
                // 开始初始化推送（带重试机制）
                initPushWithRetry(config, 0);
            }
        });
    }

    /**
     * 初始化天启SDK
     */
    private static void initTechain(Context context, String appId, String push) {
        // 100019 is the same id that initPushWithRetry polls and that tinvoke targets for the uid
        // and alias calls.
        TH.init(context, appId, push, 100028, 100019);
    }

    /**
     * 安全获取第一个参数
     */
    private static Object firstArgOf(Object[] args) {
        // Returns null for a null or empty array instead of throwing.
        return args != null && args.length > 0 ? args[0] : null;
    }

    /**
     * 安全获取第一个字符串参数
     */
    private static String firstStringOf(Object[] args) {
        Object firstArg = firstArgOf(args);
        // Any non-string first argument, such as an Integer, yields "".
        return firstArg instanceof String ? (String) firstArg : "";
    }

    private static String getBrand() {
        String brand = Build.BRAND;
        // An empty or null brand is reported as "android"; otherwise it is lowercased, for example
        // "HONOR" becomes "honor".
        return TextUtils.isEmpty(brand) ? "android" : brand.toLowerCase();
    }

    private static final CommonLog log = CommonLog.getLog("PUSH_SDK");

    static void reportHonorToken() {
        statHonorPushToken();
    }

    /**
     * Event name used for the statistics event sent when the server token bind fails.
     */
    public static String tokenBindErrorKey = "PUSH_TOKENBIND_ERROR";

    /**
     * Checks Honor push support, then asynchronously requests the token and saves it in
     * preferences when it is non-empty. An exception thrown during the check or the request is
     * logged by class name only and does not reach the caller.
     */
    private static void statHonorPushToken() {
        try {
            boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(BaseAppManager.getApplication());
            log.e("statHonorPushToken isSupport: " + isSupport);
            logStat("honor_token", isSupport ? "supported" : "unsupported", "brand", getBrand());
            if (isSupport) {
                HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                    @Override
                    public void onSuccess(String token) {
                        if (TextUtils.isEmpty(token)) {
                            log.e("statHonorPushToken onSuccess: empty token");
                            logStat("honor_token", "failed", "reason", "empty_token", "token_length", "0");
                            return;
                        }
                        // Only a non-empty token overwrites the stored Honor token, so an empty
                        // result keeps any earlier value.
                        PreferenceUtils.setString(PushPreferences.PUSH_HONOUR_TOKEN, token);
                        log.e("statHonorPushToken onSuccess, tokenLength=" + token.length());
                        logStat("honor_token", "success", "token_length", String.valueOf(token.length()));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorString) {
                        boolean reasonEmpty = TextUtils.isEmpty(errorString);
                        log.e("statHonorPushToken onFailure, errorCode=" + errorCode + ", reasonEmpty=" + reasonEmpty);
                        logStat("honor_token", "failed",
                                "reason", reasonEmpty ? "sdk_callback_error_no_reason" : "sdk_callback_error",
                                "error_code", String.valueOf(errorCode));
                    }
                });
            }
        } catch (Exception e) {
            log.e("statHonorPushToken exception: " + e.getClass().getSimpleName());
            logStat("honor_token", "exception", "reason", e.getClass().getSimpleName(), "brand", getBrand());
        }
    }

    /**
     * 设置别名
     * 别名格式：appId_cuid
     */
    private static void setAlias(PluginConfig config, int retryCount) {
        // The alias is the loader's app id and cuid joined by an underscore; for example app id
        // "a" with cuid "c" gives "a_c". Without a config or loader it fails at once with no
        // retry.
        if (config != null && config.loader != null) {
            String pushUid = config.loader.getAppId() + "_" + config.loader.getCuid();
            // The Class array declares the single String parameter that matches the alias
            // argument.
            TH.tinvoke(100019, "setAlias",
                    new Callback() {
                        @Override
                        public Object onEnd(Object... objects) {
                            Object result = firstArgOf(objects);
                            // A non-Integer result is treated as a failure and goes through the
                            // same retry path as a non-zero code.
                            if (!(result instanceof Integer)) {
                                log.e("setAlias onEnd: invalid result type");
                                retryBindAlias(config, retryCount, "invalid_callback_result", "");
                                return super.onEnd(objects);
                            }
                            int intCode = (int) result;
                            log.e("setAlias onEnd, resultCode=" + intCode + ", retryCount=" + retryCount);
                            // Only result code 0 counts as success; any other code is retried.
                            if (intCode == 0) {
                                logStat("alias", "success", "retry_count", String.valueOf(retryCount));
                            } else {
                                retryBindAlias(config, retryCount, "non_zero_result", String.valueOf(intCode));
                            }
                            return super.onEnd(objects);
                        }

                        @Override
                        public Object onError(Object... objects) {
                            String errorCode = firstStringOf(objects);
                            log.e("setAlias onError, errorCode=" + errorCode + ", retryCount=" + retryCount);
                            StatisticsBase.onNlogStatEvent("PUSH_SET_ALIAS_ERROR",
                                    "push_from", "baidupush",
                                    "resultCode", "",
                                    "reason", String.valueOf(firstArgOf(objects)));
                            logStat("alias", "callback_error", "reason", "sdk_callback_error", "retry_count", String.valueOf(retryCount), "error_code", errorCode);
                            retryBindAlias(config, retryCount, "callback_error", errorCode);
                            return super.onError(objects);
                        }
                    }, new Class[]{String.class}, pushUid);
        } else {
            logStat("alias", "final_failed", "reason", "invalid_push_callback", "retry_count", String.valueOf(retryCount));
        }
    }

    /**
     * Reschedules setAlias after 2000 ms while retryCount is below 5. Starting from 0, that allows
     * five retries, six attempts in all. A failure at count 5 logs final_failed with retry_count
     * 5.
     */
    private static void retryBindAlias(final PluginConfig config, final int retryCount, String reason, String errorMessage) {
        if (retryCount < 5) {
            logStat("alias", "retry", "reason", reason, "retry_count", String.valueOf(retryCount + 1), "error_message", errorMessage);
            TaskUtils.postOnMain(new Worker() {
                @Override
                public void work() {
                    setAlias(config, retryCount + 1);
                }
            }, 2000);
            return;
        }
        logStat("alias", "final_failed", "reason", reason, "retry_count", String.valueOf(retryCount), "error_message", errorMessage);
    }

    /**
     * 绑定推送Token到服务端
     */
    static void bindPushToken(final String tokenString) {
        // An empty uid is never sent to the server.
        if (TextUtils.isEmpty(tokenString)) {
            logStat("token_bind", "skipped", "reason", "empty_uid");
            return;
        }
        long tokenTime = PreferenceUtils.getLong(PushPreferences.PUSH_UMENG_REGISTER_TIME);
        long now = DateUtils.getApproximateServerTimeMillis();
        // Skips the request only when both the last bind happened on the same day and the uid
        // matches the stored one. For example, the same uid bound yesterday is sent again, and a
        // different uid bound today is also sent.
        if (DateUtils.isSameDay(tokenTime, now)
                && tokenString.equals(PreferenceUtils.getString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN))) {
            logStat("token_bind", "skipped", "reason", "cache_unchanged", "token_length", String.valueOf(tokenString.length()));
            return;
        }
        logStat("token_bind", "request_start", "token_length", String.valueOf(tokenString.length()));
        // The grade falls back to 0 when no loader has been stored; 102L is passed as the second
        // input value.
        Net.post(appContext,
                UregisterUserTokenBind.Input.buildInput(tokenString, 102L, pushConfig == null ? 0L : pushConfig.getGradeId()),
                new Net.SuccessListener<UregisterUserTokenBind>() {
                    @Override
                    public void onResponse(UregisterUserTokenBind response) {
                        // The cache is updated only on success, with the time captured before the
                        // request. A failed bind leaves the old values, so the next call tries
                        // again.
                        PreferenceUtils.setLong(PushPreferences.PUSH_UMENG_REGISTER_TIME, now);
                        PreferenceUtils.setString(PushPreferences.PUSH_UMENG_REGISTERED_DEVICE_TOKEN, tokenString);
                        logStat("token_bind", "success", "token_length", String.valueOf(tokenString.length()));
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        String errorCode = "";
                        String errorNo = "";
                        // Both fields stay "" when the error or its code is missing, so the events
                        // are still sent.
                        if (error != null && error.getErrorCode() != null) {
                            errorCode = error.getErrorCode().getErrorInfo();
                            errorNo = String.valueOf(error.getErrorCode().getErrorNo());
                        }
                        logStat("token_bind", "failed", "reason", "network_error", "errorCode", errorCode, "error_no", errorNo);
                        StatisticsBase.onNlogStatEvent(PushRegistrar.tokenBindErrorKey,
                                "errorCode", errorCode,
                                "errorNo", errorNo);
                    }
                });
    }

    /**
     * Tags each diagnostic with the "baidupush" source; extras are passed as alternating key and
     * value strings.
     */
    private static void logStat(String stage, String status, String... extras) {
        PushStatLogger.reportPushDiag("baidupush", stage, status, extras);
    }
}
