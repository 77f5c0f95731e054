/*
 * Live-room record whose accessors map raw fields to defaults and small integer codes.
 */
package com.baidu.media;

public class LiveRoomInfo2 extends FlagHolder {
    public String liveFlag;
    public String remark = "";
    public String roomId;
    public String sessionId;
    public String statusCode;
    public String streamUrl;
    public String title;
    public String token;
    public String url;

    public String getStatusCode() {
        return this.statusCode == null ? "0" : this.statusCode;
    }

    /**
     * enabled and label are inherited from FlagHolder. Enabled with a non-empty url gives 1,
     * enabled without one gives 2, disabled with label APPKEY_ERROR gives 3, and anything else
     * gives 2.
     */
    public int getState() {
        if (this.enabled) {
            return StringUtils.isEmpty(this.url) ? 2 : 1;
        } else if ("APPKEY_ERROR".equals(this.label)) {
            return 3;
        } else {
            return 2;
        }
    }

    public boolean isLive() {
        return "1".equals(this.liveFlag);
    }
}
