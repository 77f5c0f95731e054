/*
 * Answers time-based cue queries by delegating to the parsed node together with the three lookup
 * maps. It also exposes the node's timestamps so a player can step from one event to the next.
 */
package com.baidu.media;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * CueTimeline 保存解析后的 TTML 节点和相关映射，按时间查询对应的 cues。
 */
public final class CueTimeline implements CueProvider {

    // 解析后的 TTML 节点
    private final TtmlNode decoder;

    private final Map<String, TextStyle> groups;
    private final Map<String, LabelSpec> rules;
    private final Map<String, String> labels;

    // 事件时间点，供二分查找使用
    private final long[] eventTimes;

   public CueTimeline(TtmlNode decoder,
                      Map<String, TextStyle> groups,
                      Map<String, LabelSpec> rules,
                      Map<String, String> labels) {
        this.decoder = decoder;
        this.rules = rules;
        this.labels = labels;
        // Only the style map is wrapped read-only, and a null one becomes an empty map. Null rules
        // or labels are passed through as they are.
        this.groups = groups != null
                ? Collections.unmodifiableMap(groups)
                : Collections.<String, TextStyle>emptyMap();
        // Timestamps are read once here and later searched by binary search.
        this.eventTimes =decoder.getTimestamps();
    }

    @Override
    public List<Cue> getCues(long timeMs) {
        return decoder.getCues(timeMs, groups,rules,labels);
    }

    @Override
    public long getEventTime(int index) {
        return eventTimes[index];
    }

    @Override
    public int getEventTimeCount() {
        return eventTimes.length;
    }

    @Override
    public int getNextEventTimeIndex(long timeMs) {
        int index = BinarySearchUtil.binarySearch(eventTimes, timeMs, false, false);
        // An index equal to the array length means no event lies after timeMs, so -1 is returned.
        return index < eventTimes.length ? index :  -1;
    }
}
