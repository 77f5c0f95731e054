package com.lanvatia.aiengine.tun;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/** 单纯一句式评测会话结果包装类
 * <p><pre>
 * 会话结果分三种情况:
 *  1) 错误
 *      (errId!=0)
 *  2) 数据
 *      (errId==0&&eof!=0)
 *  3) 未结束的结果
 *      (errId==0&&eof==0)
 * </pre></p>
 */
public class EvalSessionResult {

    public enum Type {
        ERROR, JSON, BIN
    }

    /** result's error id */
    public int errId;

    /** result's error description text */
    @NonNull
    public String error;

    /** result's end of result stream */
    public int eof;

    /** result content type */
    public Type type;

    /** result data for ERROR and JSON type */
    @Nullable
    public JSONObject json;

    /** result data for BIN type */
    @Nullable
    public byte[] data;

    /** create sessionResult with error */
    public EvalSessionResult(int id, @NonNull String err) {
        // An error always ends the stream, so eof is 1.
        this.type = Type.ERROR;
        this.eof = 1;
        this.errId = id;
        this.error = err;
        this.json = null;
        this.data = null;
    }

    /** create sessionResult with json data */
    public EvalSessionResult(@NonNull JSONObject json) {
        this.errId = json.optInt("errId", 0);
        this.error = json.optString("error", "");
        // A nonzero errId makes this an error result, though the JSON is still kept.
        if (this.errId != 0) {
            this.type = Type.ERROR;
            this.eof = 1;
        } else {
            this.type = Type.JSON;
            // A missing eof counts as final (1). An eof that is present but not numeric reads as
            // 0, meaning not finished.
            this.eof = json.has("eof") ? json.optInt("eof", 0) : 1;
        }
        this.json = json;
        this.data = null;
    }

    /** create sessionResult with binary data */
    public EvalSessionResult(@NonNull byte[] data) {
        this.type = Type.BIN;
        // Binary results are always final.
        this.eof = 1;
        this.errId = 0;
        this.error = "";
        this.json = null;
        this.data = data;
    }

}
