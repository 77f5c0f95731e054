/*
 * Collects string parameters for one named event and reports them: addParam stores name-value
 * pairs in insertion order, and report draws a sample against the rate and hands the flattened
 * pairs to the sink from ReportHub. A static flag stops reporting for every builder at once. The
 * constructor is private, so builders come only from the two factories, which start at a rate of 1
 * or 100 percent.
 */
package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告生成器
 */
public class ReportBuilder {

    /**
     * Flat list alternating name and value, so names sit at even indexes and each value follows
     * its name.
     */
    private final List<String> pairs = new ArrayList<>();

    private final String eventName;

    /**
     * Percent chance, from 1 to 100, that report dispatches the event.
     */
    private int sampleRate = 1;

    // 是否禁用
    private static boolean disabled = false;

    private ReportBuilder(String eventName) {
        this.eventName = eventName;
    }

    public static ReportBuilder createSampled(String eventName) {
        return new ReportBuilder(eventName).setSampleRate(1);
    }

    public static ReportBuilder createAlways(String eventName) {
        return new ReportBuilder(eventName).setSampleRate(100);
    }

    private void dispatch(String event, String[] params) {
        ReportSink requestHandler = ReportHub.getRequestHandler();
        // With no handler registered, the event is dropped without error.
        if (requestHandler != null) {
            requestHandler.dispatch(event, params);
        }
    }

    private void persist(String event, String[] params, List<String> persistParams) {
        ReportHub.getFallbackLogger();
    }

    private boolean shouldSample(int sampleRate) {
        if (sampleRate == 0) {
            return false;
        }
        if (sampleRate == 100) {
            return true;
        }
        // Example: at rate 1, a random value of 0.004 gives 0.4, which is below 1, so the event is
        // sent; about one call in a hundred passes.
        return Math.random() * 100 < sampleRate;
    }

    private void putPair(String name, String value) {
        // Steps over names only; a repeated name overwrites its value in place, so [a,1,b,2] with
        // b set to 3 becomes [a,1,b,3].
        for (int i = 0; i < pairs.size(); i += 2) {
            if (name.equals(pairs.get(i))) {
                pairs.set(i + 1, value);
                return;
            }
        }
        pairs.add(name);
        pairs.add(value);
    }

    /**
     * 添加参数
     *
     * @param name  键
     * @param value 值
     * @return ReportBuilder
     */
    public ReportBuilder addParam(String name, String value) {
        // Null or empty names and null values are ignored, but empty values are kept.
        if (name == null || name.length() == 0 || value == null) {
            return this;
        }
        putPair(name, value);
        return this;
    }

    /**
     * 上报
     */
    public void report() {
        if (disabled) {
            return;
        }
        // Stays null when sampling fails; persist still runs with the full pair list.
        String[] params = null;
        if (shouldSample(sampleRate)) {
            params = pairs.toArray(new String[0]);
            dispatch(eventName, params);
        }
        persist(eventName, params, pairs);
    }

    /**
     * 设置采样率
     */
    public ReportBuilder setSampleRate(int rate) {
        // Rates outside 1 to 100 leave the current rate unchanged, so 0 cannot be set here.
        if (rate > 0 && rate <= 100) {
            this.sampleRate = rate;
        }
        return this;
    }
}
