/*
 * Holds recording settings: an output directory, video size and frame rate, audio sample rate and
 * channel count, and lesson and user ids. The only constructor is private, so instances come only
 * from RecordConfigBuilder. The class and the builder share the same defaults: 1280x720 at 15 fps,
 * 48000 Hz with 1 channel, and both ids set to "1". The fields stay public and mutable after
 * build.
 */
package com.baidu.media;

public class RecordConfig2 {

    /**
     * 录制的文件目录夹
     */
    public String filepath = "";

    /**
     * 视频宽度 视频高度
     */
    public int videoWidth = 1280;
    public int videoHeight = 720;
    /**
     * 帧率
     */
    public int videoFps = 15;

    /**
     * 音频采样率
     */
    public int audioSamplerate = 48000;
    /**
     * 单双声道
     */
    public int audioChannels = 1;
    public String lessonId = "1";
    public String uid = "1";

    /**
     * The key for lessonId prints as lessonid, so anything that parses this output must match that
     * spelling.
     */
    @Override
    public String toString() {
        return "RecordConfig{" +
                "filepath='" + filepath + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoFps=" + videoFps +
                ", audioSamplerate=" + audioSamplerate +
                ", audioChannels=" + audioChannels +
                ", lessonid='" + lessonId + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }

    /**
     * Copies all eight builder fields, so the field initializers above are always overwritten and
     * only the builder's defaults take effect.
     */
    private RecordConfig2(RecordConfigBuilder builder) {
        filepath = builder.filepath;
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
        videoFps = builder.videoFps;
        audioSamplerate = builder.audioSamplerate;
        audioChannels = builder.audioChannels;
        lessonId = builder.lessonId;
        uid = builder.uid;
    }

    /**
     * Each setter stores its value without validation and returns this, so calls chain; new
     * RecordConfigBuilder().setVideoWidth(1920).setVideoHeight(1080).build() yields 1920x1080 at
     * the default 15 fps.
     */
    public static final class RecordConfigBuilder {
        /**
         * 录制的文件目录夹
         */
        private String filepath = "";
        /**
         * 视频宽度 视频高度
         */
        private int videoWidth = 1280;
        private int videoHeight = 720;
        /**
         * 帧率
         */
        private int videoFps = 15;

        /**
         * 音频采样率
         */
        private int audioSamplerate = 48000;
        /**
         * 单双声道
         */
        private int audioChannels = 1;

        private String lessonId = "1";
        private String uid = "1";

        public RecordConfigBuilder() {
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs, and later setter calls do not change configs already built.
         */
        public RecordConfig2 build() {
            return new RecordConfig2(this);
        }

        public RecordConfigBuilder setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }


        /**
         * A null filepath is accepted and appears in toString as the text null.
         */
        public RecordConfigBuilder setFilepath(String filepath) {
            this.filepath = filepath;
            return this;
        }


        public RecordConfigBuilder setAudioChannels(int audioChannels) {
            this.audioChannels = audioChannels;
            return this;
        }

        public RecordConfigBuilder setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public RecordConfigBuilder setVideoFps(int videoFps) {
            this.videoFps = videoFps;
            return this;
        }


        public RecordConfigBuilder setAudioSamplerate(int audioSamplerate) {
            this.audioSamplerate = audioSamplerate;
            return this;
        }

        public RecordConfigBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }
        public RecordConfigBuilder setLessonId(String lessonId) {
            this.lessonId = lessonId;
            return this;
        }
    }
}
