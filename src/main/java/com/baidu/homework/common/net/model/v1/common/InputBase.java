package com.baidu.homework.common.net.model.v1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request model's Input: subclasses set the response class (__aClass), the path
 * (__url), the host-prefix key (__pid) and the method (0 GET, 1 POST), put their query in
 * getParams and build the full URL in toString.
 */
public abstract class InputBase {
    /** Class the response JSON is parsed into. */
    public Class __aClass;
    /** Request path, or a full URL. */
    public String __url;
    /** Key of the host prefix that toString puts before __url. */
    public String __pid;
    /** 0: GET, 1: POST. Only honoured when __forceMethod is true; otherwise requests go as POST. */
    public int __method;
    /** When true the method in __method is used as is. */
    public boolean __forceMethod;
    /** When true a cached response may be delivered before the network one. */
    public boolean __needCache;
    /** Body of a JSON POST; null for form requests. */
    public String __jsonBody;

    private Map<String, String> extHeaders;
    private final InputConfigHelper configHelper = new InputConfigHelper();

    public Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }

    public void setNeedCache(boolean needCache) {
        this.__needCache = needCache;
    }

    public String getJsonBody() {
        return __jsonBody == null ? "" : __jsonBody;
    }

    /** A request with a JSON body is sent as a JSON POST. */
    public boolean isPostJson() {
        return __jsonBody != null;
    }

    /** Adds an extra header sent with this request; a repeated name keeps the last value. */
    public void addHeader(String name, String value) {
        if (name == null) {
            return;
        }
        if (extHeaders == null) {
            extHeaders = new HashMap<String, String>();
        }
        extHeaders.put(name, value);
    }

    /** Extra headers added through addHeader, or null when there are none. */
    public Map<String, String> getExtHeaders() {
        return extHeaders;
    }

    public InputConfigHelper getConfigHelper() {
        return configHelper;
    }
}
