package com.baidu.media;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One signal shown in the debug signal console: its sign (code), its content, and when it came.
 * Signals received live are marked selected and can be collected; collected or hand-made ones
 * (two-argument form, also read back from JSON) can be removed. The row's detail panel follows
 * the expanded flag.
 */
public class PluginItem extends SerializableValue {
    private int code;
    private String content;
    private long timestamp;
    private boolean selected;
    /** Package id of the signal when it came with one (0 for hand-made signals). */
    public long packageId;
    private transient boolean expanded;

    public PluginItem(int code, String content) {
        this(code, content, System.currentTimeMillis());
    }

    public PluginItem(int code, String content, long timestamp) {
        this.code = code;
        this.content = content;
        this.timestamp = timestamp;
    }

    public int getCode() {
        return code;
    }

    /** The sign the console filters by: the signal's code. */
    public int getSign() {
        return code;
    }

    public String getContent() {
        return content;
    }

    /** The signal's message: its content, as the debug tools re-dispatch it. */
    public String getMessage() {
        return content;
    }

    /** The signal's number: its code. */
    public int getSignNo() {
        return code;
    }

    /** The text searched by keyword filters: the content, never null. */
    public String getTitle() {
        return content == null ? "" : content;
    }

    /** The row's name: the time the signal came, as HH:mm:ss.SSS. */
    public String getName() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timestamp));
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Live signals can be collected. */
    public boolean isEnabled() {
        return selected;
    }

    /** Collected or hand-made signals can be removed. */
    public boolean isRemovable() {
        return !selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
