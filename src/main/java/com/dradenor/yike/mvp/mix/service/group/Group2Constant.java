/*
 * Praise completion states for a group: none, not yet praised, already praised.
 */
package com.dradenor.yike.mvp.mix.service.group;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Group2Constant {
    public static final int COMPLETE_STATUS_NONE = 0;
    public static final int COMPLETE_STATUS_PRAISE_NO_PRAISE = 1;
    public static final int COMPLETE_STATUS_PRAISE_PRAISED = 2;

    /**
     * Kept only in source code; it carries no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompletePraiseState {
    }
}
