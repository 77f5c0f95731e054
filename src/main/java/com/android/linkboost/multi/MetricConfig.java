/*
 * Holds the tuning parameters that Gson reads from a JSON object with four sections: probing,
 * checking, and the thresholds for enabling and disabling acceleration. Each section is a static
 * nested class whose fields map to the JSON keys named in @SerializedName. toString builds a
 * one-line log form of the whole tree. A section missing from the JSON leaves its field null, so
 * readers must null-check each section before use.
 */
package com.android.linkboost.multi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetricConfig {
    @SerializedName("probeCfg")
    @Expose
    public ProbeConfig probeConfig;
    @SerializedName("checkCfg")
    @Expose
    public CheckConfig checkConfig;
    @SerializedName("enableAcc")
    @Expose
    public EnableAccConfig enableAccConfig;
    @SerializedName("disableAcc")
    @Expose
    public DisableAccConfig disableAccConfig;

    public void setCheckConfig(CheckConfig checkConfig) {
        this.checkConfig = checkConfig;
    }

    public void setDisableAccConfig(DisableAccConfig disableAccConfig) {
        this.disableAccConfig = disableAccConfig;
    }

    public void setEnableAccConfig(EnableAccConfig enableAccConfig) {
        this.enableAccConfig = enableAccConfig;
    }

    public void setProbeConfig(ProbeConfig probeConfig) {
        this.probeConfig = probeConfig;
    }

    /**
     * Each section prints through its own toString, and a missing section prints as null.
     */
    @Override
    public String toString() {
        return "MetricConfig{" +
                "probeCfg=" + probeConfig +
                ", checkCfg=" + checkConfig +
                ", enableAcc=" + enableAccConfig +
                ", disableAcc=" + disableAccConfig +
                '}';
    }

    /**
     * This class has an implicit no-argument constructor, so Gson starts from these initial values
     * and overwrites only the keys present in the JSON. An empty probeCfg object therefore yields
     * 200, 1000 and 1500.
     */
    public static class ProbeConfig {
        @SerializedName("FastProbeInterval")
        @Expose
        public long fastProbeInterval = 200;
        @SerializedName("NormalProbeInterval")
        @Expose
        public long normalProbeInterval = 1000;
        @SerializedName("minTimeForSelectProbePoint")
        @Expose
        public long minTimeForSelectProbePoint = 1500;

        /**
         * Setters only assign and check nothing, so zero or negative intervals pass through
         * unchanged.
         */
        public void setFastProbeInterval(long fastProbelongerval) {
            this.fastProbeInterval = fastProbelongerval;
        }

        public void setMinTimeForSelectProbePoint(long minTimeForSelectProbePoint) {
            this.minTimeForSelectProbePoint = minTimeForSelectProbePoint;
        }

        public void setNormalProbeInterval(long normalProbelongerval) {
            this.normalProbeInterval = normalProbelongerval;
        }

        /**
         * The labels are for logs only; they are not the JSON keys, so this output cannot be read
         * back as configuration.
         */
        @Override
        public String toString() {
            return "ProbeCfg{" +
                    "fastProbelongerval=" + fastProbeInterval +
                    ", normalProbelongerval=" + normalProbeInterval +
                    ", minTimeForSelectProbePoint=" + minTimeForSelectProbePoint +
                    '}';
        }
    }

    /**
     * Durations are written as seconds times 1000, so 300 * 1000 gives 300000. As with
     * ProbeConfig, keys absent from checkCfg keep these values.
     */
    public static class CheckConfig {
        @SerializedName("quicDetectTime")
        @Expose
        public long quicDetectTime = 10 * 1000;
        @SerializedName("primaryDetectTime")
        @Expose
        public long primaryDetectTime = 60 * 1000;
        @SerializedName("secondaryDetectTime")
        @Expose
        public long secondaryDetectTime = 300 * 1000;
        /**
         * The JSON key keeps its mixed-case spelling iQRAlpha. Gson matches keys case-sensitively,
         * so the spelling must match exactly.
         */
        @SerializedName("iQRAlpha")
        @Expose
        public float iqrAlpha = 0.75f;
        @SerializedName("minDetectCount")
        @Expose
        public long minDetectCount = 4;
        @SerializedName("maxDetectRTT")
        @Expose
        public long maxDetectRtt = 400;
        @SerializedName("detectTimeout")
        @Expose
        public long detectTimeout = 1000;

        /**
         * Like the other setters in this class, it assigns the value as given with no range check.
         */
        public void setIqrAlpha(float iQRAlpha) {
            this.iqrAlpha = iQRAlpha;
        }

        public void setDetectTimeout(long detectTimeout) {
            this.detectTimeout = detectTimeout;
        }

        public void setMaxDetectRtt(long maxDetectRTT) {
            this.maxDetectRtt = maxDetectRTT;
        }

        public void setMinDetectCount(long minDetectCount) {
            this.minDetectCount = minDetectCount;
        }

        public void setPrimaryDetectTime(long primaryDetectTime) {
            this.primaryDetectTime = primaryDetectTime;
        }

        public void setQuicDetectTime(long quicDetectTime) {
            this.quicDetectTime = quicDetectTime;
        }

        public void setSecondaryDetectTime(long secondaryDetectTime) {
            this.secondaryDetectTime = secondaryDetectTime;
        }

        @Override
        public String toString() {
            return "CheckCfg{" +
                    "quicDetectTime=" + quicDetectTime +
                    ", primaryDetectTime=" + primaryDetectTime +
                    ", secondaryDetectTime=" + secondaryDetectTime +
                    ", iQRAlpha=" + iqrAlpha +
                    ", minDetectCount=" + minDetectCount +
                    ", maxDetectRTT=" + maxDetectRtt +
                    ", detectTimeout=" + detectTimeout +
                    '}';
        }
    }

    /**
     * Thresholds and switches for turning acceleration on. The four Disable flags start false, so
     * the four checks they name stay on unless the JSON turns them off.
     */
    public static class EnableAccConfig {
        @SerializedName("lossRate")
        @Expose
        public float lossRate = 5;
        @SerializedName("avgRTT")
        @Expose
        public long avgRtt = 50;
        @SerializedName("jitterRTT")
        @Expose
        public long jitterRtt = 15;
        @SerializedName("mdevRTT")
        @Expose
        public long mdevRtt = 20;
        @SerializedName("quicRTT")
        @Expose
        public long quicRtt = 100;
        @SerializedName("DisableQuicWndDetect")
        @Expose
        public boolean disableQuicWndDetect = false;
        @SerializedName("DisableAvgRTTDetect")
        @Expose
        public boolean disableAvgRttDetect = false;
        @SerializedName("DisableJitterDetect")
        @Expose
        public boolean disableJitterDetect = false;
        @SerializedName("DisableLossDetect")
        @Expose
        public boolean disableLossDetect = false;

        /**
         * mdevRtt and three of the Disable flags have no setter here; being public, they change
         * only through Gson or direct field access.
         */
        public void setLossRate(float lossRate) {
            this.lossRate = lossRate;
        }

        public void setAvgRtt(long avgRTT) {
            this.avgRtt = avgRTT;
        }

        public void setDisableQuicWndDetect(boolean disableQuicWndDetect) {
            this.disableQuicWndDetect = disableQuicWndDetect;
        }

        public void setJitterRtt(long jitterRTT) {
            this.jitterRtt = jitterRTT;
        }

        public void setQuicRtt(long quicRTT) {
            this.quicRtt = quicRTT;
        }

        @Override
        public String toString() {
            return "EnableAcc{" +
                    "lossRate=" + lossRate +
                    ", avgRTT=" + avgRtt +
                    ", jitterRTT=" + jitterRtt +
                    ", mdevRTT=" + mdevRtt +
                    ", quicRTT=" + quicRtt +
                    ", DisableQuicWndDetect=" + disableQuicWndDetect +
                    ", DisableAvgRTTDetect=" + disableAvgRttDetect +
                    ", DisableJitterDetect=" + disableJitterDetect +
                    ", DisableLossDetect=" + disableLossDetect +
                    '}';
        }
    }

    /**
     * Unlike the other sections, this one has no initial values. Any key missing from disableAcc
     * leaves 0, 0.0 or false, so every Enable switch stays off unless the JSON sets it.
     */
    public static class DisableAccConfig {
        @SerializedName("toleranceRate")
        @Expose
        public float toleranceRate;
        @SerializedName("lossCount")
        @Expose
        public long lossCount;
        @SerializedName("maxRTTCount")
        @Expose
        public long maxRttCount;
        @SerializedName("avgRTT")
        @Expose
        public long avgRtt;
        @SerializedName("minAvgRTT")
        @Expose
        public long minAvgRtt;
        /**
         * These keys begin with a capital letter, while toleranceRate, lossCount and others begin
         * lowercase. The spelling in each annotation must be kept exactly.
         */
        @SerializedName("SecondaryJitterRate")
        @Expose
        public float secondaryJitterRate;
        @SerializedName("SecondaryToleranceRate")
        @Expose
        public float secondaryToleranceRate;
        @SerializedName("EnableLossDetect")
        @Expose
        public boolean enableLossDetect;
        @SerializedName("EnableMaxRTTDetect")
        @Expose
        public boolean enableMaxRttDetect;
        @SerializedName("EnablePrimaryAvgRTTDetect")
        @Expose
        public boolean enablePrimaryAvgRttDetect;
        @SerializedName("EnablePrimaryDetect")
        @Expose
        public boolean enablePrimaryDetect;
        @SerializedName("EnableSecondaryDetect")
        @Expose
        public boolean enableSecondaryDetect;
        @SerializedName("EnableSlaveLossDetect")
        @Expose
        public boolean enableSlaveLossDetect;

        /**
         * These setters assign without checks. enablePrimaryAvgRttDetect has none and is set only
         * through Gson or the public field.
         */
        public void setSecondaryJitterRate(float secondaryJitterRate) {
            this.secondaryJitterRate = secondaryJitterRate;
        }

        public void setSecondaryToleranceRate(float secondaryToleranceRate) {
            this.secondaryToleranceRate = secondaryToleranceRate;
        }

        public void setToleranceRate(float toleranceRate) {
            this.toleranceRate = toleranceRate;
        }

        public void setMinAvgRtt(long minAvgRTT) {
            this.minAvgRtt = minAvgRTT;
        }

        public void setAvgRtt(long avgRTT) {
            this.avgRtt = avgRTT;
        }

        public void setLossCount(long lossCount) {
            this.lossCount = lossCount;
        }

        public void setMaxRttCount(long maxRTTCount) {
            this.maxRttCount = maxRTTCount;
        }

        public void setEnableSecondaryDetect(boolean enableSecondaryDetect) {
            this.enableSecondaryDetect = enableSecondaryDetect;
        }

        public void setEnableLossDetect(boolean enableLossDetect) {
            this.enableLossDetect = enableLossDetect;
        }

        public void setEnableMaxRttDetect(boolean enableMaxRttDetect) {
            this.enableMaxRttDetect = enableMaxRttDetect;
        }

        public void setEnablePrimaryDetect(boolean enablePrimaryDetect) {
            this.enablePrimaryDetect = enablePrimaryDetect;
        }

        public void setEnableSlaveLossDetect(boolean enableSlaveLossDetect) {
            this.enableSlaveLossDetect = enableSlaveLossDetect;
        }

        /**
         * Prints lossCount first rather than in declaration order, and its labels match the JSON
         * keys.
         */
        @Override
        public String toString() {
            return "DisableAcc{" +
                    "lossCount=" + lossCount +
                    ", maxRTTCount=" + maxRttCount +
                    ", avgRTT=" + avgRtt +
                    ", toleranceRate=" + toleranceRate +
                    ", minAvgRTT=" + minAvgRtt +
                    ", SecondaryToleranceRate=" + secondaryToleranceRate +
                    ", SecondaryJitterRate=" + secondaryJitterRate +
                    ", EnableLossDetect=" + enableLossDetect +
                    ", EnableMaxRTTDetect=" + enableMaxRttDetect +
                    ", EnablePrimaryAvgRTTDetect=" + enablePrimaryAvgRttDetect +
                    ", EnablePrimaryDetect=" + enablePrimaryDetect +
                    ", EnableSecondaryDetect=" + enableSecondaryDetect +
                    ", EnableSlaveLossDetect=" + enableSlaveLossDetect +
                    '}';
        }
    }
}
