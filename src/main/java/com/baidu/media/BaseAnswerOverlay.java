/*
 * Base for an overlay that shows a yes/no answer card inside a live lesson activity. Subclasses
 * supply inflation, data handling, dismissal and rendering. show checks the activity, detaches any
 * view that is already attached, notifies the listener, renders, and then reports a stat id and a
 * live tick. hide removes the view from the container, and the click and submit callbacks only
 * forward to the listener when one is set. Each public method first asks PatchProxy whether a
 * patch handles the call and returns at once if it does.
 */
package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 展示是否卡片
 */
public abstract class BaseAnswerOverlay {
    /**
     * Passed into every PatchProxy.proxy call; each method uses its own id, from 21570 to 21574.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected LiveBaseActivity activity;
    protected ViewGroup container; //放置yesno卡片的容器

    protected View view;


    protected YesNoCardController dataSource; //数据源
    protected AnswerDialogListener listener;
    /**
     * state and sessionId go into every LiveLessonRouter report that show sends.
     */
    public int state;
    protected long startTimestamp;
    protected long elapsedMs;

    public long sessionId;



    public abstract void onInflate();

    public abstract void onDataReady();

    public abstract void onDismissed();

    public abstract void render();

    public void onSizeChanged(int w, int h) {}

    public BaseAnswerOverlay(LiveBaseActivity activity, YesNoCardController dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            // On each failure path the error is reported with a message and render is skipped; a
            // null dataSource reports null data.
            LiveLessonRouter.sendLiveStat(dataSource != null ? dataSource.getData() : null, state, sessionId, "展示是否卡出错 activity==null");
            return;
        }
        if (activity.isFinishing()) {
            LiveLessonRouter.sendLiveStat(dataSource != null ? dataSource.getData() : null, state, sessionId, "展示是否卡出错 activity isFinishing");
            return;
        }
        // Android forbids adding a View that already has a parent, so the old view is detached
        // before render runs.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            // The listener hears onShowing before render and before the stat and tick reports.
            listener.onShowing();
        }
        render();
        LessonStatReporter.reportWithIds("KZ_N51_32_1");
        LiveLessonRouter.sendLiveTick(dataSource != null ? dataSource.getData() : null, state, sessionId);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removal errors are logged and swallowed; in that case view keeps its reference because
        // the clearing line is skipped.
        try {
            if (container != null && view != null) {
                container.removeView(view);
            }
            // view is cleared even when container is null and nothing was removed.
            view = null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger11.logError(e.getMessage(), e);
            return;
        }
    }

    /**
     * 提交答案成功 回调
     */
    public void onSubmitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            listener.onSubmitAnswerSuccess();
        }
    }

    public void onYesButtonClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21573, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            listener.onYesBtnClickListener(view);
        }
    }

    public void onNoButtonClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21574, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            listener.onNoBtnCLickListener(view);
        }
    }


    public void setListener(AnswerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored here; subclasses decide how the elapsed time is used.
     */
    public void setElapsedMs(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

}
