package com.baidu.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders declaration visibilities from the least to the most visible: private, then protected and internal (which
 * are not comparable with each other), then public. Visibilities outside this order compare to nothing.
 */
public final class VisibilityComparator {
    private static final Map<String, Integer> ORDER = new HashMap<>();

    static {
        ORDER.put("private_to_this", 0);
        ORDER.put("private", 0);
        ORDER.put("protected", 1);
        ORDER.put("internal", 1);
        ORDER.put("public", 2);
    }

    private VisibilityComparator() {
    }

    /**
     * @return 0 for the same visibility, a negative number when {@code first} is less visible, a positive one when it
     * is more visible, null when the two cannot be compared
     */
    public static Integer compare(DescriptorVisibility first, DescriptorVisibility second) {
        if (first == second) {
            return 0;
        }
        if (first == null || second == null) {
            return null;
        }
        Integer firstRank = ORDER.get(first.getName());
        Integer secondRank = ORDER.get(second.getName());
        if (firstRank == null || secondRank == null || firstRank.equals(secondRank)) {
            return null;
        }
        return firstRank - secondRank;
    }
}
