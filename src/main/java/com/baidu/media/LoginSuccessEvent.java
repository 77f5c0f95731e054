package com.baidu.media;

/**
 * Bus event sent when a login (or a password reset that logs the user in) has succeeded; the
 * login pages close on it. It carries no data.
 */
public class LoginSuccessEvent {
}
