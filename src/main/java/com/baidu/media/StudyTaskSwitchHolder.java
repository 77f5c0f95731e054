package com.baidu.media;

/**
 * Process-wide holder of the study-task match switch that StudyTaskSwitchTask fetches at start-up
 * (the "match" value of the StudyTaskSwitch response, 0 until it arrives).
 */
public final class StudyTaskSwitchHolder {
    private static final StudyTaskSwitchHolder INSTANCE = new StudyTaskSwitchHolder();

    private volatile int match;

    private StudyTaskSwitchHolder() {
    }

    public static StudyTaskSwitchHolder getInstance() {
        return INSTANCE;
    }

    public void setMatch(int match) {
        this.match = match;
    }

    public int getMatch() {
        return match;
    }
}
