package com.baidu.media;

import android.util.SparseBooleanArray;

/**
 * The set of event flags a listener received during one batch of {@link ListenerSet2} events, handed to it when
 * the batch is flushed. Built with {@link Builder}; immutable once built.
 */
public final class FlagSet {

    private final SparseBooleanArray flags;

    private FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /** Whether {@code flag} was raised in the batch. */
    public boolean contains(int flag) {
        return flags.get(flag);
    }

    /** Collects flags; {@link #build()} may be called once. */
    public static final class Builder {
        private final SparseBooleanArray flags = new SparseBooleanArray();
        private boolean buildCalled;

        public Builder add(int flag) {
            if (buildCalled) {
                throw new IllegalStateException("build() already called");
            }
            flags.append(flag, true);
            return this;
        }

        public FlagSet build() {
            if (buildCalled) {
                throw new IllegalStateException("build() already called");
            }
            buildCalled = true;
            return new FlagSet(flags);
        }
    }
}
