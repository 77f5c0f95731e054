/*
 * Callback that GroupStatusManger calls on each registered listener when the chosen group changes.
 */
package com.dradenor.yike.mvp.plugin.group.status;

import com.dradenor.yike.mvp.plugin.group.ui.item.GroupHeadView;
import com.dradenor.yike.mvp.plugin.group.ui.item.GroupItemView;

public interface GroupStatusListener {
    void choiceGroupChange( GroupItemView selectOldView, GroupHeadView selectNewView);
}
