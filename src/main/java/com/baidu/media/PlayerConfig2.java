package com.baidu.media;

/**
 * Settings of the app's media players, given once to {@link PlayerManager} (setConfig / init /
 * applyConfig) and used for every player it creates afterwards: the streaming account (app id and
 * token), the user, lesson and room the playback belongs to, a tag naming the business that plays,
 * whether the player may cache streams, starts muted, runs against the test environment, and logs
 * in debug mode. Built with {@link Builder}.
 */
public class PlayerConfig2 {
    public final String appId;
    public final String token;
    public final boolean test;
    public final boolean debug;
    public final String userId;
    public final String lessonId;
    public final String roomId;
    public final String tag;
    public final boolean cacheEnabled;
    public final boolean muted;
    /** The player type the caller asked for (null when not set). */
    public final SingletonEnum type;

    private PlayerConfig2(Builder builder) {
        this.appId = builder.appId;
        this.token = builder.token;
        this.test = builder.test;
        this.debug = builder.debug;
        this.userId = builder.userId;
        this.lessonId = builder.lessonId;
        this.roomId = builder.roomId;
        this.tag = builder.tag;
        this.cacheEnabled = builder.cacheEnabled;
        this.muted = builder.muted;
        this.type = builder.type;
    }

    @Override
    public String toString() {
        return "PlayerConfig2{appId=" + appId + ", test=" + test + ", debug=" + debug + ", userId=" + userId
                + ", lessonId=" + lessonId + ", roomId=" + roomId + ", tag=" + tag + ", cacheEnabled=" + cacheEnabled
                + ", muted=" + muted + "}";
    }

    public static class Builder {
        private String appId = "";
        private String token = "";
        private boolean test;
        private boolean debug;
        private String userId = "";
        private String lessonId = "";
        private String roomId = "";
        private String tag = "";
        private boolean cacheEnabled = true;
        private boolean muted;
        private SingletonEnum type;

        public Builder setType(SingletonEnum type) {
            this.type = type;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder setTest(boolean test) {
            this.test = test;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /** Same as {@link #setUserId}. */
        public Builder setUid(String uid) {
            return setUserId(uid);
        }

        public Builder setLessonId(String lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public PlayerConfig2 build() {
            return new PlayerConfig2(this);
        }
    }
}
