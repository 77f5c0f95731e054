package com.baidu.media;

/**
 * Transfer mode of an RTC stream in the room: RTC_LIVE for the one-to-many live mode (teacher and
 * on-stage students), RTC_MEETING for the interactive meeting mode (group members talking to each
 * other).
 */
public enum StreamSource {
    RTC_LIVE,
    RTC_MEETING
}
