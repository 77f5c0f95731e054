package com.syronix.airclass.live.plugin.livetest.playback;

import com.baidu.media.LessonLogUtil;

/**
 * Trace of the playback's class test: how long the test ran (its end time in the video, in
 * seconds), written to the lesson log.
 */
final class TraceLogger {

    private TraceLogger() {
    }

    static void reportDuration(int seconds) {
        LessonLogUtil.log("live test duration " + seconds + "s");
    }
}
