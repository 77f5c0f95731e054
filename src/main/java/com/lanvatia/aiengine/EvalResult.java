/*
 * Holds one evaluation result delivered through EvalSwitcherCallback: a token id, whether it is
 * the last result, a type tag, a text payload, optional raw bytes and an optional recording file
 * path. The setters are protected, so only this package or a subclass fills an instance in.
 * Callers read it through the accessor methods.
 */
package com.lanvatia.aiengine;

import androidx.annotation.NonNull;

import org.json.JSONObject;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class EvalResult {
    public enum Type {
        UNKNOWN,
        ERROR,
        RESULT,
        BIN,
        VAD,
        SOUND_INTENSITY,
    }

    private String _tokenId = null;
    private boolean _isLast = false;
    private EvalResult.Type _type = Type.UNKNOWN;
    private String _text = null;
    private byte[] _data = null;
    private String _recFilePath = null;

    public byte[] data() {
        return _data;
    }

    public boolean isLast() {
        return _isLast;
    }

    public String recFilePath() {
        return _recFilePath;
    }

    protected void setData(byte[] data) {
        _data = data;
    }

    protected void setIsLast(boolean last) {
        _isLast = last;
    }

    protected void setRecFilePath(String recFilePath) {
        _recFilePath = recFilePath;
    }

    protected void setText(String text) {
        _text = text;
    }

    protected void setTextAsError(int errId, String error) {
        // Wraps the error as JSON text, with JSONObject.quote escaping the message; errId 5 and
        // error "bad" give {"errId":5, "error":"bad"}.
        _text = "{\"errId\":" + errId + ", \"error\":" + JSONObject.quote(error) + "}";
    }

    protected void setTokenId(String tokenId) {
        _tokenId = tokenId;
    }

    protected void setType(EvalResult.Type type) {
        _type = type;
    }

    public String text() {
        return _text;
    }

    @Override
    @NonNull
    public String toString() {
        // The raw data bytes are left out, so large binary payloads do not end up in log lines.
        return "EvalResult{" +
                "tokenId='" + _tokenId + '\'' +
                ", isLast=" + _isLast +
                ", type=" + _type +
                ", text='" + _text + '\'' +
                ", recFilePath='" + _recFilePath + '\'' +
                '}';
    }

    public String tokenId() {
        return _tokenId;
    }

    public Type type() {
        return _type;
    }
}
