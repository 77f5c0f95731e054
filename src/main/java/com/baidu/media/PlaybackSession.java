/*
 * Describes a visitable session that exposes its declaration, item list, timeline and metrics. The
 * nested helper judges emptiness by the item list, not by isEmpty.
 */
package com.baidu.media;

import java.util.List;

public interface PlaybackSession extends Visitable {
    DeclarationNode getSession();

    boolean isEmpty();

    List<Node2> getItems();

    Defaults getTimeline();

    ClassIdentifier getMetrics();

    final class Checks {
        /**
         * 项列表是否为空。
         */
        public static boolean hasNoItems(PlaybackSession session) {
            return session.getItems().isEmpty();
        }
    }
}
