package com.baidu.media;

/**
 * Identity of an AvSyncClock at one moment: the caller's generation plus the clock's reset, jitter
 * and session counters. Two snapshots are equal when all four match, i.e. the clock has not been
 * reset or restarted in between.
 */
public final class ClockSnapshot {
    public final long generation;
    public final long resetCount;
    public final long jitterCount;
    public final long sessionCount;

    public ClockSnapshot(long generation, long resetCount, long jitterCount, long sessionCount) {
        this.generation = generation;
        this.resetCount = resetCount;
        this.jitterCount = jitterCount;
        this.sessionCount = sessionCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClockSnapshot)) {
            return false;
        }
        ClockSnapshot other = (ClockSnapshot) o;
        return generation == other.generation && resetCount == other.resetCount
                && jitterCount == other.jitterCount && sessionCount == other.sessionCount;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(generation);
        result = 31 * result + Long.hashCode(resetCount);
        result = 31 * result + Long.hashCode(jitterCount);
        result = 31 * result + Long.hashCode(sessionCount);
        return result;
    }

    @Override
    public String toString() {
        return "ClockSnapshot(generation=" + generation + ", resetCount=" + resetCount
                + ", jitterCount=" + jitterCount + ", sessionCount=" + sessionCount + ")";
    }
}
