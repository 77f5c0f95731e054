/*
 * Declares the praise-display callbacks, plus a handler and busy flag that
 * SinglePraiseFrequencyStrategy reads and writes to pace items one at a time.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.os.Handler;

import com.baidu.media.StudentList;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class SinglePraiseBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Handler handler;
    /**
     * While true, addPraise queues new items instead of showing them; the strategy clears it when
     * an item finishes.
     */
    protected boolean busy = false;
    public abstract void start();

    public  abstract void showPraise(StudentList studentinfo );

    public abstract void onQueueEmpty();

    public abstract void showPraiseItem(StudentList.StudentInfo studentinfo, boolean finished);
}
