/*
 * Shows the courses that have cached videos, using mInfoUtil.mCourseTaskList as the data for
 * display, selection and deletion. toHere starts it with a selectTaskId, and checkSelectPosition
 * turns that id into a row index. The one-shot layout listener in createAdapter scrolls to that
 * index. Delete mode in changeMonitorView and per-item checks through doCourseCheck act on whole
 * courses. onDestroy clears mInfoUtil, and on tablets onCreate asks for landscape through an
 * intent extra.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadCourseListAdapter;

public class DownloadCourseListActivity extends DownloadListActivity {

    /**
     * Static hook passed to every PatchProxy.proxy call; a result with isSupported set makes the
     * method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void createAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Computes selectPosition before the list is built; the index is used only after the first
        // layout pass.
        checkSelectPosition();
        mDisplayDownloadListView = findViewById(R.id.download_list_listpullview);
        mDisplayDownloadListView.setCanContentSwipeHorizontal(true);
        final View emptyView = View.inflate(this, R.layout.download_list_empty_item, null);
        mDisplayDownloadListView.setEmptyView(emptyView);
        // The vertical scroll bar is turned off for the course list only; the detail screen keeps
        // it.
        mDisplayDownloadListView.getListView().setVerticalScrollBarEnabled(false);
        // Course rows use edition 0, unlike the 1 and 2 the detail screen passes for downloading
        // and finished lists.
        mDownloadListAdapter = new DownloadCourseListAdapter(
                this,
                this,
                mInfoUtil,
                0);
        mDisplayDownloadListView.getListView().setAdapter(mDownloadListAdapter);

        // Pull-to-refresh: sets the manage button from mCourseTaskList, reloads through
        // updateVideoList, redraws, then tells the list view whether any course is left.
        mDisplayDownloadListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean paramBoolean) {
                if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80487, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mInfoUtil.mCourseTaskList.isEmpty()) {
                    setRightButtonText("管理", R.color.livelib_emptyview_text_color);
                    setRightEnabled(false);
                } else {
                    setRightEnabled(true);
                }
                updateVideoList();
                mDownloadListAdapter.notifyDataSetChanged();
                mDisplayDownloadListView.refresh(mInfoUtil.mCourseTaskList.isEmpty(), false, false);
            }
        });

        // Same button state as in onUpdate, applied once for the first display.
        if (mInfoUtil.mCourseTaskList.isEmpty()) {
            setRightButtonText("管理", R.color.livelib_emptyview_text_color);
            setRightEnabled(false);
        } else {
            setRightEnabled(true);
        }
        mDisplayDownloadListView.prepareLoad(Integer.MAX_VALUE);
        mDisplayDownloadListView.refresh(mInfoUtil.mCourseTaskList.isEmpty(), false, false);
        // Scrolls to selectPosition after the first layout, then removes itself so later layouts
        // keep the user's scroll position.
        mDisplayDownloadListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80488, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mDisplayDownloadListView.getListView().setSelection(selectPosition);
                mDisplayDownloadListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Only selectTaskId is passed; no courseId or cachingVideo extra is put on the Intent.
     * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, which needs it to start an
     * activity.
     */
    public static void toHere(Context context, String selectTaskId) {
        if (PatchProxy.proxy(new Object[]{context, selectTaskId}, null, changeQuickRedirect, true, 80475, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent searchIntent = new Intent(context, DownloadCourseListActivity.class);
        searchIntent.putExtra("selectTaskId", selectTaskId);
        if (!(context instanceof Activity)) {
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(searchIntent);
    }

    /**
     * Finds the first course whose resourceId equals selectTaskId; for courses [x, y] and
     * selectTaskId y, selectPosition becomes 1. Without a match, selectPosition is left unchanged.
     */
    private void checkSelectPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < mInfoUtil.mCourseTaskList.size(); i++) {
            if (mInfoUtil.mCourseTaskList.get(i).resourceId.equals(selectTaskId)) {
                selectPosition = i;
                return;
            }
        }
    }

    @Override
    public void updateVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Always loads with -1, with no per-course filter.
        mInfoUtil.updateVideoList(this, -1);
    }

    @Override
    public synchronized void changeMonitorView(int currentState) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentState)}, this, changeQuickRedirect, false, 80482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDownloadListAdapter.setCurrentState(currentState);
        // 1: delete mode, 0: normal mode
        if (currentState == 1) {
            if (mInfoUtil.mCourseTaskList.isEmpty()) {
                return;
            }
            currentStatus = 1;
            // Delete mode starts with an empty selection, and the delete button starts disabled
            // with a count of 0.
            mInfoUtil.mDeleteTaskList.clear();
            setRightButtonText(R.string.cancel_text);
            setDeleteBtnVisible(true);
            setDeleteEnabled(false, 0);
            StatisticsBase.onNlogStatEvent("YK_N206_2_2");
        } else if (currentState == 0) {
            currentStatus = 0;
            setRightButtonText(R.string.livelib_course_task_manager);
            setDeleteBtnVisible(false);
        }
        mDownloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void doItemCheck(boolean paramBoolean, VideoInfo paramVideoInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramVideoInfo}, this, changeQuickRedirect, false, 80479, new Class[]{Boolean.TYPE, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mInfoUtil.doCourseCheck(paramBoolean, paramVideoInfo);
        if (mDownloadListAdapter != null) {
            mDownloadListAdapter.notifyDataSetChanged();
        }
        updateManagerStatus();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateVideoList();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 80476, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The extra is put on the intent before super.onCreate, so any code that reads it during
        // super.onCreate already sees it.
        Intent inputIntent = getIntent();
        if (inputIntent != null) {
            if (ScreenDensityUtil.isTablet(getApplication())) {
                inputIntent.putExtra("INPUT_NEED_LANDSCAPE", true);
            }
        }
        super.onCreate(savedInstanceState);

        setTitleText(R.string.livelib_course_cache_title);
        // cacheType 0 marks the course level, next to the 1 and 2 the detail screen uses.
        cacheType = 0;
        cachingVideo = cachingVideo;
        StatisticsBase.onNlogStatEvent("YK_N206_0_3");

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // mInfoUtil is cleared after super.onDestroy and only if it exists; this screen clears it
        // and the detail screen does not.
        if (mInfoUtil != null) {
            mInfoUtil.clear();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Marks the screen paused and removes the download listener from the shared
        // GuardVideoInfoDispatcher instance.
        isPause = true;
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(null);
    }

    @Override
    public synchronized void onRefreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isEmpty = mInfoUtil.mCourseTaskList.isEmpty();
        mDisplayDownloadListView.refresh(isEmpty, false, false);
        if (mDownloadListAdapter != null) {
            mDownloadListAdapter.notifyDataSetChanged();
        }
        setRightInVisible(!isEmpty);
    }
}
