package com.baidu.media;

/**
 * EventBus event that closes the privacy dialog while it is shown (the dialog subscribes to it
 * while created).
 */
public class DismissEvent {
}
