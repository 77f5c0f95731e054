/*
 * Gathers static helpers for a push and plugin component. sendRequest builds a signed URL that
 * carries a wrapped session key, posts the gzipped body through postRequest, and can unwrap the
 * JSON reply; it counts failures in preferences and reports them once a day has passed.
 * Notification clicks go from handleNotification to doNotificationAction, which turns a JSON
 * payload into a launch, market, deep-link, explicit-class or URL Intent, screens it with
 * isComponentBlocked, adds extras with putExtrasFromJson and reports the click. scheduleAlarm and
 * scheduleRetry arm PendingIntents whose target_class and target_method extras are the ones
 * invokeTargetMethod reads back. The other methods cover AES/CBC with the hex IV mixed into the
 * output, hex conversion, finding the caller through hidden framework methods, stream closing and
 * logging.
 */
package com.baidu.media;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.baidu.techain.TechainService;
import com.baidu.techain.ac.F;
import com.baidu.techain.ac.TH;
import com.baidu.techain.ac.U;
import com.baidu.techain.core.ApkInfo;
import com.heytap.msp.push.HeytapPushManager;
import com.dradenor.homework.api.ApiReplaceRule;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecurityHelper {
    /**
     * Holds the application context rather than an Activity, so the static reference does not keep
     * a screen alive; only initContext assigns it.
     */
    public static Context appContext;

    /**
     * Keeps the first non-null context it receives. Once appContext is set, later calls are
     * ignored, so a different context cannot replace it.
     */
    public static void initContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns the argument unchanged when it has text, and an empty string for null or empty
     * input, so callers never get null back.
     */
    public static String ensureNonEmpty(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return "";
    }

    /**
     * Logs at error level under the shared prefix built by getTag, the same prefix that logError
     * adds.
     */
    public static void logErrorTagged(String tag, String message) {
        Log.e(getTag(tag), message);
    }

    /**
     * Posts content to baseUrl/120/appKey/timestamp/sign?skey=... and returns the reply body, or
     * the decoded payload when decryptResponse is set. It throws NetworkErrorException in three
     * cases: the connection preference blocks the call, the reply is empty while reportFailure is
     * set, or a non-empty payload decodes to nothing. Other exceptions, such as JSON parse errors,
     * propagate because the method declares Throwable.
     */
    public static String sendRequest(Context context, String baseUrl, String content, boolean reportFailure,
            boolean decryptResponse) throws Throwable {
        // Index 0 is used as the public app key in the URL and index 1 as the secret mixed into
        // the signature, so the array needs at least two entries.
        String[] keyPair = NetworkUtils2.getAppKeyPair(context);
        String appKey = keyPair[0];
        String appSecret = keyPair[1];
        // Applies only to one specific host package: a stored s_c_c flag of false stops the
        // request before any network use. The default of true lets it through.
        if ("com.baidu.input_huawei".equals(context.getPackageName())
                && !PrefsManager.getInstance(context).prefs.getBoolean("s_c_c", true)) {
            throw new NetworkErrorException("conn is blocked");
        }
        // The timestamp is in whole seconds, e.g. 12345678 ms becomes 12345. The same string goes
        // into the signature input and the URL path, so the two must stay identical.
        String timestamp = String.valueOf(new Date().getTime() / 1000L);
        // The signature is the digest of key, timestamp and secret joined in that order. The
        // server can recompute it only if this order is kept.
        String sign = HashUtil.digest(appKey + timestamp + appSecret);
        Random random = new SecureRandom();
        char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        // Builds a 16-character session key by drawing from 62 alphanumeric symbols with
        // SecureRandom. Because every symbol is ASCII, getBytes yields exactly 16 bytes.
        char[] keyChars = new char[16];
        for (int i = 0; i < 16; i++) {
            keyChars[i] = alphabet[random.nextInt(62)];
        }
        byte[] sessionKey = new String(keyChars).getBytes();
        // Empty or null content sends an empty body, but the wrapped session key is still added to
        // the URL.
        boolean empty = TextUtils.isEmpty(content);
        String response = "";
        byte[] requestBody;
        if (!empty) {
            // the body is gzipped and then encrypted with the random session key
            byte[] contentBytes = content.getBytes();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(contentBytes);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
            // Copies up to 2048 bytes at a time into the gzip stream until read returns -1.
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputStream.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                gzipStream.write(buffer, 0, read);
            }
            gzipStream.flush();
            gzipStream.finish();
            gzipStream.close();
            // The compressed bytes are taken only after finish and close, so the gzip trailer is
            // included in the payload.
            byte[] compressed = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            requestBody = F.getInstance().ae(compressed, sessionKey);
        } else {
            requestBody = "".getBytes();
        }
        // The digest of the app secret is the key for wrapping the session key here and for
        // unwrapping the response key below, so both directions depend on the same value.
        byte[] deviceKey = HashUtil.digest(SecretKeys.getAppSecret(context)).getBytes();
        // Base64 flag 0 is DEFAULT, which inserts line breaks into long output. URLEncoder later
        // escapes those breaks together with the + and / characters.
        String encryptedKey = Base64.encodeToString(F.getInstance().re(sessionKey, deviceKey), 0);
        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);
        builder.append("/");
        builder.append("120");
        builder.append("/");
        builder.append(appKey);
        builder.append("/");
        builder.append(timestamp);
        builder.append("/");
        builder.append(sign);
        // When encryptedKey is empty, the query part is left out and the URL ends at the signature
        // segment.
        if (!TextUtils.isEmpty(encryptedKey)) {
            builder.append("?skey=");
            builder.append(URLEncoder.encode(encryptedKey, "utf-8"));
        }
        // postRequest already returns an empty string on failure. This extra catch keeps response
        // empty in the same way, so the empty-response branch below handles every failed call.
        try {
            response = postRequest(context, false, builder, requestBody, null);
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        // Failure bookkeeping: pu_cl_fd stores when the current counting window started, and
        // wi_fa_pu_ap and mo_fa_pu_ap count failures on Wi-Fi and mobile. Errors inside the
        // bookkeeping are swallowed, so the NetworkErrorException below is thrown whenever this
        // branch is entered.
        if (reportFailure && TextUtils.isEmpty(response)) {
            try {
                PrefsManager prefsManager = PrefsManager.getInstance(context);
                long currentTimeMillis = System.currentTimeMillis();
                long firstFailTime = prefsManager.prefs.getLong("pu_cl_fd", 0L);
                // A stored 0 means no window is open, either on the first failure or after a
                // reset, so the window starts at the current time.
                if (firstFailTime == 0L) {
                    firstFailTime = System.currentTimeMillis();
                    prefsManager.editor.putLong("pu_cl_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                }
                // A window older than one day (86,400,000 ms) is closed and reported. Example:
                // with 3 Wi-Fi and 2 mobile failures stored and the current failure on Wi-Fi, the
                // event sends 0→4 and 1→2, both counters reset to 0 and the window restarts now.
                // Otherwise only the counter for the current network is incremented.
                if (currentTimeMillis - firstFailTime > 86400000L) {
                    HashMap<String, Object> map = new HashMap<>();
                    if (NetworkUtils2.isWifiConnected(context)) {
                        map.put("0", prefsManager.getWifiFailCount() + 1);
                        map.put("1", prefsManager.getMobileFailCount());
                    } else {
                        map.put("0", prefsManager.getWifiFailCount());
                        map.put("1", prefsManager.getMobileFailCount() + 1);
                    }
                    prefsManager.editor.putInt("mo_fa_pu_ap", 0);
                    prefsManager.editor.commit();
                    prefsManager.editor.putInt("wi_fa_pu_ap", 0);
                    prefsManager.editor.commit();
                    prefsManager.editor.putLong("pu_cl_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                    NetworkUtils2.reportEvent(context, "1003112", map, false);
                } else if (NetworkUtils2.isWifiConnected(context)) {
                    int count = prefsManager.getWifiFailCount() + 1;
                    prefsManager.editor.putInt("wi_fa_pu_ap", count);
                    prefsManager.editor.commit();
                } else {
                    int count = prefsManager.getMobileFailCount() + 1;
                    prefsManager.editor.putInt("mo_fa_pu_ap", count);
                    prefsManager.editor.commit();
                }
            } catch (Throwable th) {
                int none = StackTraceUtil.NONE;
            }
            throw new NetworkErrorException("response is empty");
        }
        if (decryptResponse) {
            // The reply must be JSON once decoding is requested. A non-JSON body makes the
            // JSONObject constructor throw, and the exception reaches the caller.
            JSONObject jsonObject = new JSONObject(response);
            // The reply carries a Base64 skey, and its payload sits in response, or in data when
            // response is empty. skey goes through F.rd with deviceKey, and the result is the key
            // passed to F.ad for the payload.
            byte[] encryptedResponseKey = Base64.decode(jsonObject.optString("skey"), 0);
            byte[] responseKey = F.getInstance().rd(encryptedResponseKey, deviceKey);
            String responseData = jsonObject.optString("response");
            String data = TextUtils.isEmpty(responseData) ? jsonObject.optString("data") : responseData;
            jsonObject.optString("request_id");
            byte[] encryptedData = Base64.decode(data, 0);
            byte[] decrypted = F.getInstance().ad(encryptedData, responseKey);
            // A failure counts only when the encoded payload is non-empty and yields no bytes. An
            // empty encoded payload skips this check.
            if (encryptedData != null && encryptedData.length > 0 && (decrypted == null || decrypted.length == 0)) {
                PrefsManager prefsManager = PrefsManager.getInstance(context);
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the same one-day window scheme as request failures, with se_ae_fd as the
                // window start and mo_ae_fa_ct as the single counter. At rollover, the count
                // including this failure is reported as event 1003119 and then reset.
                long firstFailTime = prefsManager.prefs.getLong("se_ae_fd", 0L);
                if (firstFailTime == 0L) {
                    firstFailTime = System.currentTimeMillis();
                    prefsManager.editor.putLong("se_ae_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                }
                if (currentTimeMillis - firstFailTime > 86400000L) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("0", prefsManager.prefs.getInt("mo_ae_fa_ct", 0) + 1);
                    prefsManager.editor.putInt("mo_ae_fa_ct", 0);
                    prefsManager.editor.commit();
                    prefsManager.editor.putLong("se_ae_fd", System.currentTimeMillis());
                    prefsManager.editor.commit();
                    NetworkUtils2.reportEvent(context, "1003119", map, false);
                } else {
                    int count = prefsManager.prefs.getInt("mo_ae_fa_ct", 0) + 1;
                    prefsManager.editor.putInt("mo_ae_fa_ct", count);
                    prefsManager.editor.commit();
                }
                throw new NetworkErrorException("aes is fail");
            }
            response = new String(decrypted);
        }
        return response;
    }

    /**
     * Unloads each stored plugin whose lifetime has run out; a duration of 0 means the plugin
     * never expires. An exception while opening the stores ends the method, and an exception
     * inside the loop stops checking the remaining entries.
     */
    public static void removeExpiredPlugins(Context context) {
        PluginManager2 pluginManager;
        List<ApkInfo> apkInfos;
        try {
            ApkInfoStore apkInfoStore = ApkInfoStore.getInstance(context);
            pluginManager = PluginManager2.getInstance(context);
            apkInfos = apkInfoStore.getAllApkInfos();
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return;
        }
        try {
            for (ApkInfo info : apkInfos) {
                int duration = info.duration;
                // duration is given in minutes
                if (duration != 0 && info.startTime + duration * 60000L < System.currentTimeMillis()) {
                    pluginManager.unloadPlugin(info.packageName);
                }
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Takes a [package, uid] pair like the one getCallerPackage returns. Returns true for this app
     * itself, for the system shared-uid name paired with uid 1000, or for an installed package
     * whose ApplicationInfo has FLAG_SYSTEM (bit 1). An empty array, an unknown package or a
     * lookup exception gives false.
     */
    public static boolean isTrustedCaller(Context context, String[] strArr) {
        if (strArr.length == 0) {
            return false;
        }
        if (strArr[0].equals(context.getPackageName())) {
            return true;
        }
        if ("android.uid.system".equals(strArr[0]) && strArr[1].equals("1000")) {
            return true;
        }
        try {
            PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), strArr[0], 0);
            if (packageInfo == null) {
                return false;
            }
            if ((packageInfo.applicationInfo.flags & 1) != 0) {
                return true;
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return false;
    }

    /**
     * Encrypts with AES/CBC/PKCS5Padding; mode 1 is ENCRYPT_MODE. Null or empty content, a null
     * key, a key or IV shorter than 16 bytes, and any listed cipher exception all return an empty
     * array after logging. A key longer than 16 bytes is passed to SecretKeySpec unchanged, so
     * only 16, 24 or 32 bytes form a valid AES key; other lengths end in InvalidKeyException and
     * an empty result.
     */
    public static byte[] aesCbcEncrypt(byte[] content, byte[] key, byte[] iv) {
        if (content == null) {
            logError("CBC", "encrypt 6 content is null");
            return new byte[0];
        } else if (content.length == 0) {
            logError("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        } else if (key == null) {
            logError("CBC", "encrypt 6 key is null");
            return new byte[0];
        } else if (key.length < 16) {
            logError("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.");
            return new byte[0];
        } else if (iv.length < 16) {
            logError("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.");
            return new byte[0];
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                instance.init(1, secretKeySpec, new IvParameterSpec(iv));
                // Output is the content rounded up to the next 16-byte block, and padding is
                // always added: 10 bytes give 16 and 16 bytes give 32.
                return instance.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                logError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            } catch (NoSuchPaddingException e) {
                logError("CBC", "NoSuchPaddingException: " + e.getMessage());
            } catch (InvalidKeyException e) {
                logError("CBC", "InvalidKeyException: " + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                logError("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                logError("CBC", "IllegalBlockSizeException: " + e.getMessage());
            } catch (BadPaddingException e) {
                logError("CBC", "BadPaddingException: " + e.getMessage());
            } catch (NullPointerException e) {
                logError("CBC", "NullPointerException: " + e.getMessage());
            }
            return new byte[0];
        }
    }

    /**
     * Prefixes every tag with the same component string that getTag uses, so all messages from
     * these helpers can be filtered together.
     */
    public static void logError(String tag, String message) {
        Log.e("SecurityComp10200303: " + tag, message);
    }

    /**
     * Routes notification events. onNotificationClicked is handled here from the type and content
     * extras, and every other action goes to TH.tinvoke under key 100019 along with the context
     * and intent. A click without content does nothing, and a null action or intent falls into the
     * catch and is ignored.
     */
    public static void handleNotification(Context context, String action, Intent intent) {
        try {
            if (action.equals("onNotificationClicked")) {
                int type = intent.getIntExtra("type", -1);
                String content = intent.getStringExtra("content");
                int none = StackTraceUtil.NONE;
                if (!TextUtils.isEmpty(content)) {
                    doNotificationAction(context, type, content);
                }
                return;
            }
            TH.tinvoke(100019, action, new EmptyCallback(), new Class[]{Context.class, Intent.class}, context, intent);
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Prefers an explicit MAIN/LAUNCHER component from the first matching activity; flag 131072 is
     * MATCH_ALL. If the query finds nothing or throws, it falls back to getLaunchIntentForPackage,
     * which can return null.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 131072);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                // packageName is replaced with the resolved package, so the fallback below,
                // reached when className is empty, asks about that same package.
                packageName = resolveInfos.get(0).activityInfo.packageName;
                String className = resolveInfos.get(0).activityInfo.name;
                if (!TextUtils.isEmpty(className)) {
                    Intent launchIntent = new Intent("android.intent.action.MAIN");
                    launchIntent.addCategory("android.intent.category.LAUNCHER");
                    launchIntent.setComponent(new ComponentName(packageName, className));
                    return launchIntent;
                }
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Reads a manifest meta-data value (flag 128 is GET_META_DATA) and returns it as text, e.g. an
     * integer 5 becomes "5". A missing key, empty text, a missing meta-data bundle or a lookup
     * error all return null.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get(key);
            if (value != null) {
                String text = String.valueOf(value);
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Parses the click payload (id, msg_id, msg_type, action.action_type, action.target), builds
     * an Intent for action types 6 to 9, starts it and reports the click when id is non-empty. A
     * parse failure ends the method before anything starts. A failure while building or starting
     * the Intent also skips the report.
     */
    @SuppressLint("WrongConstant")
    public static void doNotificationAction(Context context, int type, String content) {
        String id;
        long msgId;
        int msgType;
        int actionType;
        String target;
        try {
            JSONObject jsonObject = new JSONObject(content);
            id = jsonObject.optString("id");
            // msg_id is read as a long with -1 as the default. The int read runs only if the long
            // read throws.
            try {
                msgId = jsonObject.optLong("msg_id", -1L);
            } catch (Throwable th) {
                msgId = jsonObject.optInt("msg_id", -1);
                int none = StackTraceUtil.NONE;
            }
            msgType = jsonObject.optInt("msg_type", -1);
            JSONObject action = jsonObject.getJSONObject("action");
            actionType = action.optInt("action_type", -1);
            target = action.optString("target");
            if (TH.sDebug) {
                DebugLogger.debug("doNotificationAction actionType:" + actionType);
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return;
        }
        // intent stays null for unknown action types, so nothing is started, but the click is
        // still reported.
        String packageName = null;
        Intent intent = null;
        try {
            switch (actionType) {
                // Type 6 launches the package named in target and adds extras. If there is no
                // launch intent, or adding extras throws, a market or web intent from
                // getMarketIntent is used instead, and that can also be null.
                case 6: {
                    JSONObject targetJson = new JSONObject(target);
                    try {
                        intent = getLaunchIntent(context, targetJson.optString("package_name"));
                        if (intent == null) {
                            throw new IllegalStateException("launch intent null");
                        }
                        putExtrasFromJson(targetJson, intent);
                    } catch (Throwable th) {
                        intent = getMarketIntent(context, targetJson);
                        try {
                            putExtrasFromJson(targetJson, intent);
                        } catch (Throwable th2) {
                            int none = StackTraceUtil.NONE;
                        }
                    }
                    break;
                }
                // Type 7 reads a URI from class_name. URIs containing content:, and ones whose
                // activity is not exported or does not resolve, are rejected. The thrown
                // IllegalStateException lands in the outer catch, so nothing starts and nothing is
                // reported.
                case 7: {
                    JSONObject targetJson = new JSONObject(target);
                    String deeplink = targetJson.optString("class_name");
                    if (TextUtils.isEmpty(deeplink)) {
                        throw new IllegalStateException("deeplink null");
                    }
                    if (deeplink.contains("content:")) {
                        throw new IllegalStateException("content is not permitted to called");
                    }
                    intent = Intent.parseUri(deeplink, 0);
                    if (isComponentBlocked(context, intent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    putExtrasFromJson(targetJson, intent);
                    break;
                }
                // Type 8 builds an explicit component in package_name, or in this app when
                // package_name is empty, and checks it with isComponentBlocked before adding
                // extras.
                case 8: {
                    JSONObject targetJson = new JSONObject(target);
                    String className = targetJson.optString("class_name");
                    try {
                        packageName = targetJson.optString("package_name");
                    } catch (Throwable th) {
                        int none = StackTraceUtil.NONE;
                    }
                    String targetPackage = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
                    intent = new Intent();
                    intent.setClassName(targetPackage, className);
                    if (isComponentBlocked(context, intent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    putExtrasFromJson(targetJson, intent);
                    break;
                }
                // Type 9 opens url with ACTION_VIEW and receives no extras from the payload.
                case 9: {
                    String url = new JSONObject(target).optString("url");
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (isComponentBlocked(context, intent)) {
                        throw new IllegalStateException("component is not permitted to called");
                    }
                    break;
                }
                default: {
                    int none = StackTraceUtil.NONE;
                    break;
                }
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            // MULTIPLE_TASK is added for every action type.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.startActivity(intent);
            }
            if (!TextUtils.isEmpty(id)) {
                reportNotificationAction(context, type, id, actionType, msgId, msgType);
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Encrypts UTF-8 text and returns lowercase hex in which the 32 IV hex digits are woven into
     * the cipher hex; decryptAndUnmix reverses this layout. Empty content, a null key, a key
     * shorter than 16 bytes, or a failed encryption return an empty string.
     */
    public static String encryptAndMix(String content, byte[] key) {
        boolean empty = TextUtils.isEmpty(content);
        String result = "";
        if (empty) {
            logError("CBC", "encrypt 2 content is null");
            return "";
        }
        if (key == null) {
            logError("CBC", "encrypt 2 key is null");
            return "";
        }
        if (key.length < 16) {
            logError("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.");
            return "";
        }
        // A new IV is requested on each call and travels inside the output, so the receiver needs
        // only the key.
        byte[] iv = SecureRandomUtil2.generateRandomBytes(16);
        byte[] encrypted;
        if (TextUtils.isEmpty(content)) {
            logError("CBC", "encrypt 5 content is null");
            encrypted = new byte[0];
        } else if (key.length < 16) {
            logError("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.");
            encrypted = new byte[0];
        } else if (iv.length < 16) {
            logError("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.");
            encrypted = new byte[0];
        } else {
            try {
                encrypted = aesCbcEncrypt(content.getBytes("UTF-8"), key, iv);
            } catch (UnsupportedEncodingException e) {
                logError("CBC", " cbc encrypt data error" + e.getMessage());
                encrypted = new byte[0];
            }
        }
        if (encrypted != null && encrypted.length != 0) {
            String ivHex = bytesToHex(iv);
            String encryptedHex = bytesToHex(encrypted);
            if (!TextUtils.isEmpty(ivHex) && !TextUtils.isEmpty(encryptedHex)) {
                // Layout by index in the result: cipher 0-5, IV 6-11, cipher 12-15, IV 16-25,
                // cipher 26-31, IV 32-47, then the rest of the cipher. Since the cipher hex has at
                // least 32 digits (one block), every substring bound here is in range.
                try {
                    // interleave the iv hex into the cipher text hex
                    result = encryptedHex.substring(0, 6) + ivHex.substring(0, 6) + encryptedHex.substring(6, 10)
                            + ivHex.substring(6, 16) + encryptedHex.substring(10, 16) + ivHex.substring(16)
                            + encryptedHex.substring(16);
                } catch (Exception e) {
                    logError("CBC", "mix exception: " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Closes the stream when it is non-null and logs an IOException under the plain IOUtil tag
     * instead of throwing it.
     */
    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Finds a method by name and exact parameter types among the target class's own declared
     * methods, without searching inherited ones, and invokes it. A null or empty paramTypes
     * matches only a no-argument method. Types are compared with ==, so int.class does not match
     * Integer.class. A null target, an empty name, mismatched array lengths or no match throw
     * NoSuchMethodException. Private methods are not made accessible, so invoking one throws
     * IllegalAccessException.
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] paramTypes, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (target == null || TextUtils.isEmpty(methodName)) {
            throw new NoSuchMethodException("object=" + target + ", methodName=" + methodName);
        }
        if (paramTypes != null && args != null && paramTypes.length != args.length) {
            throw new NoSuchMethodException("paramTypes or args fail");
        }
        Method found = null;
        // The label lets one mismatched parameter jump straight to the next candidate method
        // instead of only leaving the inner loop.
        search:
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!methodName.equals(method.getName())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if ((types == null || types.length == 0) && (paramTypes == null || paramTypes.length == 0)) {
                found = method;
                break;
            }
            if (types != null && paramTypes != null && types.length == paramTypes.length) {
                for (int i = 0; i < types.length; i++) {
                    if (types[i] != paramTypes[i]) {
                        continue search;
                    }
                }
                found = method;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchMethodException("cannot find method in target methodName=" + methodName);
        }
        return found.invoke(target, args);
    }

    /**
     * Returns [package, uid] for whoever launched the activity; both entries stay null when
     * nothing is found. The token from getActivityToken goes first to getCallerUid and, if that
     * yields no name, to getCallerPackageFallback. A name such as android.uid.system:1000 is cut
     * at its last colon to android.uid.system. Any reflection failure leaves the result empty.
     */
    public static String[] getCallerPackage(Activity activity) {
        String[] result = new String[2];
        try {
            // looks up who launched this activity through hidden framework methods
            Method method = Class.forName("android.app.Activity").getMethod("getActivityToken", null);
            method.setAccessible(true);
            Object token = method.invoke(activity, new Object[0]);
            Class<?> cls = Class.forName("android.app.ActivityManagerNative");
            Method method2 = cls.getMethod("getDefault", null);
            method2.setAccessible(true);
            Object activityManager = method2.invoke(cls, new Object[0]);
            String[] caller = getCallerUid(activity, activityManager, token);
            // An empty name from the uid lookup triggers the lookup that asks the activity manager
            // for the launching package instead.
            if (TextUtils.isEmpty(caller[0])) {
                caller = getCallerPackageFallback(activity, activityManager, token);
            }
            if (!TextUtils.isEmpty(caller[0])) {
                if (caller[0].contains(":")) {
                    String name = caller[0];
                    result[0] = name.substring(0, name.lastIndexOf(":"));
                } else {
                    result[0] = caller[0];
                }
                result[1] = caller[1];
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return result;
    }

    /**
     * Reads the entry to its end using the caller's buffer, which is overwritten, because JarEntry
     * certificates are only available after a full read. JarEntry.getCertificates returns null for
     * an unsigned entry, and an I/O error gives an empty array. The stream is closed in finally.
     */
    public static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] buffer) {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(jarFile.getInputStream(jarEntry));
            // the entry has to be read completely before its certificates are available
            while (inputStream.read(buffer, 0, buffer.length) != -1) {
            }
            return jarEntry.getCertificates();
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th) {
                    int none = StackTraceUtil.NONE;
                }
            }
        }
        return new Certificate[0];
    }

    /**
     * Builds the prefixed tag used by logErrorTagged, logInfo and two of the stream-closing
     * helpers.
     */
    public static String getTag(String tag) {
        return "SecurityComp10200303: " + tag;
    }

    /**
     * Parses hex two characters at a time, in either case. Each character is decoded as one digit;
     * the high digit is shifted left by 4 and XORed with the low one, so "1a" gives 0x10 ^ 0x0A =
     * 0x1A. An odd trailing character is ignored because of length/2, and any non-hex character
     * returns an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upperHex;
        try {
            upperHex = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable th) {
            logError("HexUtil", "hex string toUpperCase exception : " + th.getMessage());
            return new byte[0];
        }
        int length = upperHex.length() / 2;
        byte[] result = new byte[length];
        try {
            byte[] bytes = upperHex.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                byte high = (byte) (Byte.decode("0x" + new String(new byte[]{bytes[index]}, "UTF-8")).byteValue() << 4);
                result[i] = (byte) (high ^ Byte.decode("0x" + new String(new byte[]{bytes[index + 1]}, "UTF-8")).byteValue());
            }
            return result;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            logError("HexUtil", "hex string 2 byte array exception : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Chooses a market or web intent for installing package_name. Each key of market_list is a
     * market package. Installed ones are tried in iteration order, and the first whose URI
     * resolves to an activity wins, tagged ins_t 0 with ins_d set to the market package. A market:
     * URI becomes ACTION_VIEW, while android-app: and intent: are parsed with flag 1,
     * URI_INTENT_SCHEME. Otherwise url is opened tagged ins_t 1, or null is returned if no
     * activity handles it.
     */
    public static Intent getMarketIntent(Context context, JSONObject jsonObject) throws Throwable {
        JSONObject marketList = jsonObject.optJSONObject("market_list");
        String packageName = jsonObject.optString("package_name");
        if (marketList != null) {
            Iterator<String> keys = marketList.keys();
            Intent intent = null;
            while (keys.hasNext()) {
                String marketPackage = keys.next();
                PackageInfo packageInfo;
                try {
                    packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), marketPackage, 0);
                } catch (Throwable th) {
                    int none = StackTraceUtil.NONE;
                    packageInfo = null;
                }
                if (packageInfo == null) {
                    continue;
                }
                String marketUri = marketList.optString(marketPackage);
                if (marketUri == null) {
                    int none = StackTraceUtil.NONE;
                    continue;
                }
                if (marketUri.startsWith("market:")) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(marketUri));
                } else if (marketUri.startsWith("android-app:") || marketUri.startsWith("intent:")) {
                    intent = Intent.parseUri(marketUri, 1);
                }
                // resolveActivity returns null when no activity handles the intent, so an
                // installed market without a matching handler is passed over.
                if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                    int none = StackTraceUtil.NONE;
                    intent.putExtra("ins_t", 0);
                    intent.putExtra("ins_d", marketPackage);
                    intent.putExtra("ins_p", packageName);
                    return intent;
                }
            }
        }
        int none = StackTraceUtil.NONE;
        Intent urlIntent = new Intent("android.intent.action.VIEW", Uri.parse(jsonObject.optString("url")));
        urlIntent.putExtra("ins_t", 1);
        urlIntent.putExtra("ins_d", jsonObject.optString("url"));
        urlIntent.putExtra("ins_p", packageName);
        if (urlIntent.resolveActivity(context.getPackageManager()) != null) {
            return urlIntent;
        }
        return null;
    }

    /**
     * Null stays null. UTF-8 is a required charset on the platform, so the catch only rethrows the
     * checked exception as an unchecked one.
     */
    public static byte[] toUtf8Bytes(String str) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e);
        }
    }

    /**
     * Asks the server for a yes/no flag about content. Empty content returns true without a
     * request. Otherwise content is posted to the decoded host plus p/1/r with failure reporting
     * and reply decoding both off, and the result is true only when the reply JSON has response
     * equal to 1. Any failure, including a non-JSON reply, returns false.
     */
    public static boolean checkRemoteFlag(Context context, String content) {
        String host;
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        try {
            StringBuilder builder = new StringBuilder();
            try {
                // If the host cannot be decoded it becomes empty, leaving only p/1/r as the base
                // URL.
                host = new String(F.getInstance().ad(Base64.decode("aYutY5/Ik7rgoD6kbJwnYbbFlCDdmQAgUDZEdvtOv1giHYHrdeFry6t01VFlnCs6", 0), SecretKeys.hostKey));
            } catch (Throwable th) {
                host = "";
            }
            builder.append(host);
            builder.append("p/1/r");
            String response = sendRequest(context, builder.toString(), content, false, false);
            if (TextUtils.isEmpty(response)) {
                return false;
            }
            return new JSONObject(response).getInt("response") == 1;
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return false;
    }

    /**
     * Produces lowercase hex with two digits per byte. Masking with 255 turns byte -1 into 255,
     * giving ff, and a one-digit result such as 5 is padded to 05. Null or empty input gives an
     * empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hexString = Integer.toHexString(bytes[i] & 255);
            if (hexString.length() == 1) {
                builder.append('0');
            }
            builder.append(hexString);
        }
        return builder.toString();
    }

    /**
     * Closes the stream when it is non-null and logs an IOException under the prefixed IOUtil tag
     * instead of throwing it.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(getTag("IOUtil"), "closeSecure IOException");
            }
        }
    }

    /**
     * Uses HttpClientPrimary when its isAvailable check passes and HttpClientFallback otherwise,
     * for either GET (the body is ignored) or POST. Any exception, including one from building a
     * client, returns an empty string, which sendRequest treats as a failed call.
     */
    public static String postRequest(Context context, boolean isGet, StringBuilder builder, byte[] body, Map<String, String> headers) {
        try {
            if (isGet) {
                if (HttpClientPrimary.isAvailable(context)) {
                    return new HttpClientPrimary(context).getRequest(builder.toString(), headers);
                }
                return new HttpClientFallback(context).getRequest(builder.toString(), headers);
            } else if (HttpClientPrimary.isAvailable(context)) {
                return new HttpClientPrimary(context).postRequest(builder.toString(), body, headers);
            } else {
                return new HttpClientFallback(context).postRequest(builder.toString(), body, headers);
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return "";
        }
    }

    /**
     * Closes the stream when it is non-null, swallowing an IOException after logging it under the
     * plain IOUtil tag.
     */
    public static void closeInputStreamQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Copies the network settings in object 3.c into the net preference file, committing each one
     * separately. A value is written only when it is greater than 0, so a missing key, 0 or a
     * negative number keeps the previously stored setting. If object 3 or c is absent, the
     * resulting exception is caught before anything is written.
     */
    public static void saveNetworkConfig(Context context, JSONObject jsonObject) {
        try {
            JSONObject config = jsonObject.optJSONObject("3").getJSONObject("c");
            PrefsManager instance = PrefsManager.getInstance(context);
            int netType = config.optInt("n");
            if (netType > 0) {
                instance.netEditor.putInt("re_net_ty", netType);
                instance.netEditor.commit();
            }
            int interval = config.optInt("i");
            if (interval > 0) {
                instance.netEditor.putInt("re_net_hr", interval);
                instance.netEditor.commit();
            }
            int backgroundInterval = config.optInt("i2");
            if (backgroundInterval > 0) {
                instance.netEditor.putInt("re_net_hr_bc", backgroundInterval);
                instance.netEditor.commit();
            }
            int wait = config.optInt("w");
            if (wait > 0) {
                instance.netEditor.putInt("re_net_wt", wait);
                instance.netEditor.commit();
            }
            // Same rule as the other keys: s1 is stored under re_net_one_lt only when positive,
            // e.g. s1 = 5 stores 5 while s1 = 0 leaves the old limit in place.
            if (config.optInt("s1") > 0) {
                int oneLimit = config.optInt("s1");
                instance.netEditor.putInt("re_net_one_lt", oneLimit);
                instance.netEditor.commit();
            }
            int dayLimit = config.optInt("s2");
            if (dayLimit > 0) {
                instance.netEditor.putInt("re_net_dy_lt", dayLimit);
                instance.netEditor.commit();
            }
            int timeout = config.optInt("t");
            if (timeout > 0) {
                instance.netEditor.putInt("re_net_over", timeout);
                instance.netEditor.commit();
            }
            int uploadCount = config.optInt("l1");
            if (uploadCount > 0) {
                instance.netEditor.putInt("up_nu_co", uploadCount);
                instance.netEditor.commit();
            }
            int uploadLimit = config.optInt("l2");
            if (uploadLimit > 0) {
                instance.netEditor.putInt("up_nu_li", uploadLimit);
                instance.netEditor.commit();
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Inverse of toUtf8Bytes: null stays null, and the catch only turns the checked encoding
     * exception into an unchecked one.
     */
    public static String decodeUtf8(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8: " + e);
        }
    }

    /**
     * Logs at info level under the same prefixed tag that the error helpers use.
     */
    public static void logInfo(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    /**
     * Second lookup for getCallerPackage. It calls getLaunchedFromPackage on the activity manager
     * with the token, strips any :suffix, then looks up that package's uid. A package that cannot
     * be looked up still returns its name, with a null uid.
     */
    public static String[] getCallerPackageFallback(Activity activity, Object activityManager, Object token) {
        String[] result = new String[2];
        try {
            Method method = activityManager.getClass().getMethod("getLaunchedFromPackage", IBinder.class);
            method.setAccessible(true);
            String packageName = (String) method.invoke(activityManager, token);
            if (!TextUtils.isEmpty(packageName)) {
                if (packageName.contains(":")) {
                    packageName = packageName.substring(0, packageName.lastIndexOf(":"));
                }
                result[0] = packageName;
                try {
                    PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(activity.getPackageManager(), packageName, 0);
                    if (packageInfo != null) {
                        result[1] = String.valueOf(packageInfo.applicationInfo.uid);
                    }
                } catch (Throwable th) {
                    int none = StackTraceUtil.NONE;
                }
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return result;
    }

    /**
     * Arms the periodic work alarm with request code 1000, which starts TechainService with from=6
     * and the target_class and target_method extras that invokeTargetMethod reads. With
     * keepExisting, a stored npuct trigger time is reused even if it is already past, in which
     * case the alarm fires right away. Otherwise a new time is drawn and stored. Any pending alarm
     * for the same PendingIntent is cancelled first.
     */
    @SuppressLint("WrongConstant")
    public static void scheduleAlarm(Context context, boolean keepExisting) {
        AlarmManager alarmManager;
        PendingIntent pendingIntent;
        long triggerTime;
        try {
            PrefsManager instance = PrefsManager.getInstance(context);
            // The appal_te period is in hours, default 24: 24 × 3,600,000 = 86,400,000 ms. The
            // long literal keeps the product from overflowing int.
            long interval = instance.prefs.getInt("appal_te", 24) * 3600000L;
            alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = new Intent("com.baidu.action.Techain.VIEW");
            intent.setClass(context, TechainService.class);
            intent.setPackage(context.getPackageName());
            intent.addCategory("com.baidu.category.techain");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("from_plugin_package", context.getPackageName());
            intent.putExtra("target_class", U.class.getCanonicalName());
            intent.putExtra("target_method", "handleWork");
            intent.putExtra("from", 6);
            // 201326592 is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, and 134217728 is
            // FLAG_UPDATE_CURRENT alone. NetworkUtils2.shouldUseImmutableFlag decides which one
            // applies.
            if (NetworkUtils2.shouldUseImmutableFlag(context)) {
                pendingIntent = PendingIntent.getService(context, 1000, intent, 201326592);
            } else {
                pendingIntent = PendingIntent.getService(context, 1000, intent, 134217728);
            }
            if (keepExisting) {
                triggerTime = instance.prefs.getLong("npuct", 0L);
                if (triggerTime <= 0L) {
                    triggerTime = System.currentTimeMillis() + interval;
                    instance.editor.putLong("npuct", triggerTime);
                    instance.editor.commit();
                }
            } else {
                // spread the trigger time over a window of plus or minus ten minutes
                triggerTime = System.currentTimeMillis() + interval - 600000L + (long) (Math.random() * 1.2E06);
                instance.editor.putLong("npuct", triggerTime);
                instance.editor.commit();
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return;
        }
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Throwable th) {
        }
        try {
            // Type 1 is RTC_WAKEUP, so triggerTime is wall-clock milliseconds and the alarm may
            // wake the device. set is inexact from API 19 on, so delivery can come later than
            // requested.
            alarmManager.set(1, triggerTime, pendingIntent);
        } catch (Throwable th) {
        }
    }

    /**
     * Copies the strings in their given order. Null or empty input, or any failure, returns an
     * empty array.
     */
    public static JSONArray toJsonArray(String[] strArr) {
        try {
            if (strArr == null || strArr.length == 0) {
                return new JSONArray();
            }
            JSONArray jsonArray = new JSONArray();
            for (String str : strArr) {
                jsonArray.put(str);
            }
            return jsonArray;
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return new JSONArray();
        }
    }

    /**
     * Returns true for any input, including null.
     */
    public static boolean isAllowed(String[] strArr) {
        return true;
    }

    /**
     * Loads the class named in the target_class extra through the given loader and creates it with
     * its public no-argument constructor. It then calls the declared method named in
     * target_method, with signature (Context, Intent), passing the application context and this
     * same intent. Any failure, such as a missing extra or class, is swallowed.
     */
    public static void invokeTargetMethod(Context context, ClassLoader classLoader, Intent intent) {
        try {
            Class<?> targetClass = classLoader.loadClass(intent.getStringExtra("target_class"));
            Object instance = targetClass.newInstance();
            targetClass.getDeclaredMethod(intent.getStringExtra("target_method"), Context.class, Intent.class)
                    .invoke(instance, context.getApplicationContext(), intent);
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Maps a type code to a version string. Codes 0, 1, 2, 3 and 5 read different sdk_version_*
     * meta-data keys, and 4 asks the push manager class directly. An unknown code or an exception
     * gives an empty string, but a missing meta-data key yields null from getMetaDataString.
     */
    public static String getSdkVersion(Context context, int type) {
        try {
            if (type == 0) {
                return getMetaDataString(context, "sdk_version_hw");
            }
            if (type == 1) {
                return getMetaDataString(context, "sdk_version_mui");
            }
            if (type == 4) {
                return HeytapPushManager.getSDKVersionName();
            }
            if (type == 3) {
                return getMetaDataString(context, "sdk_version_vivo");
            }
            if (type == 2) {
                return getMetaDataString(context, "sdk_version_mz");
            }
            if (type == 5) {
                return getMetaDataString(context, "sdk_version_honor");
            }
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Broadcasts PUSH_EVENT only inside this app, by setting the package and adding a category
     * equal to the package name. Extras are copied only from a non-empty bundle, and a null bundle
     * throws into the catch, so nothing is sent.
     */
    public static void sendPushEvent(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent("com.baidu.techain.push.action.PUSH_EVENT");
            intent.addCategory(context.getPackageName());
            intent.setPackage(context.getPackageName());
            if (bundle.size() > 0) {
                intent.putExtras(bundle);
            }
            context.sendBroadcast(intent);
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Adds string extras from two sources: comma-separated class_param_key and class_param_value
     * paired by position, and every entry of the params object. For example, "a,b" with "1,2"
     * gives a=1 and b=2, and a pair with an empty side is skipped. The two lists must split to the
     * same length or neither is used.
     */
    public static void putExtrasFromJson(JSONObject jsonObject, Intent intent) {
        if (intent == null) {
            int none = StackTraceUtil.NONE;
            return;
        }
        try {
            String keyList = jsonObject.optString("class_param_key");
            String valueList = jsonObject.optString("class_param_value");
            if (!TextUtils.isEmpty(keyList) && !TextUtils.isEmpty(valueList)) {
                String[] keys = keyList.split(",");
                String[] values = valueList.split(",");
                // String.split drops trailing empty strings, so "a,b" with "1," compares 2 against
                // 1 and the whole list is ignored.
                if (keys != null && values != null && keys.length == values.length) {
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        String value = values[i];
                        int none = StackTraceUtil.NONE;
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            intent.putExtra(key, value);
                        }
                    }
                }
            }
            // params entries are added after the list pairs, so an equal key here overwrites the
            // earlier value. An exception partway through keeps the extras already added.
            JSONObject params = jsonObject.optJSONObject("params");
            if (params != null) {
                Iterator<String> iterator = params.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = params.getString(key);
                    int none = StackTraceUtil.NONE;
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        intent.putExtra(key, value);
                    }
                }
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Primary lookup for getCallerPackage. getLaunchedFromUid returns the launching uid, and
     * getNameForUid turns it into a package or shared-uid name. A name like
     * android.uid.system:1000 is cut at the last colon, and the uid is returned as decimal text.
     * An unknown uid leaves both entries null.
     */
    public static String[] getCallerUid(Activity activity, Object activityManager, Object token) {
        String[] result = new String[2];
        try {
            Method method = activityManager.getClass().getMethod("getLaunchedFromUid", IBinder.class);
            method.setAccessible(true);
            Object uid = method.invoke(activityManager, token);
            String nameForUid = activity.getPackageManager().getNameForUid(((Integer) uid).intValue());
            if (!TextUtils.isEmpty(nameForUid)) {
                if (nameForUid.contains(":")) {
                    result[0] = nameForUid.substring(0, nameForUid.lastIndexOf(":"));
                } else {
                    result[0] = nameForUid;
                }
                result[1] = String.valueOf(uid);
            }
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
        return result;
    }

    /**
     * Resets the traffic-statistics tag of the current thread, so later socket traffic is not
     * counted under an earlier tag. Errors are ignored.
     */
    @SuppressLint("NewApi")
    public static void clearTrafficTag() {
        try {
            TrafficStats.clearThreadStatsTag();
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Arms the retry alarm with from=2 and request code 1001. That code differs from
     * scheduleAlarm's 1000, so the two PendingIntents do not replace each other. The previous
     * retry alarm is cancelled every time, and with cancelOnly no new one is set.
     */
    @SuppressLint("WrongConstant")
    public static void scheduleRetry(Context context, int level, boolean cancelOnly) {
        AlarmManager alarmManager;
        PendingIntent pendingIntent;
        long triggerTime;
        try {
            alarmManager = (AlarmManager) context.getSystemService("alarm");
            Intent intent = new Intent("com.baidu.action.Techain.VIEW");
            intent.setClass(context, TechainService.class);
            intent.setPackage(context.getPackageName());
            intent.addCategory("com.baidu.category.techain");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("from_plugin_package", context.getPackageName());
            intent.putExtra("target_class", U.class.getCanonicalName());
            intent.putExtra("target_method", "handleWork");
            intent.putExtra("from", 2);
            if (NetworkUtils2.shouldUseImmutableFlag(context)) {
                pendingIntent = PendingIntent.getService(context, 1001, intent, 201326592);
            } else {
                pendingIntent = PendingIntent.getService(context, 1001, intent, 134217728);
            }
            // Delay by level: 0 gives 30,000 ms, 1 gives 180,000 ms, 2 gives 300,000 ms, and any
            // other value gives 600,000 ms.
            long delay = level != 0 ? level != 1 ? level != 2 ? 600000L : 300000L : 180000L : 30000L;
            triggerTime = System.currentTimeMillis() + delay;
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
            return;
        }
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Throwable th) {
        }
        if (!cancelOnly) {
            try {
                alarmManager.set(1, triggerTime, pendingIntent);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns true when the intent must not be started. An intent without a component is blocked
     * if no activity resolves (flag 131072 is MATCH_ALL) or if any match is not exported. An
     * intent with a component is blocked if that activity is not exported. A missing
     * PackageManager or any exception returns false.
     */
    public static boolean isComponentBlocked(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                if (intent.getComponent() == null) {
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 131072);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        for (ResolveInfo resolveInfo : resolveInfos) {
                            // One non-exported match is enough to block, even when the other
                            // matches are exported.
                            if (!resolveInfo.activityInfo.exported) {
                                return true;
                            }
                        }
                        return false;
                    }
                    // An intent that no activity resolves counts as blocked, so an unhandled deep
                    // link or URL is never started.
                    return true;
                }
                ActivityInfo activityInfo = packageManager.getActivityInfo(intent.getComponent(), 0);
                if (activityInfo == null || !activityInfo.exported) {
                    return true;
                }
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Acts only for keys 100028 and 100019, registering two callbacks on the plugin manager: sri
     * with two int arguments, and src with a JSON string of four n_b_s entries. Each registration
     * has its own catch, so a failure in the first does not stop the second.
     */
    public static void registerIcons(PluginManager2 pluginManager, int key) {
        if (key == 100028 || key == 100019) {
            try {
                int none = StackTraceUtil.NONE;
                pluginManager.registerCallback(key, "sri", new EmptyCallback(), new Class[]{Integer.TYPE, Integer.TYPE}, 2131558400, 2131231155);
            } catch (Throwable th) {
                int none = StackTraceUtil.NONE;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("n_b_s0", 2131234987);
                jsonObject.put("n_b_s1", 2131234988);
                jsonObject.put("n_b_s2", 2131234989);
                jsonObject.put("n_b_s3", 2131234990);
                pluginManager.registerCallback(key, "src", new PlaybackCallback2(), new Class[]{String.class}, jsonObject.toString());
            } catch (Throwable th) {
                int none = StackTraceUtil.NONE;
            }
        }
    }

    /**
     * Reverses encryptAndMix. IV digits are taken from indexes 6-11, 16-25 and 32-47, and cipher
     * digits from 0-5, 12-15, 26-31 and 48 onward, before decrypting. Content shorter than 48
     * characters makes the substring calls throw and returns an empty string. A null or short key,
     * a wrong key or corrupted text also end empty, because aesCbcDecrypt then yields no bytes.
     */
    public static String decryptAndUnmix(String content, byte[] key) {
        boolean empty = TextUtils.isEmpty(content);
        String result = "";
        if (empty) {
            logError("CBC", "decrypt 2 content is null");
            return "";
        }
        if (key == null) {
            logError("CBC", "decrypt 2 key is null");
            return "";
        }
        if (key.length < 16) {
            logError("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.");
            return "";
        }
        // split the mixed hex string back into iv and cipher text
        String ivHex;
        if (!TextUtils.isEmpty(content)) {
            try {
                ivHex = content.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48);
            } catch (Exception e) {
                logError("CBC", "getIv exception : " + e.getMessage());
                ivHex = "";
            }
        } else {
            ivHex = "";
        }
        String encryptedHex;
        if (!TextUtils.isEmpty(content)) {
            try {
                encryptedHex = content.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48);
            } catch (Exception e) {
                logError("CBC", "get encryptword exception : " + e.getMessage());
                encryptedHex = "";
            }
        } else {
            encryptedHex = "";
        }
        if (TextUtils.isEmpty(ivHex)) {
            logError("CBC", "decrypt 2 iv is null");
            return "";
        }
        if (TextUtils.isEmpty(encryptedHex)) {
            logError("CBC", "decrypt 2 encrypt content is null");
            return "";
        }
        byte[] iv = hexToBytes(ivHex);
        if (TextUtils.isEmpty(encryptedHex)) {
            logError("CBC", "decrypt 4 content is null");
        } else if (key.length < 16) {
            logError("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.");
        } else if (iv.length < 16) {
            logError("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.");
        } else {
            try {
                byte[] decrypted = aesCbcDecrypt(hexToBytes(encryptedHex), key, iv);
                result = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logError("CBC", " cbc decrypt data error" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the IV followed by the AES/CBC output. If encryption fails, the result is only the
     * IV bytes, because aesCbcEncrypt returns an empty array instead of throwing.
     */
    public static byte[] encryptWithIv(byte[] content, byte[] key) {
        byte[] iv = SecureRandomUtil2.generateRandomBytes(16);
        byte[] encrypted = aesCbcEncrypt(content, key, iv);
        byte[] result = new byte[(iv.length + encrypted.length)];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    /**
     * Inverse of aesCbcEncrypt; mode 2 is DECRYPT_MODE. Empty content, a key or IV shorter than 16
     * bytes, a null IV and any listed cipher exception return an empty array. A
     * BadPaddingException, the usual result of a wrong key or altered data, logs an extra line.
     */
    public static byte[] aesCbcDecrypt(byte[] content, byte[] key, byte[] iv) {
        if (content.length == 0) {
            logError("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        } else if (key.length < 16) {
            logError("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.");
            return new byte[0];
        } else if (iv == null) {
            logError("CBC", "decrypt 6 iv is null");
            return new byte[0];
        } else if (iv.length < 16) {
            logError("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.");
            return new byte[0];
        } else {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            try {
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                instance.init(2, secretKeySpec, new IvParameterSpec(iv));
                return instance.doFinal(content);
            } catch (NoSuchAlgorithmException e) {
                logError("CBC", "NoSuchAlgorithmException: " + e.getMessage());
            } catch (NoSuchPaddingException e) {
                logError("CBC", "NoSuchPaddingException: " + e.getMessage());
            } catch (InvalidKeyException e) {
                logError("CBC", "InvalidKeyException: " + e.getMessage());
            } catch (InvalidAlgorithmParameterException e) {
                logError("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
            } catch (IllegalBlockSizeException e) {
                logError("CBC", "IllegalBlockSizeException: " + e.getMessage());
            } catch (BadPaddingException e) {
                logError("CBC", "BadPaddingException: " + e.getMessage());
                logError("CBC", "key is not right");
            } catch (NullPointerException e) {
                logError("CBC", "NullPointerException: " + e.getMessage());
            }
            return new byte[0];
        }
    }

    /**
     * Reports a notification click as event 1025125 with fields 0 type, 1 id, 2 action type, 3 msg
     * id, 4 msg type and 5 user id. The user id comes from ps_uid_n; when that is empty it is
     * built as 5| plus UserIdGenerator output from the manager's seed. If reading the preference
     * throws, field 5 is still sent, as an empty string.
     */
    public static void reportNotificationAction(Context context, int type, String id, int actionType, long msgId, int msgType) {
        String userId = "";
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("0", type);
            map.put("1", id);
            map.put("2", actionType);
            map.put("3", msgId);
            map.put("4", msgType);
            try {
                PrefsManager instance = PrefsManager.getInstance(context);
                try {
                    userId = instance.userPrefs.getString("ps_uid_n", "");
                    if (TextUtils.isEmpty(userId)) {
                        userId = "5|" + UserIdGenerator.generateUserId(instance.seed);
                    }
                } catch (Throwable th) {
                    int none = StackTraceUtil.NONE;
                }
                map.put("5", userId);
            } catch (Throwable th) {
                int none = StackTraceUtil.NONE;
            }
            NetworkUtils2.reportEventSimple(context, "1025125", map);
        } catch (Throwable th) {
            int none = StackTraceUtil.NONE;
        }
    }

    /**
     * Closes the stream when it is non-null, logging an IOException under the prefixed IOUtil tag
     * instead of throwing it.
     */
    public static void closeOutputStreamQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(getTag("IOUtil"), "closeSecure IOException");
            }
        }
    }

    /**
     * Replaces destination with a byte copy of source in 8192-byte chunks, but only when
     * NetworkUtils2.isFileValid accepts source; otherwise destination is left untouched. The old
     * destination is deleted before copying, so a failure midway leaves a partial or missing file.
     * Both streams are closed in finally.
     */
    public static void copyFile(File source, File destination) {
        if (NetworkUtils2.isFileValid(source)) {
            if (destination.exists()) {
                destination.delete();
            }
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(source);
                fileOutputStream = new FileOutputStream(destination);
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Throwable th) {
                int none = StackTraceUtil.NONE;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th) {
                        int none = StackTraceUtil.NONE;
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th) {
                        int none = StackTraceUtil.NONE;
                    }
                }
            }
        }
    }
}
