/*
 * Picks the most visible member from a collection. It keeps the first candidate and replaces it
 * only when VisibilityComparator ranks a later one strictly higher.
 */
package com.baidu.media;

import java.util.Collection;

public final class VisibilityUtils {
    public static final CallableMember findMostVisible(Collection<? extends CallableMember> descriptors) {
        NullChecks.checkParameterNotNull(descriptors, "descriptors");
        descriptors.isEmpty();
        CallableMember mostVisible = null;
        for (CallableMember candidate : descriptors) {
            if (mostVisible != null) {
                Integer compare = VisibilityComparator.compare(mostVisible.getVisibility(), candidate.getVisibility());
                // A null comparison (incomparable visibilities) or a tie keeps the earlier member.
                // For example, with a first candidate A and a later, more visible B, B wins.
                if (compare == null || compare.intValue() >= 0) {
                    continue;
                }
            }
            mostVisible = candidate;
        }
        // An empty collection leaves mostVisible null, which ends in throwNullPointer instead of a
        // null return.
        if (mostVisible == null) {
            NullChecks.throwNullPointer();
        }
        return mostVisible;
    }
}
