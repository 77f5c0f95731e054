/*
 * Serves fixed cues by time: the cue at index i applies from eventTimes[i] until the next event
 * time.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;

public final class StaticCueSource implements CueSource {

  private final Cue2[] cues;
  private final long[] eventTimes;

  /**
   * Both arrays are kept by reference and must line up index for index. eventTimes must be sorted
   * ascending for the binary searches.
   */
  public StaticCueSource(Cue2[] cues, long[] eventTimesUs) {
    this.cues = cues;
    eventTimes = eventTimesUs;
  }


  @Override
  public List<Cue2> getCues(long timeUs) {
    // Index -1 means timeUs is before the first event. A Cue2.nextView entry also yields an empty
    // list.
    int index =
        BinarySearchUtil.binarySearchFloor(eventTimes, timeUs, true, false);
    return index == -1 || cues[index] == Cue2.nextView
        ? Collections.<Cue2>emptyList() : Collections.singletonList(cues[index]);
  }

  @Override
  public long getEventTime(int eventTimeIndex) {
    Assertions.checkArgument(eventTimeIndex >= 0);
    Assertions.checkArgument(eventTimeIndex < eventTimes.length);
    return eventTimes[eventTimeIndex];
  }

  @Override
  public int getEventTimeCount() {
    return eventTimes.length;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = BinarySearchUtil.binarySearchCeil(eventTimes, timeUs, false, false);
    // An index equal to the array length means no later event exists, which is reported as -1.
    return index < eventTimes.length ? index : -1;
  }

}
