package com.baidu.media;

import java.util.List;

/**
 * A decoded subtitle: a sorted list of event times at which the displayed cues change, and the
 * cues to show at any time.
 */
public interface CueSource {

    /** Index of the first event time after timeUs, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    /** Event time in microseconds at index. */
    long getEventTime(int index);

    /** Cues to display at timeUs; empty when none. */
    List<Cue2> getCues(long timeUs);
}
