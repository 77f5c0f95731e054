/*
 * Turns each native engine callback into an InnerEvalResult and passes it to the current
 * CommonSdkCallback relay. The message type picks the converter: toJson for JSON, toBin for
 * binary, toOther for anything else. The converters classify a payload by its eof, errId,
 * vad_status and sound_intensity keys. They also set the shared mEof flag, which run reads after
 * relaying. run holds mRunLock while it converts, logs final results to LogUpper and relays. When
 * mEof is set, it drops the relay and removes this instance from the table.
 */
package com.lanvatia.aiengine.inner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.EvalResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one engine session. When its session ends, the instance unregisters itself
 * from the AIEngineCallbackTable it was built with.
 */
public class AIEngineCallback implements AIEngine.aiengine_callback {


    /**
     * Written only by the converters and read by run after relaying. A nonzero eof, a nonzero
     * errId or any BIN message sets it. An eof of 0 clears it again.
     */
    private volatile boolean mEof = false;
    /**
     * clearRelay can null this from another thread, so run reads it once into a local.
     */
    private volatile CommonSdkCallback mRelay;
    private final AIEngineCallbackTable mTable;

    /**
     * Serialises run, so conversion, relaying and unregistering happen as one step for each
     * message.
     */
    private final Object mRunLock = new Object();

    AIEngineCallback(@NonNull CommonSdkCallback relay, @NonNull AIEngineCallbackTable table) {
        this.mRelay = relay;
        this.mTable = table;
    }

    /**
     * Prefers "uuid" over "recordId", and returns null on a JSONException. Example:
     * {"uuid":"a","recordId":"b"} gives "a", {"recordId":"b"} gives "b", and {} gives null.
     */
    @Nullable
    private static String getRecordId(@Nullable JSONObject jsonObj) {
        String recordId = null;
        if (null != jsonObj) {
            try {
                if (jsonObj.has("uuid")) {
                    recordId = jsonObj.getString("uuid");
                    if (null != recordId) {
                        return recordId;
                    }
                }
                if (jsonObj.has("recordId")) {
                    recordId = jsonObj.getString("recordId");
                    if (null != recordId) {
                        return recordId;
                    }
                }
            } catch (JSONException e) {
                recordId = null;
            }
        }
        return recordId;
    }

    /**
     * Binary payloads are always final. Only the first jsonByteCount bytes are copied, and a null
     * array or a count of 0 or less gives an empty array.
     */
    private InnerEvalResult toBin(@Nullable String tokenId, @Nullable byte[] json, int jsonByteCount) {
        InnerEvalResult result = new InnerEvalResult();
        result.setTokenId(tokenId);
        result.setIsLast(true);
        result.setType(EvalResult.Type.BIN);
        result.setText(null);
        if (null != json && jsonByteCount > 0) {
            result.setData(Arrays.copyOf(json, jsonByteCount));
        } else {
            result.setData(new byte[0]);
        }
        result.setRecFilePath(null);

        // eof 后, 不会再有回调, 释放未关闭的资源.
        mEof = true;
        return result;
    }

    /**
     * @param out_json[0]   如果有合法 json, 将 json 对象赋给 out_json[0], 否则 out_json[0] 为 null
     */
    private InnerEvalResult toJson(@Nullable String tokenId, @Nullable byte[] json, int jsonByteCount, @Nullable JSONObject[] out_json) {
        // Starts as a non-final UNKNOWN. The checks below give the type in priority order: errId,
        // then vad_status, then sound_intensity, otherwise RESULT. Example:
        // {"errId":5,"vad_status":1} becomes a final ERROR, and {"eof":1} becomes a final RESULT.
        InnerEvalResult result = new InnerEvalResult();
        int errId = 0;

        result.setTokenId(tokenId);
        result.setIsLast(false);
        result.setType(EvalResult.Type.UNKNOWN);
        result.setText(null);
        result.setData(null);
        result.setRecFilePath(null);

        boolean isValid = null != json && jsonByteCount > 0;

        if (isValid) {
            String jsonStr = FUN.bytesToUTF8String(json, jsonByteCount);
            result.setText(jsonStr);

            JSONObject jsonObj = null;
            isValid = true;
            try {
                // Cleared before parsing, so the caller sees null when the text is not valid JSON.
                if (null != out_json && out_json.length > 0) {
                    out_json[0] = null;
                }
                jsonObj = new JSONObject(jsonStr);
                if (null != out_json && out_json.length > 0) {
                    out_json[0] = jsonObj;
                }
                AILog.n("lanvatia", "AIEngine.aiengine_callback: " + jsonStr);
            } catch (JSONException e) {
                isValid = false;
                AILog.e("lanvatia", "AIEngine.aiengine_callback: not valid json: " + jsonStr);
                // Unparseable text is still delivered as a non-final RESULT that carries the raw
                // string.
                result.setType(EvalResult.Type.RESULT);
            }

            if (isValid) {
                // An eof that is not an int is only logged, which leaves the result non-final.
                if (jsonObj.has("eof")) {
                    try {
                        int eof = jsonObj.getInt("eof");
                        result.setIsLast(eof != 0);
                        mEof = (eof != 0);
                    } catch (JSONException e) {
                        AILog.e("lanvatia", e.getMessage());
                    }
                }

                if (jsonObj.has("errId")) {
                    try {
                        errId = jsonObj.getInt("errId");
                    } catch (JSONException e) {
                        AILog.e("lanvatia", e.getMessage());
                    }
                }

                // A nonzero errId ends the session whatever eof said.
                if (0 != errId) {
                    result.setIsLast(true);
                    result.setType(EvalResult.Type.ERROR);
                    mEof = true;
                    // eof 后, 不会再有回调, 释放未关闭的资源.
                    return result;
                }

                if (jsonObj.has("vad_status")) {
                    result.setType(EvalResult.Type.VAD);
                    return result;
                }

                if (jsonObj.has("sound_intensity")) {
                    result.setType(EvalResult.Type.SOUND_INTENSITY);
                    return result;
                }

                result.setType(EvalResult.Type.RESULT);
                return result;
            }

        } else {
            // A null or empty payload becomes a non-final RESULT with empty text.
            AILog.e("lanvatia", "AIEngine.aiengine_callback: result is null or empty");
            result.setType(EvalResult.Type.RESULT);
            result.setText("");
        }

        return result;
    }

    /**
     * Same classification as toJson, with these differences: the raw bytes are also kept in data,
     * and the type stays UNKNOWN when no key matches. Text that is not JSON comes back as UNKNOWN
     * with the raw text and data.
     */
    private InnerEvalResult toOther(@Nullable String tokenId, @Nullable byte[] json, int jsonByteCount) {
        InnerEvalResult result = new InnerEvalResult();
        int errId = 0;

        result.setTokenId(tokenId);
        result.setIsLast(false);
        result.setType(EvalResult.Type.UNKNOWN);
        result.setText(null);
        result.setData(null);
        result.setRecFilePath(null);

        boolean isValid = null != json && jsonByteCount > 0;

        if (isValid) {
            String jsonStr = FUN.bytesToUTF8String(json, jsonByteCount);
            AILog.n("lanvatia", "AIEngine.aiengine_callback: " + jsonStr);

            result.setText(jsonStr);
            result.setData(Arrays.copyOf(json, jsonByteCount));

            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
            } catch (JSONException e) {
                // 非 json, 返回原始 text 和 原始 data
                // 不应该发生这个错误
                return result;
            }

            if (jsonObj.has("eof")) {
                try {
                    int eof = jsonObj.getInt("eof");
                    result.setIsLast(eof != 0);
                    mEof = (eof != 0);
                } catch (JSONException e) {
                    AILog.e("lanvatia", e.getMessage());
                }
            }

            if (jsonObj.has("errId")) {
                try {
                    errId = jsonObj.getInt("errId");
                } catch (JSONException e) {
                    AILog.e("lanvatia", e.getMessage());
                }
            }

            if (0 != errId) {
                result.setIsLast(true);
                result.setType(EvalResult.Type.ERROR);
                mEof = true;
                // eof 后, 不会再有回调, 释放未关闭的资源.
                return result;
            }

            if (jsonObj.has("vad_status")) {
                result.setType(EvalResult.Type.VAD);
                return result;
            }

            if (jsonObj.has("sound_intensity")) {
                result.setType(EvalResult.Type.SOUND_INTENSITY);
                return result;
            }

            // 返回原始 text 和 原始 data
        } else {
            // An empty payload yields UNKNOWN with empty text and an empty byte array.
            AILog.e("lanvatia", "AIEngine.aiengine_callback: result is null or empty");
            result.setText("");
            result.setData(new byte[0]);
        }

        return result;
    }

    /**
     * Called by the table's remove and removeAll. After this call, run still converts and logs
     * messages but delivers none.
     */
    public void clearRelay() {
        AILog.i("lanvatia", "AIEngineCallback.clearRelay()");
        mRelay = null;
    }

    /**
     * Decodes the token once and dispatches on msgType. It relays the result, then unregisters if
     * the session ended. It returns 0 in every case.
     */
    @Override
    public int run(byte[] tokenId, int msgType, byte[] msgData, int msgDataSize) {
        EvalResult result = null;

        String tokenIdStr = null;
        if (null != tokenId) {
            tokenIdStr = FUN.bytesToUTF8String(tokenId);
        }
        AILog.n("lanvatia", "AIEngine.aiengine_callback tokenId=" + tokenIdStr + " type=" + msgType + " size=" + msgDataSize);

        synchronized (mRunLock) {

            if (msgType == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                JSONObject[] jsonObj = new JSONObject[]{null};
                result = toJson(tokenIdStr, msgData, msgDataSize, jsonObj);
                // Only final JSON messages are written to LogUpper. A RESULT logs its record id
                // and an ERROR logs its full text.
                if (result.isLast()) {
                    switch (result.type()) {
                        case RESULT:
                            String recordId = getRecordId(jsonObj[0]);
                            LogUpper.singleton().append("aiengine_result_cb", tokenIdStr + " [RESULT] recordId: " + (null == recordId ? "null" : recordId));
                            break;
                        case ERROR:
                            LogUpper.singleton().append("aiengine_result_cb", tokenIdStr + " [ERROR] " + result.text());
                            break;
                        case UNKNOWN:
                        case BIN:
                        case VAD:
                        case SOUND_INTENSITY:
                        default:
                            break;
                    }
                }
            } else if (msgType == AIEngine.AIENGINE_MESSAGE_TYPE_BIN) {
                result = toBin(tokenIdStr, msgData, msgDataSize);
                LogUpper.singleton().append("aiengine_result_cb", tokenIdStr + " [BIN] " + msgDataSize);
            } else {
                result = toOther(tokenIdStr, msgData, msgDataSize);
                LogUpper.singleton().append("aiengine_result_cb", tokenIdStr + " [OTHER] " + msgDataSize);
            }

            // The local copy stops a concurrent clearRelay from nulling the field between the
            // check and the call.
            CommonSdkCallback relay = mRelay;
            if (null != relay) {
                relay.onResult(result);
            }

            // Unregistering comes after relaying, so the final result still reaches the relay.
            // mTable.remove also calls clearRelay on this instance.
            if (mEof) {
                AILog.i("lanvatia", "mEof == true");
                mRelay = null;
                mTable.remove(this);
            }
        }

        return 0;
    }

}
