package com.baidu.homework.livecommon.baseroom.util.log;

import com.syronix.common.logger.CommonLogger;

/**
 * Shared module loggers of the live rooms and their entry pages, one per area, so every class of
 * an area writes under the same tag.
 */
public final class RoomLoggers {

    /** Home page (IndexActivity and its tabs). */
    public static final CommonLogger HOME = new CommonLogger("HomePage", true);

    private RoomLoggers() {
    }
}
