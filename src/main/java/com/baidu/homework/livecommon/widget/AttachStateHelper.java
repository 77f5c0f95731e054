package com.baidu.homework.livecommon.widget;

/**
 * Holder of the attach-state listener type that view delegates of the live plugins receive.
 */
public class AttachStateHelper {

    /** An attach-state listener whose callbacks do nothing unless overridden. */
    public static class NoOpAttachListener extends com.baidu.homework.livecommon.widget.NoOpAttachListener {
    }
}
