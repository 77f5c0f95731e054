package com.baidu.media;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the phases of entering a lesson's classroom (see {@link StatPhase}) and collects the values
 * of its resource download (see {@link StatKey}). ALL_START opens the lesson's record; each phase
 * reached is stamped; when the room is shown (reportEnterRoom with the room ids, or
 * reportMixScreenEnter for a mix-screen lesson) the record is reported as one stat event, each
 * phase as its statKey with the milliseconds since ALL_START, each value under its statKey, and
 * dropped.
 */
public final class LessonReporter {
    private static final NamedValue ENTER_ROOM_EVENT = new NamedValue("进教室各阶段耗时", "ENTER_ROOM_PHASES");
    /** Key of the moment the enter flow hands over to the room page. */
    private static final String ROOM_HANDOVER_KEY = "room";
    private static final TaggedLogger logger = new TaggedLogger("lesson_phase", true);
    private static final Map<Long, Record> RECORDS = new ConcurrentHashMap<>();

    private LessonReporter() {
    }

    private static final class Record {
        final long startTime = SystemClock.elapsedRealtime();
        final Map<String, String> entries = new LinkedHashMap<>();

        synchronized void stamp(String key) {
            entries.put(key, String.valueOf(SystemClock.elapsedRealtime() - startTime));
        }

        synchronized void put(String key, String value) {
            entries.put(key, value == null ? "" : value);
        }

        synchronized List<String> params() {
            List<String> params = new ArrayList<>();
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                params.add(entry.getKey());
                params.add(entry.getValue());
            }
            return params;
        }
    }

    private static Record record(long lessonId, String what) {
        Record record = RECORDS.get(lessonId);
        if (record == null) {
            logger.w("phase", "lesson " + lessonId + " " + what + " without start");
        }
        return record;
    }

    /** Stamps the phase for the lesson; ALL_START opens a new record. */
    public static void reportPhase(long lessonId, StatPhase phase) {
        if (phase == null) {
            return;
        }
        Record record;
        if (phase == StatPhase.ALL_START) {
            record = new Record();
            RECORDS.put(lessonId, record);
        } else {
            record = record(lessonId, phase.statKey);
        }
        if (record != null) {
            record.stamp(phase.statKey);
        }
    }

    /** Records a value of the lesson's resource download, reported with the phases. */
    public static void reportValue(long lessonId, StatKey key, String value) {
        if (key == null) {
            return;
        }
        Record record = record(lessonId, key.statKey);
        if (record != null) {
            record.put(key.statKey, value);
        }
    }

    /** The enter flow hands the lesson over to its room page: the moment is stamped. */
    public static void reportEnterRoom(long lessonId) {
        Record record = record(lessonId, ROOM_HANDOVER_KEY);
        if (record != null) {
            record.stamp(ROOM_HANDOVER_KEY);
        }
    }

    /** The lesson's room is shown: its record is reported with the room's ids. */
    public static void reportEnterRoom(long courseId, long lessonId, long liveRoomId) {
        send(courseId, lessonId, liveRoomId);
    }

    /** A mix-screen lesson opens its screen page, which ends its enter flow: its record is reported. */
    public static void reportMixScreenEnter(long lessonId) {
        send(0L, lessonId, 0L);
    }

    private static void send(long courseId, long lessonId, long liveRoomId) {
        Record record = RECORDS.remove(lessonId);
        if (record == null) {
            logger.w("phase", "lesson " + lessonId + " entered without start");
            return;
        }
        List<String> params = new ArrayList<>();
        params.add("courseId");
        params.add(String.valueOf(courseId));
        params.add("lessonId");
        params.add(String.valueOf(lessonId));
        params.add("liveRoomId");
        params.add(String.valueOf(liveRoomId));
        params.addAll(record.params());
        logger.i("phase", "lesson " + lessonId + " entered " + params);
        StatLogger.send(ENTER_ROOM_EVENT, params.toArray(new String[0]));
    }
}
