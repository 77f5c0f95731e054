/*
 * Shows the lessons of one course that can be cached offline and lets the user start or cancel
 * each lesson's download, or start all of them at once. onCreate takes a snapshot of the
 * dispatcher's VideoInfo list, builds the views in initView, then loadData fetches the lesson list
 * for mCourseId and hands it to the adapter and to refreshList. Each lesson's state comes from
 * getVideoStatus, which reads only the snapshot in mVideoInfoList, so updateVideoList must run
 * again before status, counts or the space text reflect new downloads. While resumed, a
 * MonitorDownloadListener is registered and each download event re-snapshots and redraws through
 * updateDownloadMonitorAct. Most methods first offer the call to PatchProxy and return early when
 * a patch handles it.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.cache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.StorageUtils;
import com.baidu.media.ToastUtils;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.LessonKey;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.DownloadCallbacks;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Getcoursecachevideolist;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.DownloadListener;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadCacheListActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key for the course id. receiveInputBundleParameter reads it and falls back to 0
     * when it is absent.
     */
    public static final String INPUT_CURSE_ID = "course_id";
    /**
     * createIntent and receiveInputBundleParameter use the literal "is_return", which equals this
     * value, instead of the constant.
     */
    public static final String INPUT_IS_RETRUN = "is_return";
    private TextView allDownLoad;
    private TextView showDownLoad;
    private DownloadCacheListAdapter mAdapter;
    /**
     * Filled from the launching intent, sent as a decimal string in the lesson request, and
     * attached to several statistics events.
     */
    private long mCourseId;
    /**
     * Overlay image that holds a bitmap of the clicked row and flies it toward the space text in
     * showCopyAnim.
     */
    private ImageView mCopyView;
    /**
     * When true, the bottom show-download button closes this screen, and a failed load skips
     * refreshList.
     */
    private boolean mIsReturn = false;
    /**
     * Replaced by the response's lesson list on each successful load; refreshList treats size 0 as
     * an empty list.
     */
    private List<Getcoursecachevideolist.LessonItem> mItemList = new ArrayList<>();
    private ListPullView mListView;
    /**
     * Stays null until the first successful load and is never reset. updateUnDownloadCount and the
     * click handlers check it before reading course fields.
     */
    private Getcoursecachevideolist mResponse;
    private TextView mSpaceText;
    /**
     * Snapshot of the dispatcher's video list, cleared and refilled in place by updateVideoList.
     * getVideoStatus and setSpaceText read only this list.
     */
    private List<VideoInfo> mVideoInfoList = new ArrayList<>();
    private View mBottomContainer;
    private View mJumpBtn;
    /**
     * Set to false before each adapter redraw. It is set to true by getVideoStatus for unmapped
     * states and when the copy animation ends.
     */
    public boolean downingCouter = false;
    public SheetDialogFactory mDialogUtil = new SheetDialogFactory();
    /**
     * Number of lessons whose getVideoStatus is 1, recomputed by updateUnDownloadCount and shown
     * in the download-all confirmation.
     */
    public int unDownloadCount = 0;

    /**
     * Must run after setContentView because it looks up views. onCreate calls it before loadData
     * so the adapter exists when the response arrives.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(2131820993);
        this.mCopyView = (ImageView) findViewById(R.id.copy_animation_view);
        this.mListView = (ListPullView) findViewById(R.id.sec_download_cache_list);
        this.mListView.setCanContentSwipeHorizontal(true);
        this.mListView.getListView().setVerticalScrollBarEnabled(false);
        this.mListView.getListView().setFadingEdgeLength(0);
        this.mAdapter = new DownloadCacheListAdapter(this);
        this.mListView.getListView().setAdapter(this.mAdapter);
        // Pull-to-refresh always reloads the whole lesson list; loadMore is ignored.
        this.mListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean loadMore) {
                if (PatchProxy.proxy(new Object[]{new Byte(loadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80435, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadCacheListActivity.this.loadData();
            }
        });
        this.mListView.prepareLoad(Integer.MAX_VALUE);
        this.mListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // Stays 4 only when the click falls into the final else branch. Every other branch
                // overwrites it with the code logged in the statistics event at the end.
                int downloadStatus = 4;
                if (PatchProxy.proxy(new Object[]{adapterView, itemView, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 80436, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Getcoursecachevideolist.LessonItem lessonItem = (Getcoursecachevideolist.LessonItem) adapterView.getItemAtPosition(position);
                // A status of 1 means no VideoInfo in the snapshot matches this lesson id; other
                // values are the mapping in getVideoStatus.
                int videoStatus = DownloadCacheListActivity.this.getVideoStatus(lessonItem.lessonId);
                final long videoId = lessonItem.lessonId;
                if (videoStatus == 1) {
                    // Without a response there are no course fields to pass, so no task starts,
                    // though the count is still recomputed below.
                    if (DownloadCacheListActivity.this.mResponse != null) {
                        GuardVideoInfoDispatcher.getInstance().startTask(lessonItem.lessonId + "", lessonItem.downloadVideoByte, lessonItem.lessonName, lessonItem.videoExpire, DownloadCacheListActivity.this.mResponse.courseId, lessonItem.lessonIndex, DownloadCacheListActivity.this.mResponse.courseName, DownloadCacheListActivity.this.mResponse.courseTag, lessonItem.jmpUrlForPlayback, lessonItem.jmpUrlForCourseIndex, lessonItem.subTitle, DownloadCacheListActivity.this.mResponse.courseDateTitle, DownloadCacheListActivity.this.mResponse.courseType, 0, null, null);
                        StatisticsBase.onNlogStatEvent("LIVE_COURSE_DOWNLOAD_START", "course_id", DownloadCacheListActivity.this.mResponse.courseId + "", "lesson_id", lessonItem.lessonId + "", "status", videoStatus == 1 ? "0" : "1");
                        // Resets the flag and invalidates the adapter so every row rebinds.
                        DownloadCacheListActivity.this.downingCouter = false;
                        DownloadCacheListActivity.this.mAdapter.notifyDataSetInvalidated();
                        // A failure while capturing the row bitmap is caught, so the fly animation
                        // still runs, using whatever image the copy view already holds.
                        if (itemView != null) {
                            try {
                                DownloadCacheListActivity.this.createCopyView(itemView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int[] spaceLocation = new int[2];
                            int[] itemLocation = new int[2];
                            DownloadCacheListActivity.this.mSpaceText.getLocationOnScreen(spaceLocation);
                            itemView.getLocationOnScreen(itemLocation);
                            // Example: the row's top is 300, its screen y is 500, the space text's
                            // screen y is 1700 and its height is 40. Then toY = 1700 + 300 − 500 +
                            // 20 = 1520, which is the row's top plus its screen distance to the
                            // text's middle.
                            int top = itemView.getTop();
                            // animate the copy from the item down to the middle of the space text
                            DownloadCacheListActivity.this.showCopyAnim(top, spaceLocation[1] + top - itemLocation[1] + DownloadCacheListActivity.this.mSpaceText.getHeight() / 2);
                        }
                        DownloadCacheListActivity.this.setSpaceText();
                    }
                    // Recomputes unDownloadCount from the current snapshot, which is refreshed by
                    // the next listener event through updateDownloadMonitorAct.
                    DownloadCacheListActivity.this.updateUnDownloadCount();
                    downloadStatus = 0;
                } else if (videoStatus == 5 || videoStatus == 4) {
                    downloadStatus = videoStatus == 5 ? 3 : 2;
                    GuardVideoInfoDispatcher.getInstance().removeTask(videoId + "");
                    ToastUtils.showShortToast("已取消下载");
                } else if (videoStatus == 2) {
                    // Status 2 covers every dispatcher state not mapped elsewhere. Removal happens
                    // only on the right button, but downloadStatus 1 is logged as soon as the
                    // dialog is shown.
                    DownloadCacheListActivity.this.mDialogUtil.messageDialog(DownloadCacheListActivity.this).message("是否取消下载？").title("提示").leftButton("取消").rightButton("确定").clickListener(new DialogUtil.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80437, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            DownloadCacheListActivity.this.mDialogUtil.dismissViewDialog();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80438, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            DownloadCacheListActivity.this.mDialogUtil.dismissViewDialog();
                            GuardVideoInfoDispatcher.getInstance().removeTask(videoId + "");
                        }
                    }).show();
                    downloadStatus = 1;
                } else if (videoStatus == 6 && LessonKey.useCache) {
                    ToastUtils.showShortToast(DownloadCacheListActivity.this.getResources().getString(2131821544));
                    downloadStatus = 5;
                } else {
                    ToastUtils.showShortToast(DownloadCacheListActivity.this.getResources().getString(2131821539));
                }
                // Logs an empty courseID when no response has loaded yet.
                StatisticsBase.onNlogStatEvent("YK_N222_1_2", "courseID", DownloadCacheListActivity.this.mResponse == null ? "" : DownloadCacheListActivity.this.mResponse.courseId + "", "lessonID", lessonItem.lessonId + "", "downloadstatus", downloadStatus + "");
            }
        });
        this.mBottomContainer = findViewById(R.id.donwload_bottom_container);
        this.allDownLoad = (TextView) findViewById(R.id.sec_download_cache_list_all_download_tv);
        this.showDownLoad = (TextView) findViewById(R.id.sec_download_cache_list_bottom_show_download_btn);
        // The bottom bar stays hidden until refreshList first runs.
        this.mBottomContainer.setVisibility(View.GONE);
        this.mSpaceText = (TextView) findViewById(R.id.donwload_space);
        // onCreate runs updateVideoList before initView, so the first space text already uses a
        // filled snapshot.
        setSpaceText();
        // Starts disabled and grey. It is enabled only in updateUnDownloadCount after a non-null
        // response yields at least one lesson with status 1.
        this.allDownLoad.setEnabled(false);
        this.allDownLoad.setTextColor(Color.parseColor("#DE999999"));
        this.allDownLoad.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The count in the message is the value from the last recount, not one taken at
                // click time.
                DownloadCacheListActivity.this.mDialogUtil.messageDialog(DownloadCacheListActivity.this).message(Html.fromHtml("确定要下载<font color=\"#ff3c37\">" + DownloadCacheListActivity.this.unDownloadCount + "</font>个章节吗？")).title("提示").leftButton("取消").rightButton("全部下载").clickListener(new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80440, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DownloadCacheListActivity.this.mDialogUtil.dismissViewDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80441, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DownloadCacheListActivity.this.mDialogUtil.dismissViewDialog();
                        // The button can only be enabled after updateUnDownloadCount has passed
                        // its null check, so mResponse is set here.
                        Iterator<Getcoursecachevideolist.LessonItem> it = DownloadCacheListActivity.this.mResponse.lesson.iterator();
                        while (it.hasNext()) {
                            Getcoursecachevideolist.LessonItem lessonItem = it.next();
                            // Lessons the snapshot already knows about in any state are skipped;
                            // only status 1 lessons get a task.
                            if (DownloadCacheListActivity.this.getVideoStatus(lessonItem.lessonId) == 1) {
                                GuardVideoInfoDispatcher.getInstance().startTask(lessonItem.lessonId + "", lessonItem.downloadVideoByte, lessonItem.lessonName, lessonItem.videoExpire, DownloadCacheListActivity.this.mResponse.courseId, lessonItem.lessonIndex, DownloadCacheListActivity.this.mResponse.courseName, DownloadCacheListActivity.this.mResponse.courseTag, lessonItem.jmpUrlForPlayback, lessonItem.jmpUrlForCourseIndex, lessonItem.subTitle, DownloadCacheListActivity.this.mResponse.courseDateTitle, DownloadCacheListActivity.this.mResponse.courseType, 0, null, null);
                            }
                        }
                        // Disabled immediately to block a second tap. A later recount re-enables
                        // it if some lessons still have status 1.
                        DownloadCacheListActivity.this.allDownLoad.setEnabled(false);
                        DownloadCacheListActivity.this.allDownLoad.setTextColor(Color.parseColor("#DE999999"));
                        StatisticsBase.onNlogStatEvent("YK_N222_3_2", "courseID", DownloadCacheListActivity.this.mCourseId + "");
                    }
                }).show();
            }
        });
        this.showDownLoad.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80442, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the screen was launched with is_return true, this closes it. Otherwise the
                // click is logged and the cache course page opens through the service locator.
                if (DownloadCacheListActivity.this.mIsReturn) {
                    DownloadCacheListActivity.this.finish();
                    return;
                }
                // ori is always 1 here, because the true case returned above.
                StatisticsBase.onNlogStatEvent("YK_N222_2_2", "courseID", (DownloadCacheListActivity.this.mResponse == null ? "" : Long.valueOf(DownloadCacheListActivity.this.mResponse.courseId)) + "", "ori", (DownloadCacheListActivity.this.mIsReturn ? 2 : 1) + "");
                ServiceLocator2.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(view.getContext(), null, null);
            }
        });
    }

    /**
     * Asynchronous request for this course's lesson list. On success it replaces mResponse and
     * mItemList, gives the list to the adapter, and calls refreshList(false). On failure it shows
     * the error info as a toast and, unless mIsReturn, calls refreshList(true).
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.request(this, Getcoursecachevideolist.Input.buildInput(this.mCourseId + ""), new Net.SuccessListener<Getcoursecachevideolist>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Getcoursecachevideolist getcoursecachevideolist) {
                if (PatchProxy.proxy(new Object[]{getcoursecachevideolist}, this, changeQuickRedirect, false, 80444, new Class[]{Getcoursecachevideolist.class}, Void.TYPE).isSupported) {
                    return;
                }
                DownloadCacheListActivity.this.mResponse = getcoursecachevideolist;
                DownloadCacheListActivity.this.mItemList = getcoursecachevideolist.lesson;
                DownloadCacheListActivity downloadCacheListActivity = DownloadCacheListActivity.this;
                // Reset before setData so the adapter redraw starts with the flag cleared.
                downloadCacheListActivity.downingCouter = false;
                downloadCacheListActivity.mAdapter.setData(DownloadCacheListActivity.this.mItemList);
                DownloadCacheListActivity.this.refreshList(false);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 80446, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With mIsReturn set, a failure leaves the list and the bottom bar as they were;
                // on a first load the bar stays hidden.
                if (!DownloadCacheListActivity.this.mIsReturn) {
                    DownloadCacheListActivity.this.refreshList(true);
                }
                ToastUtils.showShortToast(netError.getErrorCode().getErrorInfo());
            }
        });
    }

    /**
     * Same as the three-argument form with isReturn false.
     */
    public static Intent createIntent(Context context, long courseId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Long(courseId)}, null, changeQuickRedirect, true, 80412, new Class[]{Context.class, Long.TYPE}, Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : createIntent(context, courseId, false);
    }

    public static Intent createIntent(Context context, long courseId, boolean isReturn) {
        Object[] args = {context, new Long(courseId), new Byte(isReturn ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] paramTypes = new Class[3];
        paramTypes[0] = Context.class;
        paramTypes[1] = Long.TYPE;
        paramTypes[2] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 80413, paramTypes, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, DownloadCacheListActivity.class);
        intent.putExtra(INPUT_CURSE_ID, courseId);
        intent.putExtra("is_return", isReturn);
        return intent;
    }

    /**
     * Scans the snapshot for the first VideoInfo whose resourceId equals the lesson id in decimal.
     * Mapping: state 4 gives 3, state 3 gives 4, state 2 gives 5, and state 5 gives 6 when
     * LessonKey.useCache is true, otherwise 3. Any other state gives 2 and sets downingCouter. No
     * match gives 1. Example: lesson 42 with an entry "42" in state 3 returns 4, which the click
     * handler cancels without a dialog.
     */
    public int getVideoStatus(long lessonId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(lessonId)}, this, changeQuickRedirect, false, 80425, new Class[]{Long.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The match is exact string equality, so 42 matches only "42" and not "042".
        String resourceId = lessonId + "";
        for (VideoInfo videoInfo : this.mVideoInfoList) {
            if (videoInfo.resourceId.equals(resourceId)) {
                int state = videoInfo.state;
                if (state == 4) {
                    return 3;
                }
                if (state == 3) {
                    return 4;
                }
                if (state == 2) {
                    return 5;
                }
                // Side effect: because updateUnDownloadCount calls this method for every lesson, a
                // recount alone can set downingCouter to true.
                if (state != 5) {
                    this.downingCouter = true;
                    return 2;
                } else if (LessonKey.useCache) {
                    return 6;
                } else {
                    return 3;
                }
            }
        }
        return 1;
    }

    /**
     * Hides the text when there is no external cache directory. Otherwise it shows the free space
     * at that directory's path and the summed fileSize of the snapshot entries in state 4.
     * Example: two state-4 entries of 100 MB and 50 MB show 150 MB used.
     */
    private void setSpaceText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File externalCacheDir = AppContext2.getApplication().getExternalCacheDir();
        if (externalCacheDir == null) {
            this.mSpaceText.setVisibility(View.GONE);
            return;
        }
        String availableSize = FormatFileSizeHelper.format(StorageUtils.getAvailableSize(externalCacheDir.getAbsolutePath()));
        Iterator<VideoInfo> it = this.mVideoInfoList.iterator();
        long usedSize = 0;
        while (it.hasNext()) {
            VideoInfo videoInfo = it.next();
            if (videoInfo.state == 4) {
                usedSize += videoInfo.fileSize;
            }
        }
        SpannableTextBuilder spannableTextBuilder = new SpannableTextBuilder();
        // Labels use the subtype color and the two values use the other color. Each setColor call
        // applies to the segment appended just before it.
        spannableTextBuilder.append("可用空间：").setColor(getResources().getColor(R.color.sec_live_text_subtype)).append(availableSize).setColor(getResources().getColor(R.color.sec_altar_considered_text_color)).append("已用：").setColor(getResources().getColor(R.color.sec_live_text_subtype)).append(FormatFileSizeHelper.format(usedSize)).setColor(getResources().getColor(R.color.sec_altar_considered_text_color));
        spannableTextBuilder.applyWithTextSize(this, this.mSpaceText);
        this.mSpaceText.setVisibility(View.VISIBLE);
    }

    /**
     * Starts three 500 ms animators on the copy view together: scaleX from 1 to 0, alpha from 1 to
     * 0, and translationY from fromY to toY with deceleration. Afterwards the view remains VISIBLE
     * but fully transparent.
     */
    private void showCopyAnim(int fromY, int toY) {
        Object[] args = {new Integer(fromY), new Integer(toY)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] paramTypes = new Class[2];
        paramTypes[0] = Integer.TYPE;
        paramTypes[1] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 80421, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this.mCopyView, "scaleX", 1.0f, 0.0f);
        scaleAnimator.setDuration(500L);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.mCopyView, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(500L);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this.mCopyView, "TranslationY", fromY, toY);
        translationAnimator.setDuration(500L);
        translationAnimator.setInterpolator(decelerateInterpolator);
        // Only the translation animator has the end listener, so the flag flips once, when the
        // movement finishes.
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 80443, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                DownloadCacheListActivity.this.downingCouter = true;
            }
        });
        scaleAnimator.start();
        alphaAnimator.start();
        translationAnimator.start();
    }

    /**
     * Can be called from any thread: runOnUiThread runs the body at once on the UI thread and
     * posts it otherwise. The body re-snapshots, which also recounts, then invalidates the
     * adapter.
     */
    void updateDownloadMonitorAct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (DownloadCacheListActivity.this.mAdapter != null) {
                    DownloadCacheListActivity.this.downingCouter = false;
                }
                // updateVideoList also calls updateUnDownloadCount, so the download-all button
                // state follows each event.
                DownloadCacheListActivity.this.updateVideoList();
                DownloadCacheListActivity.this.mAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Tells the pull view whether the current list is empty and whether the load failed. It then
     * reveals the bottom bar and recounts. After an error, mItemList still holds the previous
     * load, so isEmpty describes that data.
     */
    private void refreshList(boolean hasError) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80423, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isEmpty = false;
        ListPullView listPullView = this.mListView;
        if (this.mItemList.size() == 0) {
            isEmpty = true;
        }
        listPullView.refresh(isEmpty, hasError, false);
        this.mBottomContainer.setVisibility(View.VISIBLE);
        updateUnDownloadCount();
    }

    /**
     * Returns early while mResponse is null, leaving the button as it is. Example: three lessons
     * with one in the snapshot give a count of 2, so the button is enabled with dark text; a count
     * of 0 disables it with grey text.
     */
    private void updateUnDownloadCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80424, new Class[0], Void.TYPE).isSupported || this.mResponse == null) {
            return;
        }
        this.unDownloadCount = 0;
        for (Getcoursecachevideolist.LessonItem lessonItem : this.mResponse.lesson) {
            if (getVideoStatus(lessonItem.lessonId) == 1) {
                this.unDownloadCount++;
            }
        }
        if (this.unDownloadCount > 0) {
            this.allDownLoad.setEnabled(true);
            this.allDownLoad.setTextColor(Color.parseColor("#DE000000"));
            return;
        }
        this.allDownLoad.setEnabled(false);
        this.allDownLoad.setTextColor(Color.parseColor("#DE999999"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 80415, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null && ScreenDensityUtil.isTablet(getApplication())) {
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        }
        super.onCreate(bundle);
        if (!AppContext2.getInstance().isLogin()) {
            ToastUtils.showShortToast(getString(R.string.require_login_str));
            finish();
            return;
        }
        setContentView(R.layout.sec_live_video_cache_download_list);
        setTitleLineVisible(false);
        setSwapBackEnabled(true);
        setRightButtonText("down");
        setRightInVisible(false);
        // Safe to call before initView only because mResponse is still null, so the nested recount
        // returns before touching the not-yet-bound button.
        updateVideoList();
        initView();
        loadData();
        StatisticsBase.onNlogStatEvent("YK_N222_0_1", "courseID", this.mCourseId + "", "ori", (this.mIsReturn ? 2 : 1) + "");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * Stops download events while the screen is not visible. onResume re-snapshots, so changes
     * made during the pause are picked up.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(null);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Takes a fresh snapshot before registering a new listener, so the first events apply to
        // current data.
        updateDownloadMonitorAct();
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(new MonitorDownloadListener());
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 80416, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(intent);
        if (intent != null) {
            this.mCourseId = intent.getLongExtra(INPUT_CURSE_ID, 0L);
            this.mIsReturn = intent.getBooleanExtra("is_return", false);
        }
    }

    /**
     * Reuses the same list object, clearing and refilling it, then recounts. Callers that hold the
     * list therefore see the new contents.
     */
    private void updateVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<VideoInfo> videoInfoList = this.mVideoInfoList;
        if (videoInfoList == null) {
            this.mVideoInfoList = new ArrayList<>();
        } else {
            videoInfoList.clear();
        }
        this.mVideoInfoList.addAll(GuardVideoInfoDispatcher.getInstance().getVideoInfoList());
        updateUnDownloadCount();
    }

    /**
     * Sizes the copy view to the clicked row and shows a bitmap of the row's drawing cache. If
     * that cache cannot be built, getDrawingCache returns null and createBitmap throws, which the
     * click handler catches.
     */
    private void createCopyView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80420, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = view.getHeight();
        layoutParams.width = view.getWidth();
        this.mCopyView.setLayoutParams(layoutParams);
        this.mCopyView.setVisibility(View.VISIBLE);
        view.buildDrawingCache();
        this.mCopyView.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
    }

    /**
     * Start, stop, prepare, finish, error and delete events each trigger a full refresh on the UI
     * thread. Progress events cause no refresh here.
     */
    public class MonitorDownloadListener implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MonitorDownloadListener() {
        }

        @Override
        public void onDelete(String lessonId) {
            if (PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 80452, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onError(String lessonId) {
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onFinish(String lessonId) {
            if (PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 80451, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
            // Each finished lesson is also logged with the course and lesson ids.
            StatisticsBase.onNlogStatEvent("YK_N206_8_1", "courseID", DownloadCacheListActivity.this.mCourseId + "", "lessonID", lessonId);
        }

        @Override
        public void onPrepare(String lessonId) {
            if (PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 80448, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onProgress(String lessonId) {
        }

        @Override
        public void onSpeed(long speed) {
            // Forwards only the speed value, with this listener, to
            // DownloadCallbacks.onProgressChanged; the list is not refreshed.
            DownloadCallbacks.onProgressChanged(this, speed);
        }

        @Override
        public void onStart(String lessonId) {
            if (PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 80449, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onStop(String lessonId) {
            if (PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 80450, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadCacheListActivity.this.updateDownloadMonitorAct();
        }
    }
}
