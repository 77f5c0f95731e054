package com.baidu.media;

import java.util.List;

/**
 * One piece of a drawn shape layer (fill, stroke, path, group, trim, repeater...). After a layer's
 * contents are built, each one is told which contents come before and after it, so that modifiers
 * (trim paths, merges, repeaters) can find the paths they act on.
 */
public interface Content2 {
    /** The name given to this content in the animation data. */
    String getName();

    /** Gives the contents drawn before and after this one in the same group. */
    void setContents(List<Content2> contentsBefore, List<Content2> contentsAfter);
}
