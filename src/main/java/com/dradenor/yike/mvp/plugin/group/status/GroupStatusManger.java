/*
 * One shared registry that passes group-choice changes on to GroupStatusListener objects. Views
 * register and unregister themselves, and updateGroupChange calls every listener in registration
 * order with the old item view and the new head view. The single instance is held by a nested
 * holder class that is initialized on the first getInstance call. release empties the registry,
 * but later registrations still work.
 */
package com.dradenor.yike.mvp.plugin.group.status;

import com.dradenor.yike.mvp.plugin.group.ui.item.GroupHeadView;
import com.dradenor.yike.mvp.plugin.group.ui.item.GroupItemView;

import java.util.ArrayList;

/**
 * group情况管理
 */
public class GroupStatusManger {
    private ArrayList<GroupStatusListener> listenerList = new ArrayList<>();

    private GroupStatusManger() {

    }

    public static class SingletonHolder {
        static GroupStatusManger statusManger = new GroupStatusManger();

        private SingletonHolder() {

        }
    }

    public static GroupStatusManger getInstance() {
        return SingletonHolder.statusManger;
    }

    /**
     * Recreates the list if release has nulled it, so registering after a release still works.
     */
    public void registerListener(GroupStatusListener listener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listenerList.add(listener);
    }

    public void unRegisterListener(GroupStatusListener listener) {
        if (listenerList != null && listener != null) {
            listenerList.remove(listener);
        }
    }

    public void updateGroupChange( GroupItemView selectOldView, GroupHeadView selectNewView) {
        if (listenerList == null || listenerList.isEmpty()) {
            return;
        }
        for (GroupStatusListener listener : listenerList) {
            listener.choiceGroupChange(selectOldView, selectNewView);
        }

    }


    public void release() {
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
    }
}
