package com.baidu.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The default flag policy answers each flag with its own default. */
public class FlagPolicyTest {

    @Test
    public void theDefaultPolicyAllowsDiskWriteButNotCache() {
        assertTrue(FlagPolicy.DefaultPolicy.INSTANCE.allowsDiskWrite());
        assertFalse(FlagPolicy.DefaultPolicy.INSTANCE.allowsCache());
    }
}
