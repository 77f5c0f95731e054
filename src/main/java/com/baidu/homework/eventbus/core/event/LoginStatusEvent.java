package com.baidu.homework.eventbus.core.event;

/**
 * Posted on the home pages' event bus when the login status changes; the study tab reloads its
 * page for the new status.
 */
public class LoginStatusEvent {
}
