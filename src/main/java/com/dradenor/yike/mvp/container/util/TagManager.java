/*
 * String constants used as log tags; PARSER_TAG is the one LectureInfoUtil uses for every parsing
 * log.
 */
package com.dradenor.yike.mvp.container.util;

/**
 * 各种事件相关的tag
 */
public class TagManager {
    //默认标签
    public static final String Default = "Container_life";

    public static final String PARSER_TAG = "Container_parser";

    public static final String Layout_tag = "Container_layout";
    public static final String Caputre_tag = "Container_capture";
    public static final String Container_tag = "Container_view";
}
