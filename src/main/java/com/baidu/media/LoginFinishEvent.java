package com.baidu.media;

/**
 * Bus event sent when a login flow has finished, whatever its result; the open login pages finish
 * on it. It carries no data.
 */
public class LoginFinishEvent {
}
