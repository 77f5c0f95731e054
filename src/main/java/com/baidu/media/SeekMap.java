package com.baidu.media;

/**
 * Maps media times to byte positions of an extracted stream, so a player can seek.
 */
public interface SeekMap {

    /** Whether seeking is supported. */
    boolean isSeekable();

    /** Duration of the stream in µs, or C.TIME_UNSET (Long.MIN_VALUE + 1) when unknown. */
    long getDurationUs();

    /**
     * The seek points for timeUs: first is at or before it, second the next one when timeUs lies
     * between two points (otherwise the same as first).
     */
    SeekPoints getSeekPoints(long timeUs);

    /** A SeekMap that only allows playback from a start position. */
    class BaseUnseekable implements SeekMap {
        private final long durationUs;
        private final SeekPoints startSeekPoints;

        public BaseUnseekable(long durationUs) {
            this(durationUs, 0);
        }

        public BaseUnseekable(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            this.startSeekPoints = new SeekPoints(startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition));
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            return startSeekPoints;
        }
    }

    /** Same as BaseUnseekable. */
    class Unseekable extends BaseUnseekable {
        public Unseekable(long durationUs) {
            super(durationUs);
        }

        public Unseekable(long durationUs, long startPosition) {
            super(durationUs, startPosition);
        }
    }

    /** One or two seek points around a requested time. */
    final class SeekPoints {
        public final SeekPoint first;
        public final SeekPoint second;

        public SeekPoints(SeekPoint point) {
            this(point, point);
        }

        public SeekPoints(SeekPoint first, SeekPoint second) {
            if (first == null || second == null) {
                throw new NullPointerException();
            }
            this.first = first;
            this.second = second;
        }

        @Override
        public String toString() {
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            return 31 * first.hashCode() + second.hashCode();
        }
    }
}
