/*
 * Fetches remote switch and config values over the network and stores them on the device. The
 * pre-class and in-class requests collect the keys for their phase, check in QA or debug builds
 * that each key is a field of AppSwitchMatch, serialize the list to JSON and post it. On success,
 * each returned item whose field name was requested is saved through SwitchConfig2, and then the
 * caller's EnterRoomCallback gets the result. Next to each of these requests, fetchAndSaveSwitches
 * posts a comma-joined key list to the MercuryConfigs endpoint and writes every returned pair into
 * ConfigStore2, while single-key fetches store the arc zip switch or the reduce-buffer switch.
 * Every method and listener first passes its arguments to PatchProxy.proxy and returns at once
 * when that call reports it is supported.
 */
package com.baidu.homework.livecommon.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.ClassLoadPhase;
import com.baidu.media.ConfigKey2;
import com.baidu.media.ConfigStore2;
import com.baidu.media.DebugSwitches;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.GsonUtil2;
import com.baidu.media.LogEvent;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.net.model.v1.AppSwitchMatch;
import com.baidu.homework.common.net.model.v1.MercuryConfig;
import com.baidu.homework.common.net.model.v1.MercuryConfigs;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequestUtil {
    /**
     * Static redirect passed to each PatchProxy.proxy guard of this class's own methods; each
     * anonymous listener declares its own field of the same name for its own guards.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs a device model string with the integer that is written to the tablet preference when
     * Build.MODEL matches that string.
     */
    public static class DevTypeConfig implements INoProguard {
        int type;
        String device;

        public DevTypeConfig(String device, int type) {
            this.device = device;
            this.type = type;
        }
    }

    /**
     * Posts the comma-separated keys the same way fetchMercuryConfigs does, but supplies an error
     * listener that only logs the failure with the keys. Callers give just a success listener, and
     * a failed request reaches no caller code.
     */
    public static void fetchMercuryConfigsLogged(String keys, Net.SuccessListener<MercuryConfigs> successListener) {
        if (PatchProxy.proxy(new Object[]{keys, successListener}, null, changeQuickRedirect, true, 13615, new Class[]{String.class, Net.SuccessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        fetchMercuryConfigs(keys, successListener, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13635, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("getMercuryConfigs", "keys = " + keys + ", 请求失败: ", netError);
            }
        });
    }

    /**
     * Loads the pre-class switches. The callback gets onStart before any request is posted, then
     * onResult on success or onError on failure. A null callback is allowed and simply skipped.
     */
    public static void requestPreClassConfig(Context context, final EnterRoomCallback<AppSwitchMatch> callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 13619, new Class[]{Context.class, EnterRoomCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final List<String> keyList = SwitchConfig2.getKeysByRequestType(ClassLoadPhase.PRE_CLASS);
        // The login-only key is appended before validation and serialization, so it is both
        // checked against the AppSwitchMatch fields and sent in the request.
        if (AppContext2.getInstance().isLogin()) {
            keyList.add(SwitchKey.LoginFlutterOptimizeCom.key);
        }
        checkKeysDefined(AppSwitchMatch.class, keyList);
        // The same serialized list is logged and then sent as the request input.
        String keyListStr = GsonUtil2.getInstance().toJson2(keyList);
        SwitchConfig2.LOG.e("preclass", "keyList = " + keyListStr);
        if (callback != null) {
            callback.onStart();
        }
        // Fetches and stores these config keys in a separate request; its outcome never reaches
        // the callback, which follows only the switch-match request below.
        fetchAndSaveSwitches(ConfigKey2.renderMonitorConfig, ConfigKey2.airLiveUseConfig, ConfigKey2.matrixLiveUseConfig, ConfigKey2.appCrashKeySwitch, ConfigKey2.ClassInOptimizeConfig, ConfigKey2.FlowerRecordHighPass, ConfigKey2.zybCocosSDKAllAppGray, ConfigKey2.yikeLowDeviceList, ConfigKey2.yikeCleanExitWebSwitch, ConfigKey2.ykBackupPathConfig, ConfigKey2.virtualHumanConfig, ConfigKey2.asrModelConfig, ConfigKey2.ykFixViewPagerBug, ConfigKey2.audioReleaseDelayConfig);
        // Passes fixed numbers in the positions where the in-class request passes the student,
        // chapter and course ids.
        NetRequestSender.postRequest(context, AppSwitchMatch.Input.buildInput(keyListStr, 1024L, 1024L, 0L), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMatch(AppSwitchMatch appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13644, new Class[]{AppSwitchMatch.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("preclass", "请求成功");
                // The new-voice preference is set to true and the device table is applied before
                // the switches are saved, so these writes are already done if a later step throws.
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USE_NEW_VOICE_SWITCH, true);
                RequestUtil.applyDeviceTypeConfig();
                // The arc zip switch is fetched again only when this response reports match == 1
                // for it; any other value leaves its stored config as it is.
                if (appSwitchMatch.zbkArcZipSwitchAndroid.match == 1) {
                    RequestUtil.refreshArcZipSwitch();
                }
                // Switches are stored before onResult, so they are already saved when the callback
                // runs.
                RequestUtil.saveMatchedFields(AppSwitchMatch.class, keyList, appSwitchMatch);
                EnterRoomCallback enterRoomCallback = callback;
                if (enterRoomCallback != null) {
                    enterRoomCallback.onResult(appSwitchMatch);
                }
            }

            // The listener is raw, so the network layer calls onResponse(Object); the cast sends
            // the response on to the typed handler.
            @Override
            public void onResponse(Object appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13645, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleMatch((AppSwitchMatch) appSwitchMatch);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13646, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("preclass", "请求失败", netError);
                EnterRoomCallback enterRoomCallback = callback;
                if (enterRoomCallback != null) {
                    // Passes the error code's info text together with the original NetError.
                    enterRoomCallback.onError(netError.getErrorCode().getErrorInfo(), netError);
                }
            }
        });
    }

    /**
     * Fetches the single zbkArcZipSwitchAndroid key. A non-null response has its val stored in
     * ConfigStore2 and logged to Arc; a failure is only logged.
     */
    private static void fetchArcZipSwitchConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchMercuryConfig(ConfigKey2.zbkArcZipSwitchAndroid.key, new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MercuryConfig mercuryConfig) {
                // A null response is ignored, so nothing is written for this key.
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 13638, new Class[]{MercuryConfig.class}, Void.TYPE).isSupported || mercuryConfig == null) {
                    return;
                }
                ConfigStore2.putConfig(ConfigKey2.zbkArcZipSwitchAndroid, mercuryConfig.val);
                Arc.writeLogWithType("hall", 2, "RequestUtil", "getAbkArcZipSwitchConfig 请求成功" + mercuryConfig.val, "", "", "");
            }

            @Override
            public void onResponse(Object mercuryConfig) {
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 13639, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts and calls the typed overload above; because the listener type is raw, Net
                // delivers the response to this Object overload.
                onResponse((MercuryConfig) mercuryConfig);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13640, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Arc.writeLogWithType("hall", 2, "RequestUtil", "getAbkArcZipSwitchConfig 请求失败" + netError.getMessage(), "", "", "");
            }
        });
    }

    /**
     * Same flow as the pre-class request, but for IN_CLASS keys and with the real student, chapter
     * and course ids. The differences are that no login-only key is added, there is no voice or
     * device-type step, and switches are saved before the arc zip refresh rather than after it.
     */
    public static void requestInClassConfig(Context context, final EnterRoomCallback<AppSwitchMatch> callback, long stuId, long chapterId, long courseId) {
        if (PatchProxy.proxy(new Object[]{context, callback, new Long(stuId), new Long(chapterId), new Long(courseId)}, null, changeQuickRedirect, true, 13620, new Class[]{Context.class, EnterRoomCallback.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final List<String> keyList = SwitchConfig2.getKeysByRequestType(ClassLoadPhase.IN_CLASS);
        checkKeysDefined(AppSwitchMatch.class, keyList);
        String keyListStr = GsonUtil2.getInstance().toJson2(keyList);
        SwitchConfig2.LOG.e("inclass", "keyList = " + keyListStr);
        if (callback != null) {
            callback.onStart();
        }
        // This config set differs from the pre-class one; for example, it includes
        // cocosAccessWrite and zbkBxDeviceUIConfig, and it leaves out appCrashKeySwitch.
        fetchAndSaveSwitches(ConfigKey2.renderMonitorConfig, ConfigKey2.airLiveUseConfig, ConfigKey2.matrixLiveUseConfig, ConfigKey2.ClassInOptimizeConfig, ConfigKey2.zybCocosSDKAllAppGray, ConfigKey2.cocosAccessWrite, ConfigKey2.ykBackupPathConfig, ConfigKey2.zbkBxDeviceUIConfig, ConfigKey2.virtualHumanConfig, ConfigKey2.asrModelConfig, ConfigKey2.audioReleaseDelayConfig);
        NetRequest2 netRequest = NetRequestSender.postRequest(context, AppSwitchMatch.Input.buildInput(keyListStr, stuId, chapterId, courseId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMatch(AppSwitchMatch appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13629, new Class[]{AppSwitchMatch.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("inclass", "请求成功");
                // Saving comes first here, so stored switches do not depend on whether the arc zip
                // refresh is started.
                RequestUtil.saveMatchedFields(AppSwitchMatch.class, keyList, appSwitchMatch);
                if (appSwitchMatch.zbkArcZipSwitchAndroid.match == 1) {
                    RequestUtil.refreshArcZipSwitch();
                }
                EnterRoomCallback enterRoomCallback = callback;
                if (enterRoomCallback != null) {
                    enterRoomCallback.onResult(appSwitchMatch);
                }
            }

            @Override
            public void onResponse(Object appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13630, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleMatch((AppSwitchMatch) appSwitchMatch);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13631, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("inclass", "请求失败", netError);
                EnterRoomCallback enterRoomCallback = callback;
                if (enterRoomCallback != null) {
                    enterRoomCallback.onError(netError.getErrorCode().getErrorInfo(), netError);
                }
            }
        });
        // Caching is turned off on the returned request; a null return just skips this step.
        if (netRequest != null) {
            netRequest.setShouldCache(false);
        }
    }

    /**
     * Requests only the IsCloseWebFileProtocol switch, with no key validation and no callback; a
     * failure is only logged.
     */
    public static void requestInClassLegacyConfig(Context context, long stuId, long chapterId, long courseId) {
        if (PatchProxy.proxy(new Object[]{context, new Long(stuId), new Long(chapterId), new Long(courseId)}, null, changeQuickRedirect, true, 13621, new Class[]{Context.class, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<String> keyList = new ArrayList<>();
        keyList.add(SwitchKey.IsCloseWebFileProtocol.key);
        String keyListStr = GsonUtil2.getInstance().toJson2(keyList);
        SwitchConfig2.LOG.e("inclassOld", "keyList = " + keyListStr);
        NetRequest2 netRequest = NetRequestSender.postRequest(context, AppSwitchMatch.Input.buildInput(keyListStr, stuId, chapterId, courseId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMatch(AppSwitchMatch appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13632, new Class[]{AppSwitchMatch.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    String key = SwitchKey.IsCloseWebFileProtocol.key;
                    // Copies only match and val into a new item and saves it under the resolved
                    // key. Any exception here, such as a missing item in the response, is printed
                    // and swallowed.
                    AppSwitchItem appSwitchItem = new AppSwitchItem();
                    AppSwitchItem appSwitchItem2 = appSwitchMatch.IsCloseWebFileProtocol;
                    appSwitchItem.match = appSwitchItem2.match;
                    appSwitchItem.val = appSwitchItem2.val;
                    SwitchConfig2.LOG.e("inclassOld", "请求成功 " + appSwitchItem.match);
                    SwitchConfig2.saveSwitch(SwitchKey.getResolvedKey(key), appSwitchItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(Object appSwitchMatch) {
                if (PatchProxy.proxy(new Object[]{appSwitchMatch}, this, changeQuickRedirect, false, 13633, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleMatch((AppSwitchMatch) appSwitchMatch);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13634, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                SwitchConfig2.LOG.e("inclassOld", "请求失败", netError);
            }
        });
        if (netRequest != null) {
            netRequest.setShouldCache(false);
        }
    }

    /**
     * Package-level entry point that the anonymous success handlers use to start the arc zip
     * fetch.
     */
    static void refreshArcZipSwitch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchArcZipSwitchConfig();
    }

    /**
     * Builds the MercuryConfigs input from the key string and posts it with the application
     * context, so the caller does not supply a Context.
     */
    public static void fetchMercuryConfigs(String keys, Net.SuccessListener<MercuryConfigs> successListener, Net.ErrorListener errorListener) {
        if (PatchProxy.proxy(new Object[]{keys, successListener, errorListener}, null, changeQuickRedirect, true, 13614, new Class[]{String.class, Net.SuccessListener.class, Net.ErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MercuryConfigs.Input input = MercuryConfigs.Input.buildInput(keys);
        Net.post(AppContext2.getApplication(), input, successListener, errorListener);
    }

    /**
     * Joins the key strings of the given config keys with commas, with none after the last one;
     * keys a, b and c give "a,b,c", and a single key gives just its own string. The joined list
     * goes out through fetchMercuryConfigsLogged, so a failure is only logged.
     */
    public static void fetchAndSaveSwitches(@NonNull ConfigKey2... configKeys) {
        if (PatchProxy.proxy(new Object[]{configKeys}, null, changeQuickRedirect, true, 13616, new Class[]{ConfigKey2[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < configKeys.length; i++) {
            builder.append(configKeys[i].key);
            if (i < configKeys.length - 1) {
                builder.append(",");
            }
        }
        fetchMercuryConfigsLogged(builder.toString(), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleConfigs(MercuryConfigs mercuryConfigs) {
                if (PatchProxy.proxy(new Object[]{mercuryConfigs}, this, changeQuickRedirect, false, 13636, new Class[]{MercuryConfigs.class}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, String> data = mercuryConfigs.data;
                // A missing or empty data map stores nothing.
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Each returned pair is stored under its raw key string, and keys absent from the
                // response are not written.
                for (Map.Entry<String, String> entry : mercuryConfigs.data.entrySet()) {
                    SwitchConfig2.LOG.e("getMercuryConfigs", "key:" + entry.getKey() + "value:" + entry.getValue());
                    ConfigStore2.putConfigValue(entry.getKey(), entry.getValue());
                }
            }

            @Override
            public void onResponse(Object mercuryConfigs) {
                if (PatchProxy.proxy(new Object[]{mercuryConfigs}, this, changeQuickRedirect, false, 13637, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleConfigs((MercuryConfigs) mercuryConfigs);
            }
        });
    }

    /**
     * Package-level entry point that the pre-class success handler uses to apply the device table.
     */
    static void applyDeviceTypeConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyTabletFlagForDevice();
    }

    /**
     * Writes into KEY_IS_TABLET the type of each entry whose model equals Build.MODEL, ignoring
     * case. When no entry matches, nothing is written, so any earlier stored value is not
     * overwritten here. Any exception is swallowed.
     */
    private static void applyTabletFlagForDevice() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList<DevTypeConfig> list = new ArrayList<>();
            // The table holds one entry, so only a device of that model gets type 1 written.
            list.add(new DevTypeConfig("KRJ-W09", 1));
            if (list.size() == 0) {
                return;
            }
            Iterator<DevTypeConfig> it = list.iterator();
            while (it.hasNext()) {
                DevTypeConfig conf = it.next();
                if (Build.MODEL.equalsIgnoreCase(conf.device)) {
                    LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IS_TABLET, conf.type);
                }
            }
        } catch (Exception exception) {
            // ignored
        }
    }

    /**
     * Single-key counterpart of fetchMercuryConfigs: it posts with the application context and
     * passes both listeners to Net as given.
     */
    public static void fetchMercuryConfig(String key, Net.SuccessListener<MercuryConfig> successListener, Net.ErrorListener errorListener) {
        if (PatchProxy.proxy(new Object[]{key, successListener, errorListener}, null, changeQuickRedirect, true, 13612, new Class[]{String.class, Net.SuccessListener.class, Net.ErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        MercuryConfig.Input input = MercuryConfig.Input.buildInput(key);
        Net.post(AppContext2.getApplication(), input, successListener, errorListener);
    }

    /**
     * Fetches reduceBufferSwitchAndroid and stores the val of a non-null response in DebugSwitches
     * under that key with a mercury_key_ prefix. Success and failure are both logged to Arc.
     */
    public static void fetchReduceBufferSwitch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchMercuryConfig("reduceBufferSwitchAndroid", new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(MercuryConfig mercuryConfig) {
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 13641, new Class[]{MercuryConfig.class}, Void.TYPE).isSupported || mercuryConfig == null) {
                    return;
                }
                DebugSwitches.putString("mercury_key_reduceBufferSwitchAndroid", mercuryConfig.val);
                Arc.writeLogWithType("hall", 2, "RequestUtil", "reduceBufferSwitchAndroid 请求成功" + mercuryConfig.val, "", "", "");
            }

            @Override
            public void onResponse(Object mercuryConfig) {
                if (PatchProxy.proxy(new Object[]{mercuryConfig}, this, changeQuickRedirect, false, 13642, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((MercuryConfig) mercuryConfig);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 13643, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Arc.writeLogWithType("hall", 2, "RequestUtil", "reduceBufferSwitchAndroid 请求失败" + netError.getMessage(), "", "", "");
            }
        });
    }

    // In QA/debug builds, fails fast when a requested key is not a field of cls.
    private static <T> void checkKeysDefined(Class<T> cls, List<String> keys) {
        String str;
        // Outside QA or debug builds the check returns at once, so release builds send the keys
        // without checking them.
        if (PatchProxy.proxy(new Object[]{cls, keys}, null, changeQuickRedirect, true, 13622, new Class[]{Class.class, List.class}, Void.TYPE).isSupported || !AppContext2.isQaOrDebug()) {
            return;
        }
        // A null keys list throws a RuntimeException that names the class.
        if (cls != null && keys != null) {
            for (String key : keys) {
                // Each key is compared with every declared field name by a linear scan. For
                // example, with fields a and b, key a stops at index 0, while key zz runs past
                // both, leaves str null and throws.
                Field[] declaredFields = cls.getDeclaredFields();
                int length = declaredFields.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        str = null;
                        break;
                    }
                    Field field = declaredFields[i];
                    // An empty key never matches any field, so in these builds it always fails the
                    // check.
                    if (TextUtils.isEmpty(key) || !key.equals(field.getName())) {
                        i++;
                    } else {
                        str = field.getName();
                        break;
                    }
                }
                boolean isFind = str != null;
                SwitchConfig2.LOG.d("check", "key = " + key + ", isFind = " + isFind);
                if (!isFind) {
                    SwitchConfig2.LOG.d("check", "检查失败");
                    throw new RuntimeException("key = [" + key + "] 在接口中未定义，请检查：" + cls.getSimpleName());
                }
            }
            return;
        }
        throw new RuntimeException("检查的参数异常，请检查：" + cls.getSimpleName());
    }

    // Stores every requested switch item of the model; items with match == -1 are skipped and reported.
    private static <T> void saveMatchedFields(Class<T> cls, List<String> keys, T model) {
        if (PatchProxy.proxy(new Object[]{cls, keys, model}, null, changeQuickRedirect, true, 13623, new Class[]{Class.class, List.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each declared field of cls is read and cast to AppSwitchItem, so a non-null field of
        // another type throws ClassCastException out of this method. A field that cannot be
        // accessed is skipped after its stack trace is printed.
        Field[] declaredFields = cls.getDeclaredFields();
        boolean isError = false;
        for (Field field : declaredFields) {
            SwitchConfig2.LOG.d("save", "field = " + field.getName());
            try {
                AppSwitchItem item = (AppSwitchItem) field.get(model);
                String fieldName = field.getName();
                // Null items, and fields whose names are not among the requested keys, are not
                // saved.
                if (item != null) {
                    Iterator<String> it = keys.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String key = it.next();
                        if (!TextUtils.isEmpty(key) && key.equals(fieldName)) {
                            // A match of -1 only sets the flag; the scan then goes on through the
                            // remaining keys without saving anything for that item.
                            if (item.match == -1) {
                                isError = true;
                            } else {
                                SwitchConfig2.LOG.d("save", "find key = " + key);
                                // The item is saved under the resolved key, and the inner scan
                                // stops at the first saved match.
                                SwitchConfig2.saveSwitch(SwitchKey.getResolvedKey(key), item);
                                break;
                            }
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // A single report is sent after the loop, however many items were filtered.
        if (isError) {
            StatEventGroup.report(new LogEvent("数据可能异常，被过滤", "C9D_376"));
        }
    }
}
