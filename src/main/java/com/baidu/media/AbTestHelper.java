package com.baidu.media;

import com.homework.abtest.model.ABItemBean;

/**
 * Read side of the A/B tests: the item (group value and type) the AB-test service assigned to an
 * experiment, e.g. "JumpPopup" or the rlog recall config, as AbTestClient delivered it. An
 * experiment with no delivered item answers null, and its callers keep their default group.
 */
public final class AbTestHelper {

    private AbTestHelper() {
    }

    /** The item of the experiment named key, or null when the service assigned none. */
    public static ABItemBean getItem(String key) {
        return AbTestClient.getItems().get(key);
    }
}
