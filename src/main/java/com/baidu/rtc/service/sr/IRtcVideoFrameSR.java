package com.baidu.rtc.service.sr;

/**
 * Video-frame super-resolution plug-in of the RTC SDK. The implementation class is loaded by name
 * at run time (see RtcTransportLoader) and obtained through com.baidu.media.ServiceLocator; the
 * app itself calls none of its operations.
 */
public interface IRtcVideoFrameSR {
}
