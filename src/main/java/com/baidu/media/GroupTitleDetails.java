package com.baidu.media;

import com.dradenor.yike.mvp.grouptitle.abs.IGroupTitleRequester;

/**
 * The default of IGroupTitleRequester.configUIDetail: the title stays as its layout inflates it (as the mix group
 * titles' own empty bodies do). The group title services that keep the default call it.
 */
public final class GroupTitleDetails {
    private GroupTitleDetails() {
    }

    public static void applyDetail(IGroupTitleRequester requester) {
    }
}
