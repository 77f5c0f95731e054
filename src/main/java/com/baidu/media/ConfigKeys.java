package com.baidu.media;

/**
 * Names of the per-lesson switches that the room-init response lists in its switchConfig
(SwitchConfigs matches an item by {@link #getKey()}).
 * Each key is the switch's name as sent in that list.
 */
public enum ConfigKeys {
    ALLOW_READ_PUSH_STREAM("allowReadPushStream"),
    CDN_DOT("cdnDot"),
    CHATSWITCH("chatswitch"),
    COUNTDOWNSWITCH("countdownswitch"),
    COURSECONSULTSWI("courseconsultswi"),
    COURSEINTROSWITCH("courseintroswitch"),
    DEFAULT_AUDIO("defaultAudio"),
    FOCUSSWITCH("focusswitch"),
    HALF_STREAM_RTC_SWITCH("halfStreamRtcSwitch"),
    HAND_RAISE("handRaise"),
    HARD_DECODE("hardDecode"),
    HOMEWORK_SWITCH("homeworkSwitch"),
    IMC_ROOM("imcRoom"),
    IMPADSWITCH("impadswitch"),
    INTELLIGENCE("intelligence"),
    IS_BANXUE("isBanxue"),
    LIVE_CACHE("liveCache"),
    LU_BO_SUMMARY("luBoSummary"),
    MAP("map"),
    MARKETCOUNTDOWNTOAST("marketcountdowntoast"),
    MARKETINGPOPUPSWITCH("marketingpopupswitch"),
    MEETING_MODE("meetingMode"),
    MULTI_STREAM_SWITCH("multiStreamSwitch"),
    PHOTOSIGNINCONFIG_SWITCH("photosigninconfigSwitch"),
    REAL_NAME("realName"),
    RECOMMENDSWITCH("recommendswitch"),
    RESET_PLAYBACK_PROGRESS("resetPlaybackProgress"),
    SCORE_PERMISSION("scorePermission"),
    SHOW_COURSE_EVALUATE("showCourseEvaluate"),
    SHOW_EMOJI_HOT_CHAT("showEmojiHotChat"),
    SHOW_PERSONAL_TITLE("showPersonalTitle"),
    SIGN("sign"),
    SPEAK_COLLECTION_SWITCH("speakCollectionSwitch"),
    SPEED_MODE_FORCE_OPEN_CAMERA("speedModeForceOpenCamera"),
    STAGE("stage"),
    STATUS_CHECK("statusCheck"),
    STOP_HEART_BEAT("stopHeartBeat"),
    WATER_MASK("waterMask");

    private final String key;

    ConfigKeys(String key) {
        this.key = key;
    }

    /** The switch name to compare with a switchConfig item's name. */
    public String getKey() {
        return key;
    }
}
