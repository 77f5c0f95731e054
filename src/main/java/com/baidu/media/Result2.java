package com.baidu.media;

/**
 * The outcome of a guarded call, kept unboxed as in Kotlin's Result: a success is the value itself, a failure is a
 * {@link Failure} holding the throwable (see ResultKt.createFailure / throwOnFailure).
 */
public final class Result2 {
    public static final Companion Companion = new Companion();

    private Result2() {
    }

    /** Wraps an outcome: the value (or a {@link Failure}) is kept as it is. */
    public static Object of(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /** A failed outcome. */
    public static final class Failure implements java.io.Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Failure && java.util.Objects.equals(exception, ((Failure) other).exception);
        }

        @Override
        public int hashCode() {
            return exception != null ? exception.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
