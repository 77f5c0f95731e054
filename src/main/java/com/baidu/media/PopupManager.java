/*
 * Keeps one shared list of popups ordered by priority and decides which of them is visible.
 * addPopup registers a popup and keeps the list sorted from highest priority down, without
 * duplicates. When a higher-priority layer appears, hideAllPopups hides every registered popup;
 * when it closes, showNextPopup shows the first popup in order that can be shown. The instance is
 * created lazily, and most methods first let PatchProxy answer in place of their body.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * description: 浮层管理类，按优先级控制浮层的显示与隐藏
 */
public class PopupManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Re-sorted by descending priority on each addPopup; duplicates are detected with equals
     * through contains and remove.
     */
    private ArrayList<Popup> popups = new ArrayList<>();
    /**
     * volatile, so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile PopupManager instance;
    private static final TaggedLogger logger = new TaggedLogger("interactMutex", true);

    private PopupManager() {

    }

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two threads from each creating one.
     */
    public static PopupManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13986, new Class[0], PopupManager.class);
        if (result.isSupported) {
            return (PopupManager) result.result;
        }
        if (instance == null) {
            synchronized (PopupManager.class) {
                if (instance == null) {
                    instance = new PopupManager();
                }
            }
        }
        return instance;
    }

    public interface Popup extends Marker21 {

        /**
         * 是否满足显示条件
         */
        boolean canShow();

        /**
         * 获取弹窗优先级
         */
        int getPriority();

        /**
         * 显示弹窗
         */
        void show();

        /**
         * 隐藏弹窗
         */
        void hide();
    }

    /**
     * 弹出高优先级的浮层通知让所有浮层隐藏
     */
    public void hideAllPopups(Popup highPriorityPopup) {
        if (PatchProxy.proxy(new Object[]{highPriorityPopup}, this, changeQuickRedirect, false, 13989, new Class[]{Popup.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("notifyHigherShow", "" + highPriorityPopup);
        // The argument is only logged. Every registered popup is hidden, including the given one
        // if it is in the list.
        if (popups != null) {
            for (Popup popup : popups) {
                if (popup != null) {
                    popup.hide();
                }
            }
        }
    }


    /**
     * 添加浮层
     */
    public void addPopup(Popup popup) {
        if (PatchProxy.proxy(new Object[]{popup}, this, changeQuickRedirect, false, 13987, new Class[]{Popup.class}, Void.TYPE).isSupported || popup == null) {
            return;
        }
        // Removing first makes a re-added popup move instead of appearing twice. Because
        // Collections.sort is stable, it then lands after any others of equal priority.
        if (popups.contains(popup)) {
            popups.remove(popup);
        }
        popups.add(popup);
        // Example: popups added with priorities 1, 5 and 3 end up ordered 5, 3, 1.
        Collections.sort(popups, new Comparator() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object o1, Object o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 13992, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (int) result.result;
                }
                return comparePriority((Popup) o1, (Popup) o2);
            }

            public int comparePriority(Popup popup1, Popup popup2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{popup1, popup2}, this, changeQuickRedirect, false, 13991, new Class[]{Popup.class, Popup.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (int) result.result;
                }
                // 降序比较：priority2 - priority1（优先级数值越大，排序越靠前）
                return popup2.getPriority() - popup1.getPriority();
            }
        });
    }

    /**
     * 清除浮层列表
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popups != null) {
            // Only empties the list; popups that are already showing are not hidden.
            popups.clear();
        }
    }

    /**
     * 展示按照优先级的下一个符合条件的弹窗
     */
    public void showNextPopup(Popup highPriorityPopup) {
        if (PatchProxy.proxy(new Object[]{highPriorityPopup}, this, changeQuickRedirect, false, 13990, new Class[]{Popup.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("notifyHigherClose", "" + highPriorityPopup);
        if (popups != null) {
            // Walks the list in priority order and shows only the first popup whose canShow is
            // true. If none qualifies nothing is shown, and the argument is only logged.
            Iterator<Popup> iterator = popups.iterator();
            while (iterator.hasNext()) {
                Popup popup = iterator.next();
                if (popup != null && popup.canShow()) {
                    popup.show();
                    break;
                }
            }
        }
    }
}
