package com.baidu.media;

/**
 * Action names of the study-task channel of the Falcon (Flutter) bridge, handled by
 * {@link FalconActionHandler}: claim a task reward, read the inspection (xunjian) state, get the
 * ad impression request parameters, jump to an ad and report an ad impression. The tree does not
 * give the names the Flutter side sends: each action answers to its constant's name.
 */
public enum FalconActionType {
    STUDY_TASK_REWARD,
    XUNJIAN_STATE,
    GET_GTC_IMP_PARAM,
    IMP_JUMP,
    GTC_IMP_REPORT;

    public String getValue() {
        return name();
    }
}
