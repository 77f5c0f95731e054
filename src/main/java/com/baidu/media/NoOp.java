/*
 * Marker interface with one shared NoOpImpl instance, not constructible from outside.
 */
package com.baidu.media;

public interface NoOp {

    final class NoOpImpl implements NoOp {
        public static final NoOpImpl INSTANCE = new NoOpImpl();

        private NoOpImpl() {
        }
    }
}
