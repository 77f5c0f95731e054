/*
 * Holds a cloud test response as plain getter/setter beans. The top level has an audio URL plus
 * two branches: params, which wraps one ReauestParams holding a core type string, and result, a
 * ResultBean of scoring and timing numbers with a nested TestVoiceInfo. Every method only reads or
 * writes its own field, so call order does not matter. Every reference field stays null until its
 * setter runs.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;

public class CloudTestBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String audioUrl;
    /**
     * params and result start null, so a caller walking params.getRequest().getCoreType() or
     * result.getInfo().getVolume() must check each level for null.
     */
    private ParamsBean params;
    private ResultBean result;

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public ParamsBean getParams() {
        return this.params;
    }

    public ResultBean getResult() {
        return this.result;
    }

    public void setAudioUrl(String str) {
        this.audioUrl = str;
    }

    public void setParams(ParamsBean paramsBean) {
        this.params = paramsBean;
    }

    public void setResult(ResultBean resultBean) {
        this.result = resultBean;
    }

    /**
     * Adds one level of nesting, so the core type is reached as params.request.coreType in the
     * bean tree.
     */
    public static class ParamsBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ReauestParams request;

        public ReauestParams getRequest() {
            return this.request;
        }

        public void setRequest(ReauestParams reauestParams) {
            this.request = reauestParams;
        }
    }

    /**
     * Leaf of the params branch; its only value is the coreType string, null until set.
     */
    public static class ReauestParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String coreType;

        public String getCoreType() {
            return this.coreType;
        }

        public void setCoreType(String str) {
            this.coreType = str;
        }
    }

    public static class ResultBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All numeric values here default to 0, and res, version and info default to null. pron is
         * the only float, and its accessors expose it as an int.
         */
        private int delaytime;
        private int forceout;
        private TestVoiceInfo info;
        private int overall;
        private int precision;
        private int pretime;
        private float pron;
        private int rank;
        private String res;
        private int systime;
        private String version;
        private int wavetime;

        public int getDelaytime() {
            return this.delaytime;
        }

        public int getForceout() {
            return this.forceout;
        }

        public TestVoiceInfo getInfo() {
            return this.info;
        }

        public int getOverall() {
            return this.overall;
        }

        public int getPrecision() {
            return this.precision;
        }

        public int getPretime() {
            return this.pretime;
        }

        /**
         * The float-to-int cast truncates toward zero, so 87.9 gives 87 and -2.5 gives -2. A NaN
         * value gives 0, and values beyond the int range saturate to Integer.MAX_VALUE or
         * Integer.MIN_VALUE.
         */
        public int getPron() {
            return (int) this.pron;
        }

        public int getRank() {
            return this.rank;
        }

        public String getRes() {
            return this.res;
        }

        public int getSystime() {
            return this.systime;
        }

        public String getVersion() {
            return this.version;
        }

        public int getWavetime() {
            return this.wavetime;
        }

        public void setDelaytime(int i) {
            this.delaytime = i;
        }

        public void setForceout(int i) {
            this.forceout = i;
        }

        public void setInfo(TestVoiceInfo testVoiceInfo) {
            this.info = testVoiceInfo;
        }

        public void setOverall(int i) {
            this.overall = i;
        }

        public void setPrecision(int i) {
            this.precision = i;
        }

        public void setPretime(int i) {
            this.pretime = i;
        }

        /**
         * Widening to float is exact only for magnitudes up to 16777216. For example, 16777217 is
         * stored as 16777216, so setPron followed by getPron returns the same int only within that
         * range.
         */
        public void setPron(int i) {
            this.pron = (float) i;
        }

        public void setRank(int i) {
            this.rank = i;
        }

        public void setRes(String str) {
            this.res = str;
        }

        public void setSystime(int i) {
            this.systime = i;
        }

        public void setVersion(String str) {
            this.version = str;
        }

        public void setWavetime(int i) {
            this.wavetime = i;
        }
    }

    /**
     * Nested under ResultBean.info. clip and snr are doubles, tipId is a long and volume an int;
     * all default to zero.
     */
    public static class TestVoiceInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double clip;
        private double snr;
        private long tipId;
        private int volume;

        public double getClip() {
            return this.clip;
        }

        public double getSnr() {
            return this.snr;
        }

        public long getTipId() {
            return this.tipId;
        }

        public int getVolume() {
            return this.volume;
        }

        public void setClip(double d) {
            this.clip = d;
        }

        public void setSnr(double d) {
            this.snr = d;
        }

        public void setTipId(long j) {
            this.tipId = j;
        }

        public void setVolume(int i) {
            this.volume = i;
        }
    }
}
