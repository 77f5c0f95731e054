package com.baidu.media;

/**
 * Implemented by the room activities: gives the course and lesson of the room shown, for the web
 * actions, plugins and monitors that need them.
 */
public interface PortDataProvider {

    PortData getPortData();

    /**
     * Course and lesson ids of a room. The same two ids are also exposed as mainId/subId and
     * roomType/roomSubType, the names some callers use when they pass them on as the room key.
     */
    class PortData {
        public final long courseId;
        public final long lessonId;
        public final long mainId;
        public final long subId;
        public final long roomType;
        public final long roomSubType;

        public PortData(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.mainId = courseId;
            this.subId = lessonId;
            this.roomType = courseId;
            this.roomSubType = lessonId;
        }
    }
}
