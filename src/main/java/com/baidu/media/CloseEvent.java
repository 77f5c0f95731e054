package com.baidu.media;

/**
 * Event-bus event telling the open login pages to close themselves (posted when the login flow is
 * left for another page, e.g. an ad opened from the one-key login page).
 */
public class CloseEvent {
}
