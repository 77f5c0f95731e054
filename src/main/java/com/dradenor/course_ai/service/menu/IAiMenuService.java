/*
 * Contract for an AI menu that reports whether it is showing, shows or hides itself, and unlocks
 * interaction after a delay.
 */
package com.dradenor.course_ai.service.menu;

import com.baidu.media.Marker21;
import com.baidu.media.TaggedLogger;

public interface IAiMenuService extends Marker21 {
    TaggedLogger L = new TaggedLogger("aiMenu", true);

    boolean isShowing();

    void unlockInteract(long postDelay);

    void showMenu(boolean show);
}
