/*
 * Log record for display: it holds a title, message, detail, the time formatted at construction, a
 * type code, a selection flag, and an ARGB display color chosen from the type and message text.
 */
package com.baidu.media;

public class LogEntry extends BaseData {
    private String title;
    private String message;
    private String detail;
    private String time;
    /**
     * Default color; the first two constructors may replace it with red (0xffff0000) or green
     * (0xff00ff00).
     */
    private int color = 0xff776e6e;// 展示颜色
    private boolean checked = false; // 是否选中
    private int type;

    public LogEntry(int type, String title, String message) {
        super();
        this.type = type;
        this.title = title;
        this.message = message;
        // The time is always the moment of construction, not a value from the caller.
        this.time = DateFormatter.formatTime(System.currentTimeMillis());
        // Red wins over green: type 5, or a message containing "失败" (failed), gives red even when
        // the type is 3; a null message throws here.
        if (type == 5 || message.contains("失败")) {
            color = 0xffff0000;
        } else if (type == 3) {
            color = 0xff00ff00;
        }
    }

    public int getType() {
        return type;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public int getColor() {
        return color;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public LogEntry(int type, String title, String detail, String message) {
        super();
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.message = message;
        this.time = DateFormatter.formatTime(System.currentTimeMillis());
        // Unlike the three-argument constructor, type 5 alone does not make this entry red; only
        // the message text does.
        if (message.contains("失败")) {
            color = 0xffff0000;
        } else if (type == 3) {
            color = 0xff00ff00;
        }
    }

    /**
     * Leaves the title null, the type 0 and the default color; value is a field inherited from the
     * base class.
     */
    public LogEntry(String message, String time, int value) {
        super();
        this.detail = message;
        this.message = time;
        this.value = value;
        this.time = DateFormatter.formatTime(System.currentTimeMillis());
    }
}
