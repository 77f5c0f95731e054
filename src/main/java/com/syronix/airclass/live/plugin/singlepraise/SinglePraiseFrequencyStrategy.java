/*
 * Paces praise items so only one is shown at a time. addPraise shows an item at once unless the
 * base is busy, and otherwise appends it to a first-in, first-out queue. When the display reports
 * a finish, handlePraiseFinish clears the busy flag and posts the oldest queued item to the base's
 * handler, or calls onQueueEmpty when nothing is waiting. The strategy only clears busy; nothing
 * here sets it to true.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import com.baidu.media.Logger11;
import com.baidu.media.StudentList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

/**
 * Queues praise items while one is being shown and hands them out one at a time.
 */
public class SinglePraiseFrequencyStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items that arrived while another was showing, oldest first.
     */
    private LinkedList<StudentList.StudentInfo> pendingPraises = new LinkedList<>();
    private SinglePraiseBase praiseBase;
    SinglePraiseFrequencyStrategy(SinglePraiseBase base) {
        this.praiseBase = base;
    }

    void handlePraiseFinish(final boolean finished) {
        if (PatchProxy.proxy(new Object[]{new Byte(finished ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21244, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        // Cleared before the queue is checked so a praise added during the hand-off is shown
        // directly rather than stranded in the queue.
        praiseBase.busy = false;
        Logger11.log("SinglePriaseFrequncyStrategy.handlePriaseFinish 表扬的数量 " + pendingPraises.size());
        if (pendingPraises.size() > 0) {
            // A zero delay still defers the next item to a later turn of the handler's loop, so
            // showPraiseItem is not re-entered from inside the finish callback.
            praiseBase.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21245, new Class[0], Void.TYPE).isSupported)
                        return;
                    // removeFirst keeps arrival order, and the previous item's finished flag is
                    // passed on to the next one.
                    praiseBase.showPraiseItem(pendingPraises.removeFirst(), finished);
                }
            }, 0);
        } else {
            praiseBase.onQueueEmpty();
        }

    }

    void addPraise(StudentList.StudentInfo praise) {
        if (PatchProxy.proxy(new Object[]{praise}, this, changeQuickRedirect, false, 21243, new Class[]{StudentList.StudentInfo.class}, Void.TYPE).isSupported)
            return;
        if (praiseBase.busy) {
            pendingPraises.addLast(praise);
        } else {
            // Items shown directly always get finished set to true.
            praiseBase.showPraiseItem(praise, true);
        }
    }
}
