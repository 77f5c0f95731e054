package com.baidu.media;

/**
 * Posted on the event bus when the eye-protection overlay of {@link OverlayController} is turned
 * off, so other parts of the page can restore their normal look.
 */
public class OverlayStopEvent {
}
