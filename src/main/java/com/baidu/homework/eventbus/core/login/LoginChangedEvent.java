package com.baidu.homework.eventbus.core.login;

/**
 * Posted on the home pages' event bus when the user logs in or out.
 */
public class LoginChangedEvent {
}
