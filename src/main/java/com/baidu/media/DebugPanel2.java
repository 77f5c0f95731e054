package com.baidu.media;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * What a page hands to the in-app debug tool (ActionManager) when it comes to the front: how to
 * run a web action, which signal numbers to leave out of the tool's list, the labels shown next to
 * signal numbers, who re-sends a signal picked in the tool, the common request parameters, who
 * enters a room from the tool, and the page's own debug view. Made with Builder; a page builds a
 * fresh one from its builder each time it resumes.
 */
public final class DebugPanel2 {
    private final StringActionListener logger;
    private final List<Integer> hiddenIds;
    private final Map<Integer, String> labels;
    private final SignTestListener interceptor;
    private final CommonParamsProvider commonParams;
    private final RoomEnterListener exceptionHandler;
    private final BusinessModule storage;

    private DebugPanel2(Builder builder) {
        logger = builder.logger;
        hiddenIds = builder.hiddenIds == null ? Collections.<Integer>emptyList() : new LinkedList<Integer>(builder.hiddenIds);
        labels = builder.labels == null ? Collections.<Integer, String>emptyMap() : new LinkedHashMap<Integer, String>(builder.labels);
        interceptor = builder.interceptor;
        commonParams = builder.commonParams;
        exceptionHandler = builder.exceptionHandler;
        storage = builder.storage;
    }

    /** True when signals with this number are left out of the tool's list. */
    public boolean hasHiddenId(int sigNo) {
        return hiddenIds.contains(sigNo);
    }

    /** The label of a signal number, or null when the page gave none. */
    public String getExtraLabel(int sigNo) {
        return labels.get(sigNo);
    }

    /** Runs a web action for the tool; null when the page set none. */
    public StringActionListener getLogger() {
        return logger;
    }

    /** The common request parameters; null when the page set none. */
    public CommonParamsProvider getCommonParams() {
        return commonParams;
    }

    /** Enters a room picked in the tool; null when the page set none. */
    public RoomEnterListener getExceptionHandler() {
        return exceptionHandler;
    }

    /** Re-sends a signal picked in the tool to the page; null when the page set none. */
    public SignTestListener getInterceptor() {
        return interceptor;
    }

    /** The page's own debug view provider; null when the page set none. */
    public BusinessModule getBusinessModule() {
        return storage;
    }

    public static final class Builder {
        private StringActionListener logger;
        private List<Integer> hiddenIds;
        private Map<Integer, String> labels;
        private SignTestListener interceptor;
        private CommonParamsProvider commonParams;
        private RoomEnterListener exceptionHandler;
        private BusinessModule storage;

        public Builder withLogger(StringActionListener logger) {
            this.logger = logger;
            return this;
        }

        public Builder withHiddenIds(List<Integer> hiddenIds) {
            this.hiddenIds = hiddenIds;
            return this;
        }

        public Builder withLabels(Map<Integer, String> labels) {
            this.labels = labels;
            return this;
        }

        public Builder withInterceptor(SignTestListener interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder withCommonParams(CommonParamsProvider commonParams) {
            this.commonParams = commonParams;
            return this;
        }

        public Builder withExceptionHandler(RoomEnterListener exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder withStorage(BusinessModule storage) {
            this.storage = storage;
            return this;
        }

        /** A snapshot of what is set now: later builder calls don't change it. */
        public DebugPanel2 build() {
            return new DebugPanel2(this);
        }
    }
}
