/*
 * Holds the ids and options used to enter a replay. Instances are built only through InfoBuilder,
 * whose build fills unset net ids from the plain ids.
 */
package com.dradenor.yike.mvp.playback;

/**
 * 〈进入回放使用的数据实体类〉
 */
public class PlaybackEnterInfo {

    public long netCourseId = -1;  //未设置时取courseId
    public long netLessonId = -1;  //未设置时取lessonId

    public long courseId;
    public long lessonId;
    public long liveRoomId;

    public int courseWareType;
    public String from;

    /**
     * Private, so InfoBuilder is the only way in, and it seeds courseId and lessonId here.
     */
    private PlaybackEnterInfo(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }


    public static class InfoBuilder {

        /**
         * One instance per builder: build returns this same object each time, so a setter called
         * after build still changes it.
         */
        private PlaybackEnterInfo playbackEnterInfo;

        public InfoBuilder(long courseId, long lessonId) {
            playbackEnterInfo = new PlaybackEnterInfo(courseId, lessonId);
        }

        public InfoBuilder setNetCourseId(long courseId) {
            playbackEnterInfo.netCourseId = courseId;
            return this;
        }

        public InfoBuilder setNetLessonId(long lessonId) {
            playbackEnterInfo.netLessonId = lessonId;
            return this;
        }

        public InfoBuilder setLiveRoomId(long liveRoomId) {
            playbackEnterInfo.liveRoomId = liveRoomId;
            return this;
        }

        public InfoBuilder setFrom(String from) {
            playbackEnterInfo.from = from;
            return this;
        }

        public InfoBuilder setCourseWareType(int courseWareType) {
            playbackEnterInfo.courseWareType = courseWareType;
            return this;
        }


        /**
         * Any net id at or below zero takes the plain id, whether it is the default -1 or an
         * explicit 0. For example, courseId 42 with no setNetCourseId gives netCourseId 42, while
         * setNetCourseId(7) keeps 7.
         */
        public PlaybackEnterInfo build() {
            if (playbackEnterInfo.netCourseId <= 0) {
                playbackEnterInfo.netCourseId = playbackEnterInfo.courseId;
            }

            if (playbackEnterInfo.netLessonId <= 0) {
                playbackEnterInfo.netLessonId = playbackEnterInfo.lessonId;
            }

            return playbackEnterInfo;
        }

    }
}
