/*
 * Static helpers for the quick-login flow. They persist strings and longs in one private
 * preferences file, encrypt and decrypt text with AES-GCM as URL-safe Base64, classify the network
 * and carrier into a numeric type, hash the app's signing certificate into an upper-case MD5 hex
 * string, and parse JSON responses into entity objects. The helpers keep no in-memory state. The
 * only shared state is the preferences file, so a value written by saveString or saveLong is read
 * back by the matching getter under the same key. Several helpers log failures and return a
 * fallback such as null, -1 or 5 instead of throwing.
 */
package com.netease.nis.quicklogin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.entity.CMPrefetchNumber;
import com.netease.nis.quicklogin.entity.CTLoginAuth;
import com.netease.nis.quicklogin.entity.CTPrefetchNumber;
import com.netease.nis.quicklogin.entity.PreCheckEntity;
import com.dradenor.homework.api.ApiReplaceRule;
import com.dradenor.privacy.PrivateApisAsmAdapter;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginUtils {

    public static void saveString(Context context, String key, String value) {
        // The write goes through apply(), so it reaches disk asynchronously, while readers of the
        // same preferences see the new value at once.
        context.getSharedPreferences("yd_share_data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields an empty string, not null, so callers cannot tell an absent key
        // from a stored empty value.
        return context.getSharedPreferences("yd_share_data", Context.MODE_PRIVATE).getString(key, "");

    }

    /**
     * 保存long数据
     */
    public static void saveLong(Context context, String key, long value) {
        // Uses the same preferences file as saveString; getLong reads the value back, with -1 as
        // the default.
        context.getSharedPreferences("yd_share_data", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * @param plainText 需要加密的文本
     * @param key       密钥
     * @param ivKey     分散因子
     * @return 返回base64加密文本
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static String encryptAes(String plainText, String key, String ivKey) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        //密钥
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        // The key's bytes come from the platform default charset, so they must give a valid AES
        // key length (16, 24 or 32 bytes), or init throws InvalidKeyException.
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        // GCM uses a 128-bit authentication tag and the ivKey bytes as the nonce, so decryptAes
        // must be given the same key and ivKey.
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, ivKey.getBytes());
        instance.init(Cipher.ENCRYPT_MODE, secretKey, gcmParameterSpec);
        // doFinal appends the 16-byte tag, so the output is 16 bytes longer than the plain text's
        // bytes.
        byte[] bytes = instance.doFinal(plainText.getBytes());
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP drops line breaks; decryptAes
        // undoes the swap before decoding.
        String ctOutput = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
        return ctOutput;
    }

    /**
     * @return 1 电信, 2 移动, 3 联通, 4 wifi, 5 未知或无移动网络
     */
    public static int getCarrierType(Context context) throws JSONException {
        // The returned JSON may carry networktype and operatortype; whenever a key is absent, the
        // code below falls back to platform queries.
        JSONObject callback = AuthnHelper.getInstance(context).getNetworkType(context);
        Logger.d("checkNetWork [callback]" + callback.toString());
        boolean isNetWorkEnabled = false;
        if (callback.has("networktype")) {
            isNetWorkEnabled = true;
        }
        boolean isMobileData;
        if (isNetWorkEnabled) {
            String networktype = callback.getString("networktype");
            String str = "1";
            // networktype 1 or 3 counts as mobile data, and 2 is wifi and returns 4 at once. Any
            // other value is treated as no mobile network and ends in 5.
            if (str.equals(networktype) || "3".equals(networktype)) {
                isMobileData = true;
            } else if (networktype.equals("2")) {
                // wifi
                return 4;
            } else {
                isMobileData = false;
            }
        } else {
            // 判断手机是否开启移动网络
            boolean mEnabled = false;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Without networktype, the mobile-data switch is read through the hidden
                // getMobileDataEnabled method by reflection. Any failure is logged and leaves the
                // flag false, which gives 5.
                Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
                method.setAccessible(true);
                mEnabled = (Boolean) method.invoke(cm);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            isMobileData = mEnabled;
        }
        if (isMobileData) {
            int type;
            if (callback.has("operatortype")) {
                String operatortype = callback.getString("operatortype");
                // operatortype maps 1 to 2, 2 to 3 and 3 to 1. For example, networktype 3 with
                // operatortype 2 returns 3, and an unknown operatortype returns 5.
                switch (operatortype) {
                    case "1":
                        type = 2;//移动
                        break;
                    case "2":
                        type = 3;//联通
                        break;
                    case "3":
                        type = 1;//电信
                        break;
                    default:
                        return 5;
                }
            } else {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Without operatortype, the SIM operator code is read instead; an empty code,
                    // an unlisted code or any exception returns 5.
                    String operator = PrivateApisAsmAdapter.simOperator(telephonyManager);
                    if (TextUtils.isEmpty(operator)) {
                        return 5;
                    }
                    switch (operator) {
                        case "46000":
                        case "46002":
                        case "46004":
                        case "46007":
                        case "46008":
                            type = 2;//移动
                            break;
                        case "46001":
                        case "46006":
                        case "46009":
                            type = 3;//联通
                            break;
                        case "46003":
                        case "46005":
                        case "46011":
                            type = 1;//电信
                            break;
                        default:
                            return 5;
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    return 5;
                }
            }
            return type;
        } else {
            //无网或者移动数据关闭
            return 5;
        }
    }

    /**
     * Returns -1 for null, non-numeric or out-of-int-range input such as "99999999999", so a parse
     * failure looks the same to callers as a real "-1".
     */
    public static int safeParseInt(String n) {
        try {
            return n != null ? Integer.parseInt(n) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getAppSignatureMd5(Context context) {
        try {
            PackageManager ins = context.getPackageManager();
            String pkname = context.getPackageName();
            Signature[] signs;//签名数组
            // Above API 28 the signing-certificate API is used, and older versions read the
            // signatures field. In both cases only the first signer is hashed.
            if (Build.VERSION.SDK_INT > 28) {
                PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(ins, pkname, PackageManager.GET_SIGNING_CERTIFICATES);
                signs = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                signs = ApiReplaceRule.getPackageInfo(ins, pkname, PackageManager.GET_SIGNATURES).signatures;
            }
            if (signs != null && signs.length > 0) {
                byte[] signatureBytes = signs[0].toByteArray();
                // 生成MD5 摘要
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(signatureBytes);
                byte[] digest = md.digest();
                StringBuilder sb = new StringBuilder();
                // 字节数组转换为 十六进制 数
                for (byte b : digest) {
                    // Masking with 0xFF keeps negative bytes positive, and a single hex digit is
                    // left-padded. For example, byte 0x0A gives "0a", so the 16-byte MD5 digest
                    // always becomes 32 characters.
                    String s = Integer.toHexString(b & 0xFF);
                    if (s.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(s);
                }
                return sb.toString().toUpperCase();
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // Reached when there is no signer or when any step threw.
        return null;
    }

    /**
     * 读取long数据，不存在时返回 -1
     */
    public static long getLong(Context context, String key) {
        return context.getSharedPreferences("yd_share_data", Context.MODE_PRIVATE).getLong(key, -1L);
    }


    /**
     * Reverses encryptAes: the plainText argument holds the URL-safe Base64 ciphertext, and '-'
     * and '_' are turned back into '+' and '/' so that standard decoding works. A wrong key, a
     * wrong ivKey or altered text fails the GCM tag check and throws a BadPaddingException
     * subtype.
     */
    public static String decryptAes(String plainText, String key, String ivKey) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {
        //密钥
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, ivKey.getBytes());
        instance.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec);
        byte[] bytes = instance.doFinal(Base64.decode(plainText.replace('-', '+').replace('_', '/'), Base64.NO_WRAP));
        // The bytes are decoded with the platform default charset, which matches the getBytes call
        // in encryptAes.
        return new String(bytes);
    }

    /**
     * Hex-encodes the string's default-charset bytes as two lower-case digits each. For example,
     * "A" (0x41) gives "41" and a newline (0x0A) gives "0a".
     */
    public static String toHex(String arg) {
        byte[] input = arg.getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte b : input) {
            int bt = b & 0xFF;
            if (Integer.toHexString(bt).length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(bt));
            } else {
                sb.append(Integer.toHexString(bt));
            }
        }
        return sb.toString();
    }

    // 反射解析工具
    public static <T> Object parseEntity(String response, Class<T> classz) {
        {
            try {
                // classz is instantiated only to test its type, so it needs an accessible no-arg
                // constructor; otherwise the exception is logged and null is returned. A class
                // outside the five listed below also returns null.
                Object entity = classz.newInstance();
                if (entity instanceof PreCheckEntity) {
                    // Each branch builds a fresh Gson and parses into the matched class. Malformed
                    // JSON throws JsonSyntaxException, which the catch turns into null, and an
                    // empty response also yields null.
                    Gson gson = new GsonBuilder().create();
                    Object ee = gson.fromJson(response, PreCheckEntity.class);
                    return ee;
                } else if (entity instanceof PreCheckEntity.Data) {
                    Gson gson = new GsonBuilder().create();
                    Object ee = gson.fromJson(response, PreCheckEntity.Data.class);
                    return ee;
                } else if (entity instanceof CTPrefetchNumber) {
                    Gson gson = new GsonBuilder().create();
                    Object ee = gson.fromJson(response, CTPrefetchNumber.class);
                    return ee;
                } else if (entity instanceof CMPrefetchNumber) {
                    Gson gson = new GsonBuilder().create();
                    Object ee = gson.fromJson(response, CMPrefetchNumber.class);
                    return ee;
                } else if (entity instanceof CTLoginAuth) {
                    Gson gson = new GsonBuilder().create();
                    Object ee = gson.fromJson(response, CTLoginAuth.class);
                    return ee;
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            return null;
        }
    }
}
