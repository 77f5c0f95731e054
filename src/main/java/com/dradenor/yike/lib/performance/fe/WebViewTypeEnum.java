package com.dradenor.yike.lib.performance.fe;

/**
 * Which web view of the live room an FE performance action (fpsStart / fpsStop) is sent to: the
 * courseware (lecture) container or the interactive container.
 */
public enum WebViewTypeEnum {
    COURSEWARE,
    INTERACTIVE
}
