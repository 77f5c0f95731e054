package com.baidu.media;

import java.util.HashMap;

/**
 * A room page that gives the common attributes of its room (course, lesson, ...) to the web pages
 * and plugins that ask for them.
 */
public interface RoomCommonInfoProvider {
    HashMap<String, Object> getRoomCommonInfo();
}
