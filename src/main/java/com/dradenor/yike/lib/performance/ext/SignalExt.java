/*
 * Serializable record of one signalling event (platform, signal number, server time, sampling
 * time, trace id and custom type), filled in only through the nested Builder since the constructor
 * is private.
 */
package com.dradenor.yike.lib.performance.ext;

import java.io.Serializable;

/**
 * 信令 SDK ext
 */
public class SignalExt implements Serializable {

    private String pl;//web或者android
    private String sigNo;//信令
    /**
     * Boxed Long, so it stays null when setServerTimeMillis is never called, unlike smt which
     * defaults to 0; unboxing the getter's result then throws NullPointerException.
     */
    private Long serverTimeMillis;//信令具体时间
    private int smt;//性能采样时间
    private String traceId;//traceId,同信令消息下发中的traceId
    private String signalCustomType;//signFail sign建连  verifyFail verify鉴权

    public String getPl() {
        return pl;
    }

    public Long getServerTimeMillis() {
        return serverTimeMillis;
    }

    public String getSigNo() {
        return sigNo;
    }

    public String getSignalCustomType() {
        return signalCustomType;
    }

    public int getSmt() {
        return smt;
    }

    public String getTraceId() {
        return traceId;
    }

    // 只能通过 Builder 创建
    private SignalExt() {
    }

    //===============构建者
    public static class Builder {

        private SignalExt signalExt;

        public Builder() {
            // Each builder owns a single instance that build hands back as is, so one builder
            // yields one shared object and later setter calls alter it.
            signalExt = new SignalExt();
        }

        public Builder setPl(String pl) {
            signalExt.pl = pl;
            return this;
        }

        public Builder setSigNo(String sigNo) {
            signalExt.sigNo = sigNo;
            return this;
        }

        public Builder setSignalCustomType(String st) {
            signalExt.signalCustomType = st;
            return this;
        }

        public Builder setSmt(int smt) {
            signalExt.smt = smt;
            return this;
        }

        public Builder setServerTimeMillis(long millis) {
            signalExt.serverTimeMillis = millis;
            return this;
        }

        public Builder setTraceId(String traceId) {
            signalExt.traceId = traceId;
            return this;
        }

        public SignalExt build() {
            return signalExt;
        }
    }
}
