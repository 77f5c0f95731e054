/*
 * Integer status codes: 0 means success, and 1 to 5 mark HTTP, IO, parse, start and stop failures.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.voicenew;

public class VoiceErrCodeAdapter {
    public static final int STATUS_HTTP_ERROR = 1;
    public static final int STATUS_IO_ERROR = 2;
    public static final int STATUS_OK = 0;
    public static final int STATUS_PARSE_ERROR = 3;
    public static final int STATUS_START_ERROR = 4;
    public static final int STATUS_STOP_ERROR = 5;
}
