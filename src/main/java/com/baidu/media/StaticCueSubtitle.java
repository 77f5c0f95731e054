/*
 * Subtitle with one fixed cue list shown from time 0 onward: the single event time is 0, and any
 * negative time gives no cues.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;

public final class StaticCueSubtitle implements CueSource {
    private final List<Cue2> cues;

    public StaticCueSubtitle(List<Cue2> cues2) {
        this.cues = cues2;
    }

    @Override
    public List<Cue2> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 for times before the event, -1 once it has passed.
        return timeUs < 0 ? 0 : -1;
    }
}
