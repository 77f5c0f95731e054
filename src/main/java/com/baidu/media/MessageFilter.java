/*
 * Predicate that decides whether a message is accepted, given its source; the nested singleton
 * accepts every pair.
 */
package com.baidu.media;

public interface MessageFilter {
    boolean accept(Visitable what, Visitable from);

    final class AcceptAllFilter implements MessageFilter {
        public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

        private AcceptAllFilter() {
        }

        @Override
        public boolean accept(Visitable what, Visitable from) {
            // Ignores both arguments, including nulls.
            return true;
        }
    }
}
