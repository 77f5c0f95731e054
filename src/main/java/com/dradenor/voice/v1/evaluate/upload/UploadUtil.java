/*
 * Builds the JSON parameter objects sent with speech evaluation and recognition requests from a
 * RequestConfig, in a V1 form, a V2 form and a native form. The builders take the reference text,
 * strip characters according to the evaluate config's filter type, and URL-encode it for Chinese
 * requests. Text that looks like a JSON array goes through checkCastJsonArray so it is stored as a
 * real array. Most builders add an "ak" value from getAccessKey, which appends a server time in
 * seconds, space-pads the UTF-8 bytes to whole 16-byte blocks, runs them through encrypt and
 * Base64-encodes the result. Every method first offers its call to PatchProxy and returns the
 * proxy's result when it reports the call as supported.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.net.Uri;
import android.util.Base64;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传等工具类
 */

public class UploadUtil {
    /**
     * Passed to encrypt as both the IV and the key, so its byte length must be 16: the AES block
     * size and a valid AES-128 key length.
     */
    private final static String AES_KEY = "AES_KEY_16_BYTES";
    private static final String KEY_SESSION_ID = "asr_gop_session_uuid";
    private static final String KEY_UID = "uid";
    private static final String KEY_CUID = "cuid";
    /**
     * Passed to every PatchProxy.proxy call in this class, each with its own method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Removes every character in the ASCII and full-width punctuation class, then trims; for
     * example "Hello, world!" becomes "Hello world". Null or empty input gives "". Characters
     * outside the class, such as '-', '_' and '"', are kept. The pattern is compiled again on each
     * call.
     */
    public static String filterSpecialString(String paramString) throws PatternSyntaxException {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString}, null, changeQuickRedirect, true, 57907,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtil.isEmpty(paramString)) {
            return "";
        }
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(paramString);
        return m.replaceAll("").trim();
    }

    /**
     * Replaces each char above 127 with a space, so the length never changes: "café" becomes "caf
     * ". Nothing is trimmed. When no char is replaced, the same String instance is returned; null
     * or empty input gives "".
     */
    public static String filterNoDisplayString(String paramString) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramString}, null, changeQuickRedirect, true, 57906,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtil.isEmpty(paramString)) {
            return "";
        }
        char[] mChars = paramString.toCharArray();
        boolean fix = false;
        int length = mChars.length;
        for (int i = 0; i < length; i++) {
            if (mChars[i] > 127) {
                mChars[i] = ' ';
                fix = true;
            }
        }
        if (fix) {
            return new String(mChars);
        } else {
            return paramString;
        }
    }

    /**
     * Stores content under key as a JSONArray when it starts with "[" and as a plain string
     * otherwise; for example "[\"a\",\"b\"]" becomes an array of two. Null content adds nothing,
     * and text that starts with "[" but does not parse throws JSONException to the caller.
     */
    public static void checkCastJsonArray(JSONObject jsonObject, String key, String content) throws JSONException {

        if (PatchProxy.proxy(new Object[]{jsonObject, key, content}, null, changeQuickRedirect, true, 57908,
                new Class[]{JSONObject.class, String.class, String.class}, Void.TYPE).isSupported) {

            return;
        }
        if (content == null) {
            return;
        }
        if (content.startsWith("[")) {
            jsonObject.put(key, new JSONArray(content));
        } else {
            jsonObject.put(key, content);
        }
    }

    /**
     * Returns an empty object for a null config. Any exception while filling is reported, and the
     * fields put before it stay in the returned object.
     */
    public static JSONObject getEvalParamV1(RequestConfig requestConfig) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 57909,
                new Class[]{RequestConfig.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject evalJson = new JSONObject();
        if (requestConfig != null) {
            try {
                String refText = requestConfig.getRefText();
                // Only an EvaluateRequestConfig gets its text filtered and gets the syllable and
                // phdet fields; other configs keep the raw getRefText value.
                if (requestConfig instanceof EvaluateRequestConfig) {
                    EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig) requestConfig;
                    if (evaluateRequestConfig.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_SPECIAL) {
                        refText = filterSpecialString(evaluateRequestConfig.getRefText());
                    }else if(evaluateRequestConfig.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_NO_DISPLAY){
                        refText = filterNoDisplayString(evaluateRequestConfig.getRefText());
                    }
                    evalJson.put("syllable", ((EvaluateRequestConfig) requestConfig).evaluateConfig.getSyllable());
                    evalJson.put("phdet", ((EvaluateRequestConfig) requestConfig).evaluateConfig.getPhdet());

                }
                // A precomputed key in the config takes precedence. Otherwise the key is derived
                // from the filtered text before it is URL-encoded.
                String sign = requestConfig.zybRequestConfig.getAkString();
                if (TextUtil.isEmpty(sign)) {
                    sign = getAccessKey(refText);
                }
                evalJson.put("ak", sign);

                evalJson.put("fm", requestConfig.getAudioFormat());
                evalJson.put("cuid", requestConfig.zybRequestConfig.getCuid());
                evalJson.put(KEY_UID, requestConfig.zybRequestConfig.getUid());
                evalJson.put("fr", requestConfig.getFrom());
                evalJson.put("bb", requestConfig.zybRequestConfig.getBosBucket());
                evalJson.put("st", requestConfig.getScoreType());
                evalJson.put("asr_gop_engine_uuid", requestConfig.engineUUID);
                evalJson.put(KEY_SESSION_ID, requestConfig.sessionUUID);
                evalJson.put("age_detect", requestConfig.zybRequestConfig.isAgeDetect());

                checkCastJsonArray(evalJson, "kp", requestConfig.getKeyPoint());

                // real_score is sent only for WebSocket requests that are also Chinese.
                if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                    if (requestConfig.isChinese) {
                        evalJson.put("real_score", requestConfig.zybRequestConfig.getRealScore());
                    }
                }

                evalJson.put("rtEncode", requestConfig.isChinese);
                // Uri.encode turns a leading "[" into "%5B", so Chinese array text is stored as an
                // encoded string, not as a JSONArray.
                checkCastJsonArray(evalJson, "rt",
                        requestConfig.isChinese ? Uri.encode(refText) : refText);

                // Extra params are put last, so an extra entry named "fr" or "ak" overwrites the
                // value set above.
                Map<String, Object> extraParams = requestConfig.zybRequestConfig.getExtraParams();
                if (extraParams != null) {
                    for (String k : extraParams.keySet()) {
                        evalJson.put(k, extraParams.get(k));
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return evalJson;
    }

    /**
     * Sends no reference text. Text is only used to derive "ak", and only for WebSocket requests;
     * other requests carry no key.
     */
    public static JSONObject getRecogParamV1(RequestConfig requestConfig) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 57910,
                new Class[]{RequestConfig.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject recogJson = new JSONObject();
        if (requestConfig != null) {
            try {
                if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                    // Unlike the eval builder, this always uses filterNoDisplayString and ignores
                    // any filter type.
                    String refText = filterNoDisplayString(requestConfig.getRefText());
                    String sign = requestConfig.zybRequestConfig.getAkString();
                    if (TextUtil.isEmpty(sign)) {
                        sign = getAccessKey(refText);
                    }
                    recogJson.put("ak", sign);
                }

                recogJson.put("fm", requestConfig.getAudioFormat());
                recogJson.put("cuid", requestConfig.zybRequestConfig.getCuid());
                recogJson.put(KEY_UID, requestConfig.zybRequestConfig.getUid());
                recogJson.put("fr", requestConfig.getFrom());
                recogJson.put("asr_gop_engine_uuid", requestConfig.engineUUID);
                recogJson.put(KEY_SESSION_ID, requestConfig.sessionUUID);

                // Put last, so these override the standard fields on a name clash.
                Map<String, Object> extraParams = requestConfig.zybRequestConfig.getExtraParams();
                if (extraParams != null) {
                    for (String k : extraParams.keySet()) {
                        recogJson.put(k, extraParams.get(k));
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return recogJson;
    }

    /**
     * Handles the reference text as an array, filtering and encoding each element the same way
     * getEvalParamV1 handles its single string. A null config gives an empty object; an exception
     * is reported and leaves the fields put so far.
     */
    public static JSONObject getEvalParamV2(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 57911,
                new Class[]{RequestConfig.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject evalJson = new JSONObject();

        if (requestConfig != null) {
            try {
                // Works on a copy, so reassigning elements below leaves requestConfig.refTextV2
                // unchanged.
                String[] refText = new String[requestConfig.refTextV2.length];
                for (int i = 0; i < refText.length; i++) {
                    refText[i] = requestConfig.refTextV2[i];
                }
                if (requestConfig instanceof EvaluateRequestConfig) {
                    EvaluateRequestConfig config = (EvaluateRequestConfig) requestConfig;

                    for (int i = 0; i < config.refTextV2.length; i++) {
                        if (config.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_SPECIAL) {
                            refText[i] = filterSpecialString(config.refTextV2[i]);
                        } else if (config.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_NO_DISPLAY) {
                            refText[i] = filterNoDisplayString(config.refTextV2[i]);
                        }
                    }
                }

                evalJson.put("fr", requestConfig.getFrom());
                evalJson.put(KEY_UID, requestConfig.zybRequestConfig.getUid());
                evalJson.put(KEY_CUID, requestConfig.zybRequestConfig.getCuid());

                evalJson.put(KEY_SESSION_ID, requestConfig.sessionUUID);
                evalJson.put("debug", requestConfig.zybRequestConfig.debugV2);

                // Here the key is always derived from the from value, not the text, and the
                // config's precomputed key is not consulted.
                String sign = getAccessKey(requestConfig.getFrom());
                evalJson.put("ak", sign);
                evalJson.put("st", requestConfig.getScoreType());
                // Sent as 1 or 0, where V1 sends the boolean rtEncode.
                evalJson.put("rt_encode", requestConfig.isChinese ? 1 : 0);

                for (int i = 0; i < refText.length; i++) {
                    refText[i] = requestConfig.isChinese ? Uri.encode(refText[i]) : refText[i];
                }
                // Gson writes the array as JSON text starting with "[", so "rt" is stored as a
                // JSONArray; {"a b"} with isChinese becomes ["a%20b"].
                checkCastJsonArray(evalJson, "rt", GsonBuilderFactory.createBuilder().toJson(refText));

                // Key points are sent only for non-Chinese requests, and only when set.
                if (!requestConfig.isChinese) {
                    if (requestConfig.mKeyPointV2 != null) {
                        checkCastJsonArray(evalJson, "kp", GsonBuilderFactory.createBuilder().toJson(requestConfig.mKeyPointV2));
                    }
                }
                evalJson.put("result_granularity", requestConfig.mRresultGranularityV2);

                if (requestConfig.mAdditionalFlagsMapV2 != null) {
                    // Nested as a JSON object here, while getRecogParamV2 sends the same map as a
                    // JSON string.
                    evalJson.put("additional_flags", new JSONObject(requestConfig.mAdditionalFlagsMapV2));
                }


            } catch (Exception e) {
                // No extra params are merged into the V2 eval object.
                ExceptionReporter.report(e);
            }
        }

        return evalJson;
    }

    /**
     * Builds the V2 recognition object: identity fields, debug flag, a key from the from value,
     * flags and extra params, with no reference text.
     */
    public static JSONObject getRecogParamV2(RequestConfig requestConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig}, null, changeQuickRedirect, true, 57912,
                new Class[]{RequestConfig.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject recogJson = new JSONObject();

        if (requestConfig != null) {
            try {
                recogJson.put("fr", requestConfig.getFrom());
                recogJson.put(KEY_UID, requestConfig.zybRequestConfig.getUid());
                recogJson.put(KEY_CUID, requestConfig.zybRequestConfig.getCuid());

                recogJson.put(KEY_SESSION_ID, requestConfig.sessionUUID);

                recogJson.put("debug", requestConfig.zybRequestConfig.debugV2);

                String sign = getAccessKey(requestConfig.getFrom());
                recogJson.put("ak", sign);

                if (requestConfig.mAdditionalFlagsMapV2 != null) {
                    // Sent as JSON text, not a nested object.
                    recogJson.put("additional_flags", new JSONObject(requestConfig.mAdditionalFlagsMapV2).toString());
                }

                Map<String, Object> extraParams = requestConfig.zybRequestConfig.getExtraParams();
                if (extraParams != null) {
                    for (String k : extraParams.keySet()) {
                        recogJson.put(k, extraParams.get(k));
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return recogJson;
    }

    /**
     * Unlike the other builders, returns null both for a null config and when any step throws, so
     * callers must check for null.
     */
    public static JSONObject constructNativeParams(RequestConfig requestConfig, String[] refText) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestConfig, refText}, null, changeQuickRedirect, true, 57913,
                new Class[]{RequestConfig.class, String[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        if (requestConfig == null) {
            return null;
        }
        JSONObject nativeParams = new JSONObject();

        try {
            nativeParams.put("score_type", requestConfig.getScoreType());
            nativeParams.put("api_version", 2);
            nativeParams.put("token_id", requestConfig.sessionUUID);

            if (requestConfig instanceof EvaluateRequestConfig) {
                EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig) requestConfig;

                // Filtered values are written back into the caller's refText array.
                for (int i = 0; i < refText.length; i++) {
                    if (evaluateRequestConfig.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_SPECIAL) {
                        refText[i] = filterSpecialString(refText[i]);
                    } else if (evaluateRequestConfig.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_NO_DISPLAY) {
                        refText[i] = filterNoDisplayString(refText[i]);
                    }
                }
            }
            // Gson output starts with "[", so "ref_text" is stored as a JSONArray.
            checkCastJsonArray(nativeParams, "ref_text", GsonBuilderFactory.createBuilder().toJson(refText));

        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }

        return nativeParams;
    }


    /**
     * Derives the key from the first element when refText is JSON array text, otherwise from the
     * whole text, then appends "@" and the server time in seconds. For example "hi" plus "@" and
     * ten digits is 13 bytes, padded with three spaces to 16. "hello" plus the same suffix is
     * exactly 16 bytes and is not padded. Returns "" when encoding or encryption fails.
     */
    public static final String getAccessKey(String refText) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{refText}, null, changeQuickRedirect, true, 57904,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String tokenValue = refText;
        String mSign = "";
        // An empty array keeps the raw text; a parse failure is reported and the raw text is used.
        if (tokenValue.startsWith("[")) {
            try {
                JSONArray ja = new JSONArray(tokenValue);
                if (ja.length() > 0) {
                    tokenValue = ja.get(0).toString();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        // 用服务器时间拼接
        tokenValue += "@" + (DateUtils.getApproximateServerTimeMillis() / 1000);
        try {
            byte[] needEncodeByte = tokenValue.getBytes("utf-8");
            int length = needEncodeByte.length;
            int group = length / 16;
            int mod = length % 16;             // 不是16的整数倍时需要补齐，新的字节数组长度为16*(group+1)
            if (mod != 0) {
                byte[] bytesGroup = new byte[16 * (group + 1)];
                System.arraycopy(needEncodeByte, 0, bytesGroup, 0, needEncodeByte.length);
                Arrays.fill(bytesGroup, needEncodeByte.length, bytesGroup.length, (byte) 32);
                needEncodeByte = bytesGroup; // 数组拷贝，填充空格
            }

            // Input now fills whole blocks (13 bytes become 16, 17 become 32), as NoPadding
            // requires. NO_WRAP keeps the Base64 output on a single line.
            byte[] signBytes = encrypt(AES_KEY, AES_KEY, needEncodeByte);
            mSign = Base64.encodeToString(signBytes, Base64.NO_WRAP);
        } catch (Throwable e) {
            ExceptionReporter.report(e);
        }

        return mSign;
    }


    /**
     * Encrypts with AES in CBC mode without padding. encrpytData must be a multiple of 16 bytes,
     * or doFinal throws, and the output has the same length as the input. The key and IV come from
     * getBytes in the platform charset, and the IV must be exactly 16 bytes.
     */
    public static byte[] encrypt(String ivParameter, String secretKey, byte[] encrpytData) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ivParameter, secretKey, encrpytData}, null, changeQuickRedirect, true, 57905,
                new Class[]{String.class, String.class, byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");   // 创建密码器
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes()); // 使用CBC模式，需要一个向量iv
        // 1 is the value of Cipher.ENCRYPT_MODE.
        cipher.init(1, key, iv);  // 初始化
        return cipher.doFinal(encrpytData);  // 加密
    }
}
