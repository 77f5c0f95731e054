package com.baidu.media;

import android.text.TextUtils;

import com.dradenor.nlog.statistics.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the load times of the home and course pages (time of their first request, time until
 * rendered) through the app's statistics API:
 * {@code PageStatReporter.createPageInfo().buildParams("renderTime").setStep("N1").setStatus("N1")
 * .setDuration(ms).setTarget("FE").build().report()} sends the stat event "renderTime" with the
 * params set (step: page code, status: page tag, duration in ms, target: who rendered, apiPath: the
 * measured request). The page metadata attached by MetadataBuilder.attach() (url, channel) is added
 * to every report.
 */
public class PageStatReporter {
    private static final PageStatReporter INSTANCE = new PageStatReporter();

    /** Page metadata attached by MetadataBuilder.attach(), or null. */
    public MetadataBuilder createPageInfo;

    private PageStatReporter() {
    }

    public static PageStatReporter getInstance() {
        return INSTANCE;
    }

    /** Entry of the reporting chain. */
    public static PageStatReporter createPageInfo() {
        return INSTANCE;
    }

    /** Starts the params of the stat event named metric ("requestTime", "renderTime"). */
    public Params buildParams(String metric) {
        return new Params(metric, createPageInfo);
    }

    /** Params of one report; setters return this. */
    public static class Params {
        private final String metric;
        private final MetadataBuilder pageInfo;
        private String step;
        private String status;
        private String target;
        private String apiPath;
        private long duration = -1L;

        Params(String metric, MetadataBuilder pageInfo) {
            this.metric = metric;
            this.pageInfo = pageInfo;
        }

        /** Page code of the measured page (N1 home, N2 course list). */
        public Params setStep(String step) {
            this.step = step;
            return this;
        }

        /** Page tag the measure was taken on. */
        public Params setStatus(String status) {
            this.status = status;
            return this;
        }

        /** Measured time, in ms. */
        public Params setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /** What rendered the page ("FE" for a web page). */
        public Params setTarget(String target) {
            this.target = target;
            return this;
        }

        /** Path of the measured request. */
        public Params setApiPath(String apiPath) {
            this.apiPath = apiPath;
            return this;
        }

        public Report build() {
            List<String> params = new ArrayList<String>();
            add(params, "step", step);
            add(params, "status", status);
            add(params, "duration", duration >= 0 ? String.valueOf(duration) : null);
            add(params, "target", target);
            add(params, "apiPath", apiPath);
            if (pageInfo != null) {
                add(params, "url", pageInfo.getUrl());
                add(params, "channel", pageInfo.getChannel());
            }
            return new Report(metric, params.toArray(new String[0]));
        }

        private static void add(List<String> params, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                params.add(key);
                params.add(value);
            }
        }
    }

    /** A built report: the event name and its key/value params. */
    public static class Report {
        private final String event;
        private final String[] params;

        Report(String event, String[] params) {
            this.event = event;
            this.params = params;
        }

        public void report() {
            if (!TextUtils.isEmpty(event)) {
                Statistics.onNlogStatEvent(event, params);
            }
        }
    }
}
