package com.baidu.media;

/**
 * Four yes/no capability queries about retry, cache, resume and disk writes. PolicyDefaults holds
 * the default answers as static methods taking the instance, and DefaultPolicy is a singleton that
 * forwards every query to them.
 */
public interface FlagPolicy {

    boolean allowsRetry();

    boolean allowsCache();

    boolean allowsResume();

    boolean allowsDiskWrite();

    /**
     * FlagPolicy's default method implementations.
     */
    @SuppressWarnings("WeakerAccess")
    final class PolicyDefaults {
        /**
         * Defaults: retry, cache and resume are refused; only disk writes are allowed. The
         * instance argument is ignored.
         */
        @SuppressWarnings("UnusedParameters")
        public static boolean allowsRetry(FlagPolicy thisInstance) {
            return false;
        }

        @SuppressWarnings("UnusedParameters")
        public static boolean allowsCache(FlagPolicy thisInstance) {
            return false;
        }

        @SuppressWarnings("UnusedParameters")
        public static boolean allowsResume(FlagPolicy thisInstance) {
            return false;
        }

        @SuppressWarnings("UnusedParameters")
        public static boolean allowsDiskWrite(FlagPolicy thisInstance) {
            return true;
        }
    }

    final class DefaultPolicy implements FlagPolicy {
        public static final DefaultPolicy INSTANCE = new DefaultPolicy();

        /**
         * Private constructor, so INSTANCE is the only DefaultPolicy.
         */
        private DefaultPolicy() {}

        @Override
        public boolean allowsRetry() {
            return PolicyDefaults.allowsRetry(this);
        }

        @Override
        public boolean allowsCache() {
            return PolicyDefaults.allowsCache(this);
        }

        @Override
        public boolean allowsResume() {
            return PolicyDefaults.allowsResume(this);
        }

        @Override
        public boolean allowsDiskWrite() {
            return PolicyDefaults.allowsDiskWrite(this);
        }
    }
}
