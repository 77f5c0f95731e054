package com.baidu.media;

import com.homework.abtest.model.ABItemBean;

/**
 * Read side of the A/B tests: the item (group value and type) the AB-test service assigned to an
 * experiment, e.g. "JumpPopup" or the rlog recall config. No AB-test SDK is part of this build and
 * AbTestClient answers with no experiment groups, so no experiment has an item here: getItem answers
 * null and every caller keeps its default group, as it does for an experiment the service does not send.
 */
public final class AbTestHelper {

    private AbTestHelper() {
    }

    /** The item of the experiment named key, or null when the service assigned none. */
    public static ABItemBean getItem(String key) {
        return null;
    }
}
