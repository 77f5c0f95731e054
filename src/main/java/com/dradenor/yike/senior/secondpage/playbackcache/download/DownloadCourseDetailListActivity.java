/*
 * Shows the videos of one download list, either those still downloading or those finished for a
 * single course, depending on the cachingVideo flag. toHere puts the course id and that flag into
 * the launch Intent. onCreate reads the flag to set the title and cacheType, and createAdapter
 * builds the list view and adapter on state inherited from DownloadListActivity. Each
 * list-touching method picks mCachingList or mCachedList from mInfoUtil by the same flag. Delete
 * mode is entered and left through changeMonitorView, which uses currentStatus and
 * mInfoUtil.mDeleteTaskList.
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
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.senior.secondpage.playbackcache.cache.DownloadCacheListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListAdapter;

import java.util.List;

public class DownloadCourseDetailListActivity extends DownloadListActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call here; when the result reports isSupported,
     * the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inflated on every createAdapter call but added to the list only for a finished course;
     * changeMonitorView enables and disables it in both modes, so createAdapter must run before
     * delete mode is toggled.
     */
    private View headerView;
    private String courseName;


    @Override
    public void createAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resolves selectPosition before the list exists; the index is applied only later, by the
        // one-shot layout listener at the end of this method.
        checkSelectPosition();
        mDisplayDownloadListView = findViewById(R.id.download_list_listpullview);
        mDisplayDownloadListView.setCanContentSwipeHorizontal(true);
        final View emptyView = View.inflate(this, R.layout.download_list_empty_item, null);
        headerView = View.inflate(this, R.layout.item_download_cache_video_header, null);
        mDisplayDownloadListView.setEmptyView(emptyView);
        // edition type: 1 while downloading, 2 for a downloaded course
        mDownloadListAdapter = new DownloadListAdapter(
                this,
                this,
                mInfoUtil,
                cachingVideo ? 1 : 2);
        mDisplayDownloadListView.getListView().setAdapter(mDownloadListAdapter);
        // Only a finished-course list gets the header row; tapping it logs an event with mCourseId
        // and opens DownloadCacheListActivity for that course with true.
        if (!cachingVideo) {
            mDisplayDownloadListView.getListView().addHeaderView(headerView);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80472, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("YK_N319_1_2", "courseID", mCourseId + "");
                    // A failed launch is printed and swallowed, so the tap does not end the screen
                    // with an exception.
                    try {
                        startActivity(DownloadCacheListActivity.createIntent(view.getContext(), mCourseId, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Pull-to-refresh path: sets the manage button from mCourseTaskList, reloads through
        // updateVideoList, redraws, then tells the list view whether mCourseTaskList is empty.
        mDisplayDownloadListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            @Override
            public void onUpdate(boolean paramBoolean) {
                if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80473, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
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

        // Same button state as in onUpdate, set once for the first display.
        if (mInfoUtil.mCourseTaskList.isEmpty()) {
            setRightButtonText("管理", R.color.livelib_emptyview_text_color);
            setRightEnabled(false);
        } else {
            setRightEnabled(true);
        }
        mDisplayDownloadListView.prepareLoad(Integer.MAX_VALUE);
        mDisplayDownloadListView.refresh(mInfoUtil.mCourseTaskList.isEmpty(), false, false);
        // One-shot listener: after the first layout pass it scrolls to selectPosition and then
        // removes itself, so later layouts do not jump back to that row.
        mDisplayDownloadListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80474, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mDisplayDownloadListView.getListView().setSelection(selectPosition);
                mDisplayDownloadListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Builds the launch Intent with the extras courseId and cachingVideo.
     */
    public static void toHere(Context context, long courseId, boolean isCacheVideoList) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Byte(isCacheVideoList ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 80462, new Class[]{Context.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent searchIntent = new Intent(context, DownloadCourseDetailListActivity.class);
        searchIntent.putExtra("courseId", courseId);
        searchIntent.putExtra("cachingVideo", isCacheVideoList);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is set only in that case.
        if (!(context instanceof Activity)) {
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(searchIntent);
    }

    /**
     * Linear search, in the list that matches the mode, for the first VideoInfo whose resourceId
     * equals selectTaskId; for ids [a, b, c] and selectTaskId b, selectPosition becomes 1. With no
     * match, selectPosition keeps its earlier value, and a null selectTaskId never matches.
     */
    private void checkSelectPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<VideoInfo> list;
        if (cachingVideo) {
            list = mInfoUtil.mCachingList;
        } else {
            list = mInfoUtil.mCachedList;
        }
        for (int i = 0; i < list.size(); i++) {
            VideoInfo videoInfo = list.get(i);
            if (videoInfo.resourceId.equals(selectTaskId)) {
                selectPosition = i;
                return;
            }
        }
    }

    @Override
    public void updateVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Downloading mode passes -1, the same value the course list screen uses, while a finished
        // course restricts the load to mCourseId.
        if (cachingVideo) {
            mInfoUtil.updateVideoList(this, -1);
        } else {
            mInfoUtil.updateVideoList(this, mCourseId);
        }
    }

    @Override
    public synchronized void changeMonitorView(int currentState) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentState)}, this, changeQuickRedirect, false, 80470, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter state is set before the emptiness check, so a request for delete mode on an
        // empty list still reaches the adapter, while currentStatus and the buttons stay
        // unchanged.
        mDownloadListAdapter.setCurrentState(currentState);
        // 1: delete mode, 0: normal mode
        if (currentState == 1) {
            if (cachingVideo) {
                if (mInfoUtil.mCachingList.isEmpty()) {
                    return;
                }
            } else {
                if (mInfoUtil.mCachedList.isEmpty()) {
                    return;
                }
            }
            currentStatus = 1;
            // Delete mode starts with no items selected, and the delete button starts disabled
            // with a count of 0.
            mInfoUtil.mDeleteTaskList.clear();
            setRightButtonText(R.string.cancel_text);
            setDeleteBtnVisible(true);
            setDeleteEnabled(false, 0);
            // The header is disabled in delete mode so its tap cannot open another screen
            // mid-selection; it is enabled again on return to mode 0.
            headerView.setEnabled(false);
            if (cachingVideo) {
                StatisticsBase.onNlogStatEvent("YK_N318_1_2");
            } else {
                StatisticsBase.onNlogStatEvent("YK_N319_3_2", "courseID", mCourseId + "");
            }
        } else if (currentState == 0) {
            currentStatus = 0;
            setRightButtonText(R.string.livelib_course_task_manager);
            setDeleteBtnVisible(false);
            headerView.setEnabled(true);
        }
        mDownloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void doItemCheck(boolean paramBoolean, VideoInfo paramVideoInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramVideoInfo}, this, changeQuickRedirect, false, 80467, new Class[]{Boolean.TYPE, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        mInfoUtil.doCheck(paramBoolean, paramVideoInfo);
        if (mDownloadListAdapter != null) {
            mDownloadListAdapter.notifyDataSetChanged();
        }
        updateManagerStatus();
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateVideoList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 80463, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // cachingVideo and mCourseId are read below only after super.onCreate has run.
        super.onCreate(savedInstanceState);
        String title;
        if (cachingVideo) {
            title = "下载中";
        } else {
            // A finished course is titled with its name as looked up in mInfoUtil by mCourseId;
            // downloading mode uses a fixed string.
            title = mInfoUtil.getCourseName(mCourseId);
        }
        setTitleText(title);
        // cache type: 2 while downloading, 1 for a downloaded course
        cacheType = cachingVideo ? 2 : 1;
        if (cachingVideo) {
            StatisticsBase.onNlogStatEvent("YK_N318_0_3");

        } else {
            StatisticsBase.onNlogStatEvent("YK_N319_0_3", "courseID", mCourseId + "");
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Marks the screen as paused and clears the download listener on the shared
        // GuardVideoInfoDispatcher instance.
        isPause = true;
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(null);
    }

    @Override
    public synchronized void onRefreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<VideoInfo> deleteList;

        if (cachingVideo) {
            deleteList = mInfoUtil.mCachingList;
        } else {
            deleteList = mInfoUtil.mCachedList;
        }
        boolean isEmpty = deleteList.isEmpty();
        mDisplayDownloadListView.refresh(isEmpty, false, false);
        if (mDownloadListAdapter != null) {
            mDownloadListAdapter.notifyDataSetChanged();
        }
        setRightInVisible(!isEmpty);
    }
}
