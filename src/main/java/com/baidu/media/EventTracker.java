package com.baidu.media;

import android.content.Context;

/**
 * App-wide entry to the playback progress reporting: one shared {@link ProgressTracker} records the
 * watched spans ("nodes") of the current playback and submits them. Positions and durations are in
 * seconds. A session (started with the course, lesson and room ids and ended with the same tag) wraps
 * the reporting; in between callers report progress, jumps (from -1 means the current position), drags
 * and seeks.
 */
public final class EventTracker {

    private static volatile EventTracker instance;

    private final StatsReporter3 reporter;

    private EventTracker(StatsReporter3 reporter) {
        this.reporter = reporter;
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(new ProgressTracker());
                }
            }
        }
        return instance;
    }

    // ------------------------------------------------------------ session

    /** Starts recording for a playback; sessionTag identifies it for {@link #endSession}. */
    public void startSession(Context context, String sessionTag, long courseId, long lessonId, long liveRoomId) {
        reporter.reportTiming(context, sessionTag, courseId, lessonId, liveRoomId);
    }

    /** Records the last node and releases the submitter of the session. */
    public void endSession(Context context, String sessionTag) {
        reporter.reportContext(context, sessionTag);
    }

    public void startProgress(Context context, String progressKey, long courseId, long lessonId, long liveRoomId) {
        startSession(context, progressKey, courseId, lessonId, liveRoomId);
    }

    public void endProgress(Context context, String progressKey) {
        endSession(context, progressKey);
    }

    // ------------------------------------------------------------ progress

    /** Current position and total duration; the first call also fixes the start of the open node. */
    public void reportProgress(int position, int duration) {
        reporter.setRange(position, duration);
    }

    public void updatePlayTime(int position, int duration) {
        reportProgress(position, duration);
    }

    /** The playback was watched to its end (a people-end lesson): later jumps keep the finish. */
    public void markFinished() {
        reporter.flush();
    }

    /** Total duration; 0 means unknown. */
    public void setDuration(int duration) {
        reporter.setLevel(duration);
    }

    public void setPlaySpeed(float speed) {
        reporter.setSampleRate(speed);
    }

    // ------------------------------------------------------------ jumps

    /** Closes the open node at from (-1: current position) and continues from to. */
    public void track(int from, int to, String tag) {
        reporter.reportError(from, to, tag);
    }

    public void trackEvent(int from, int to, String tag) {
        track(from, to, tag);
    }

    public void reportEvent(int from, int to, String tag) {
        track(from, to, tag);
    }

    public void logClick(int from, int to, String tag) {
        track(from, to, tag);
    }

    public void trackPauseEvent(int from, int to, String tag) {
        track(from, to, tag);
    }

    public void reportPlayStatus(int from, int to, String tag) {
        track(from, to, tag);
    }

    /** Like {@link #track}, and also records the range as a seek. */
    public void reportSeek(int from, int to, String tag) {
        reporter.reportFailure(from, to, tag);
    }

    // ------------------------------------------------------------ drags

    /** A drag of the progress starts: the open node is closed at the current position. */
    public void onProgressDragStart() {
        reporter.reset();
    }

    public void trackSeekStart() {
        onProgressDragStart();
    }

    /** The drag ended at position: a new node begins there. */
    public void onSeek(int position) {
        reporter.setMode(position);
    }

    public void trackSeek(int position) {
        onSeek(position);
    }

    /** The duration as known when playback starts (the playback view's start callback passes it). */
    public void reportError(int duration) {
        setDuration(duration);
    }
}
