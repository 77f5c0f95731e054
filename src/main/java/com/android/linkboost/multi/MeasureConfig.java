/*
 * Holds the settings as plain fields that stay at zero or null until a setter runs; every setter
 * returns the same instance so calls chain, and Java serialization carries all fields, nested
 * options included.
 */
package com.android.linkboost.multi;

import java.io.Serializable;

/**
 * Settings of a network quality measurement (thresholds that turn acceleration on, detect times, probe interval,
 * probe address), built by the app with chained setters and sent to the measure service as an intent extra.
 */
public class MeasureConfig implements Serializable {
    /**
     * Not checked here: null or any text is stored as given and printed verbatim by toString.
     */
    private String addr;
    private int mode;
    private int RTT;
    private int loss;
    private int jitter;
    private int time;
    private int quickTime;
    private int quickRtt;
    private int disableQuickDetect;
    private int disableSlaveLossDetect;
    private long pingTimeout;
    private long delayRemindTime;
    private long interval;
    /**
     * When non-null, serializing this config serializes this object too, so its class must
     * implement Serializable or writeObject throws NotSerializableException.
     */
    private AdditionalOptions additionalOptions;

    public String getAddr() { return addr; }
    /**
     * Returns this, so new MeasureConfig().setAddr(a).setRTT(200).setLoss(5) yields one object
     * with all three fields set.
     */
    public MeasureConfig setAddr(String addr) { this.addr = addr; return this; }
    public int getMode() { return mode; }
    public MeasureConfig setMode(int mode) { this.mode = mode; return this; }
    /** Average RTT (ms) above which acceleration is started. */
    public int getRTT() { return RTT; }
    public MeasureConfig setRTT(int rtt) { this.RTT = rtt; return this; }
    /** Loss rate (percent) above which acceleration is started. */
    public int getLoss() { return loss; }
    public MeasureConfig setLoss(int loss) { this.loss = loss; return this; }
    public int getJitter() { return jitter; }
    public int getTime() { return time; }
    public MeasureConfig setTime(int time) { this.time = time; return this; }
    public int getQuickTime() { return quickTime; }
    public MeasureConfig setQuickTime(int quickTime) { this.quickTime = quickTime; return this; }
    public int getQuickRtt() { return quickRtt; }
    public MeasureConfig setQuickRtt(int quickRtt) { this.quickRtt = quickRtt; return this; }
    public int getDisableQuickDetect() { return disableQuickDetect; }
    /** 1 when slave path loss detection is off. */
    public int getDisableSlaveLossDetect() { return disableSlaveLossDetect; }
    /**
     * Stores the flag as an int: true gives 1 and false gives 0, the form the getter returns and
     * toString prints.
     */
    public MeasureConfig setDisableSlaveLossDetect(boolean disable) { this.disableSlaveLossDetect = disable ? 1 : 0; return this; }
    public long getPingTimeout() { return pingTimeout; }
    /**
     * Stored with no range check; zero or negative values are kept as given.
     */
    public MeasureConfig setPingTimeout(long pingTimeout) { this.pingTimeout = pingTimeout; return this; }
    public long getDelayRemindTime() { return delayRemindTime; }
    public MeasureConfig setDelayRemindTime(long delayRemindTime) { this.delayRemindTime = delayRemindTime; return this; }
    /** Interval (ms) of the normal probes. */
    public long getInterval() { return interval; }
    public MeasureConfig setInterval(long interval) { this.interval = interval; return this; }
    public AdditionalOptions getAdditionalOptions() { return additionalOptions; }
    /**
     * Keeps the reference itself, so later changes to that object show up here and in any form
     * serialized afterwards.
     */
    public MeasureConfig setAdditionalOptions(AdditionalOptions additionalOptions) { this.additionalOptions = additionalOptions; return this; }

    @Override
    public String toString() {
        // Prints every field in declaration order; the nested options appear through their own
        // toString, or as null when unset.
        return "MeasureConfig{addr=" + addr + ", mode=" + mode + ", RTT=" + RTT + ", loss=" + loss + ", jitter=" + jitter
                + ", time=" + time + ", quickTime=" + quickTime + ", quickRtt=" + quickRtt
                + ", disableQuickDetect=" + disableQuickDetect + ", disableSlaveLossDetect=" + disableSlaveLossDetect
                + ", pingTimeout=" + pingTimeout + ", delayRemindTime=" + delayRemindTime + ", interval=" + interval
                + ", additionalOptions=" + additionalOptions + "}";
    }
}
