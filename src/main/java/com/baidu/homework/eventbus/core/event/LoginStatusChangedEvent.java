package com.baidu.homework.eventbus.core.event;

/**
 * Posted on the home pages' event bus when the login status changes; the course tab reloads its
 * web page.
 */
public class LoginStatusChangedEvent {
}
