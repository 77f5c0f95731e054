/*
 * Cue source with a single event time, 0. The fixed cue list applies from time 0 onward and
 * nothing applies before it, so the next event index is 0 before time 0 and -1 after it.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;

public final class FixedCueProvider implements CueSource {
    private final List<Cue2> cues;

    public FixedCueProvider(List<Cue2> cues) {
        // This is an unmodifiable view, not a copy, so later changes to the caller's list still
        // show through.
        this.cues = Collections.unmodifiableList(cues);
    }

    @Override
    public List<Cue2> getCues(long timeUs) {
        return (List<Cue2>) (timeUs >= 0L ? this.cues : Collections.emptyList());
    }

    @Override
    public long getEventTime(int index) {
        // Only index 0 is valid, because getEventTimeCount is 1.
        Assertions.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0L ? 0 : -1;
    }
}
