package com.baidu.media;

import android.graphics.Color;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One captured network request of the debug panel's network page: the URL path and method, the
 * request parameters, the result's status code, cost and duration, and whether its row is
 * expanded in the list.
 */
public class ChatMessage {
    private final String url;
    private final String method;
    private int statusCode;
    private HashMap<String, String> params = new HashMap<>();
    private long costTime;
    private String duration = "";
    private boolean expanded;

    public ChatMessage(String url, String method) {
        this.url = url == null ? "" : url;
        this.method = method == null ? "" : method;
    }

    public String getUrl() {
        return url;
    }

    /** Title of the row: the method in upper case and the path. */
    public String getTitle() {
        return method.toUpperCase() + " " + url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    /** The request parameters, shown as the key/value rows of the expanded item. */
    public Map<String, String> getHeaders() {
        return params;
    }

    /** The request parameters as a JSON object text, shown as the body of the expanded item. */
    public String getBody() {
        return new JSONObject(params).toString();
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setDuration(String duration) {
        this.duration = duration == null ? "" : duration;
    }

    /** Time from the request's creation to its result, in milliseconds. */
    public String getTime() {
        return duration + "ms";
    }

    /** Text colour of the row: red for a failed request (status not 2xx), dark gray otherwise. */
    public int getColor() {
        return statusCode >= 200 && statusCode < 300 ? Color.DKGRAY : Color.RED;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
