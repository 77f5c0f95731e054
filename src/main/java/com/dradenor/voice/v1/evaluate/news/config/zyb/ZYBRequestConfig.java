/*
 * Carries per-request settings as mutable fields: timeouts, WebSocket and WSS switches, uid and
 * cuid, evaluate and recognition URLs, bucket and dir strings, extra headers and params, and
 * scoring and native-wait values. Most fields are public, and many also have getters and setters.
 * Every setter stores its argument as given, with no validation or copying. toString prints the
 * whole state in one line.
 */
package com.dradenor.voice.v1.evaluate.news.config.zyb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ZYBRequestConfig {
    /**
     * Passed to PatchProxy.proxy in toString(); when the returned result isSupported, that result
     * replaces the normal output.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These default to 60 and 20. Nothing in this class applies them beyond printing them, so
     * their unit is set by whatever code consumes the fields.
     */
    public long serverTimeout = 60;
    public long connectTimeout = 20;
    public boolean isEnableWSS;
    public boolean testServer = false;
    /**
     * The setter stores the caller's map reference and the getter returns that same map, so later
     * changes made through either side show up here. The HTTP uploader skips a null header map.
     */
    protected Map<String, String> mExtraHeaders;
    protected Map<String, Object> mExtraParams;
    protected String mBosBucket;
    protected String mBosDir;
    protected boolean useWebSocket;
    /**
     * Both stay 0 until set. The HTTP uploader applies only values above 0, so a 0 here keeps its
     * own defaults of 120000 and 200000 ms.
     */
    protected int httpConnectTimeout;
    protected int httpReadTimeout;

    public long connectTime;

    /**
     * The uid starts as "-1" while the other identity and URL strings start empty, so an unset uid
     * never reads as an empty string.
     */
    public String mUid = "-1";
    public String mCuid = "";
    public String mEvaluateUrl = "";
    public String mRecognitionUrl = "";
    protected boolean mSendParamsOnQuery;
    public String mAkString = "";
    public boolean mAgeDetect = false;

    public int realScore = 0;
    public boolean isSelectV2 = false;
    public boolean isTipsUrl = false;
    public int debugV2 = 0;

    public int nativeResultWaitTime = 500;
    public int nativeTimeout = 300;

    public int getRealScore() {
        return realScore;
    }

    public void setRealScore(int realScore) {
        this.realScore = realScore;
    }

    public String getAkString() {
        return mAkString;
    }

    public void setAkString(String akString) {
        mAkString = akString;
    }

    public boolean isAgeDetect() {
        return mAgeDetect;
    }

    public void setAgeDetect(boolean ageDetect) {
        mAgeDetect = ageDetect;
    }

    public boolean isSendParamsOnQuery() {
        return mSendParamsOnQuery;
    }

    public void setSendParamsOnQuery(boolean sendParamsOnQuery) {
        mSendParamsOnQuery = sendParamsOnQuery;
    }

    public void setBosBucket(String bosBucket) {
        mBosBucket = bosBucket;
    }

    public void setBosDir(String bosDir) {
        mBosDir = bosDir;
    }

    public String getBosBucket() {
        return mBosBucket;
    }

    public String getBosDir() {
        return mBosDir;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getCuid() {
        return mCuid;
    }

    public void setCuid(String cuid) {
        this.mCuid = cuid;
    }

    public String getEvaluateUrl() {
        return mEvaluateUrl;
    }

    public void setEvaluateUrl(String zybEvaluateUrl) {
        mEvaluateUrl = zybEvaluateUrl;
    }

    /**
     * Returns the stored map itself, not a copy; changing it changes the headers of every later
     * request built from this config.
     */
    public Map<String, String> getExtraHeaders() {
        return mExtraHeaders;
    }

    public void setExtraHeaders(Map<String, String> extraHeaders) {
        mExtraHeaders = extraHeaders;
    }

    public Map<String, Object> getExtraParams() {
        return mExtraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        mExtraParams = extraParams;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setHttpConnectTimeout(int httpConnectTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public String getRecognitionUrl() {
        return mRecognitionUrl;
    }

    public void setRecognitionUrl(String mRecognitionUrl) {
        this.mRecognitionUrl = mRecognitionUrl;
    }

    /**
     * The field and this method share the name isSelectV2, which Java allows because fields and
     * methods live in separate namespaces.
     */
    public boolean isSelectV2() {
        return isSelectV2;
    }

    public void setSelectV2(boolean selectV2) {
        isSelectV2 = selectV2;
    }

    public boolean isTipsUrl() {
        return isTipsUrl;
    }

    public void setTipsUrl(boolean tipsUrl) {
        isTipsUrl = tipsUrl;
    }

    @Override
    public String toString() {
        // When the PatchProxy result isSupported, its string is returned and the field listing
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57844, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists every instance field. Maps use their own toString, and null references print as
        // "null". mSendParamsOnQuery is quoted even though it is a boolean, so it prints as
        // mSendParamsOnQuery='false'.
        return "ZYBRequestConfig{" +
                "serverTimeout=" + serverTimeout +
                ", connectTimeout=" + connectTimeout +
                ", isEnableWSS=" + isEnableWSS +
                ", testServer=" + testServer +
                ", mExtraHeaders=" + mExtraHeaders +
                ", mExtraParams=" + mExtraParams +
                ", mBosBucket='" + mBosBucket + '\'' +
                ", mBosDir='" + mBosDir + '\'' +
                ", useWebSocket=" + useWebSocket +
                ", httpConnectTimeout=" + httpConnectTimeout +
                ", httpReadTimeout=" + httpReadTimeout +
                ", connectTime=" + connectTime +
                ", mUid='" + mUid + '\'' +
                ", mCuid='" + mCuid + '\'' +
                ", mEvaluateUrl='" + mEvaluateUrl + '\'' +
                ", mRecognitionUrl='" + mRecognitionUrl + '\'' +
                ", mSendParamsOnQuery='" + mSendParamsOnQuery + '\'' +
                ", mAkString='" + mAkString + '\'' +
                ", mAgeDetect=" + mAgeDetect +
                ", realScore=" + realScore +
                ", isSelectV2=" + isSelectV2 +
                ", isTipsUrl=" + isTipsUrl +
                ", debugV2=" + debugV2 +
                ", nativeResultWaitTime=" + nativeResultWaitTime +
                ", nativeTimeout=" + nativeTimeout +
                '}';
    }
}
