/*
 * Base screen for cached lesson videos: it lists download tasks through an adapter that a subclass
 * supplies, offers a manage mode for selecting and deleting entries, and draws a bar showing how
 * much cache space is used. onCreate checks login, builds the views through initView, and
 * registers a MonitorDownloadListener with the GuardVideoInfoDispatcher singleton. Download events
 * from that listener are funnelled into updateDownloadMonitorAct, which runs the shared
 * updateRunnable on the UI thread unless manage mode (currentStatus 1) is on. The selection lives
 * in mInfoUtil.mDeleteTaskList: updateManagerStatus turns it into mCount and the delete button
 * text, and deleteVideoFile removes the tasks on a worker thread before refreshing on the UI
 * thread. Most methods begin with a PatchProxy check that returns early, or returns the proxied
 * result, when it reports isSupported.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.AppContext2;
import com.baidu.media.DownloadCallbacks;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.media.LessonKey;
import com.baidu.media.M3u8Task;
import com.baidu.media.PlaybackRouter;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.StorageUtils;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.DownloadListener;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadCourseListAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.adapter.DownloadListBaseAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DownloadListActivity extends LiveBaseActivity {
    /**
     * Mode values for the adapter's allChecked; the select-all button passes 1 to check every
     * entry and 2 to clear every entry.
     */
    public static final int CHECKED_MODE_ALL = 1;
    public static final int CHECKED_MODE_FREE = 0;
    public static final int CHECKED_MODE_UNALL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only a value of 0 makes the manage and delete clicks log their YK_N206 statistics events.
     */
    protected int cacheType;
    protected long mCourseId;
    private long mCurUseSpace;
    private TextView mDeleteBtn;
    protected LinearLayout mDeleteContainer;
    protected ListPullView mDisplayDownloadListView;
    protected DownloadListBaseAdapter mDownloadListAdapter;
    public DownloadVideoInfoUtil mInfoUtil;
    private View mManagerLayout;
    private TextView mSeleteAllBtn;
    private View mUseSpaceBg;
    private TextView mUseSpaceTv;
    private WaitingDialog waitingDialog;
    /**
     * True while the delete container is shown; setDeleteBtnVisible sets and clears it from
     * animation callbacks, and updateUseSpaceView hides the space bar while it is set.
     */
    private boolean showDeleteView = false;
    /**
     * onResume acts only when this is true, and then resets it to false.
     */
    protected boolean isPause = false;
    /**
     * Read as 1 for manage mode and 0 for normal mode; in manage mode, download events skip
     * refreshes and the space bar stays hidden.
     */
    public int currentStatus = 0;
    int selectPosition = 0;
    /**
     * Holds null when the intent lacks the extra, because getStringExtra returns null in that
     * case.
     */
    protected String selectTaskId = "";
    protected boolean cachingVideo = false;
    /**
     * Taken once when the activity is constructed and used as the full width of the space bar.
     */
    int screenWidth = ScreenDensityUtil.getScreenWidth();
    /**
     * Number of selected items as last passed to setDeleteEnabled: selected videos or distinct
     * courses, depending on the adapter.
     */
    protected int mCount = 0;
    public SheetDialogFactory mDialogUtil = new SheetDialogFactory();
    /**
     * One shared instance is reused for every refresh that updateDownloadMonitorAct schedules.
     */
    private Runnable updateRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80517, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The list is refreshed first, and then the space bar is redrawn from the used space
            // that mInfoUtil reports at that moment.
            DownloadListActivity.this.onRefreshList();
            DownloadListActivity.this.updateUseSpaceView(DownloadListActivity.this.mInfoUtil.getUsedSpace());
        }
    };

    /**
     * Receives 1 to enter manage mode and 0 to leave it, as called from onRightButtonClicked and
     * after a deletion.
     */
    public abstract void changeMonitorView(int status);

    public void createAdapter() {
    }

    /**
     * Called with each item's check change, so the subclass can add the item to the shared
     * selection or remove it.
     */
    public abstract void doItemCheck(boolean checked, VideoInfo videoInfo);

    public abstract void init();

    public abstract void onRefreshList();

    public abstract void updateVideoList();

    /**
     * Start, prepare, finish and delete events rebuild the video list before scheduling a UI
     * refresh; progress, stop and error events only schedule the refresh, because the set of tasks
     * does not change.
     */
    public class MonitorDownloadListener implements DownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MonitorDownloadListener() {
        }

        @Override
        public void onStart(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80523, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateVideoList();
            DownloadListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onPrepare(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80522, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateVideoList();
            DownloadListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onProgress(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80524, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onStop(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80525, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onFinish(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80526, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateVideoList();
            DownloadListActivity.this.updateDownloadMonitorAct();
            // The course id is logged as a string and is 0 when the intent carried no courseId.
            StatisticsBase.onNlogStatEvent("YK_N206_8_1", "courseID", DownloadListActivity.this.mCourseId + "", "lessonID", taskId);
        }

        @Override
        public void onDelete(String taskId) {
            if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 80527, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadListActivity.this.updateVideoList();
            DownloadListActivity.this.updateDownloadMonitorAct();
        }

        @Override
        public void onSpeed(long speed) {
            // Speed updates go to DownloadCallbacks and trigger no list refresh.
            DownloadCallbacks.onProgressChanged(this, speed);
        }

        @Override
        public void onError(String taskId) {
            DownloadListActivity.this.updateDownloadMonitorAct();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 80489, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // The landscape extra goes on the intent before super.onCreate, so it is already present
        // when the base class's onCreate runs.
        if (intent != null && ScreenDensityUtil.isTablet(getApplication())) {
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        }
        super.onCreate(bundle);
        setContentView(R.layout.activity_cache_display);
        setSwapBackEnabled(true);
        // When logged out, the screen finishes before mInfoUtil, the views or the listener are set
        // up.
        if (!AppContext2.getInstance().isLogin()) {
            ToastUtils.showShortToast("尚未登录,无法开启该功能");
            finish();
            return;
        }
        setTitleLineVisible(false);
        // Must exist before initView, which ends by reading getUsedSpace.
        this.mInfoUtil = new DownloadVideoInfoUtil();
        initView();
        // Registers a fresh listener on the singleton; onResume registers another one after a
        // pause.
        GuardVideoInfoDispatcher.getInstance().setDownloadListener(new MonitorDownloadListener());
        StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_SHOWED");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // All the work here happens only when returning from a pause: the listener is registered
        // again, the list is rebuilt, the list is refreshed unless manage mode is on, and the
        // space bar is redrawn.
        if (this.isPause) {
            GuardVideoInfoDispatcher.getInstance().setDownloadListener(new MonitorDownloadListener());
            this.isPause = false;
            if (this.mInfoUtil != null) {
                updateVideoList();
            }
            if (this.currentStatus != 1) {
                onRefreshList();
            }
            updateUseSpaceView(this.mInfoUtil.getUsedSpace());
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The subclass hook runs before any views are looked up; createAdapter runs later, once
        // the manager views exist.
        init();
        setRightButtonText(R.string.class_manager);
        getRightTextView().setClickable(true);
        this.mManagerLayout = findViewById(R.id.activity_cache_display_manager_container);
        this.mDeleteContainer = (LinearLayout) findViewById(R.id.activity_cache_display_delete_container);
        this.mSeleteAllBtn = (TextView) findViewById(R.id.activity_cache_display_manager_all);
        this.mSeleteAllBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80509, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The button's own label drives the toggle: select-all checks every entry with
                // mode 1 and swaps the label to deselect-all, and the reverse uses mode 2. Any
                // other label does nothing.
                if (DownloadListActivity.this.mSeleteAllBtn.getText().equals("全选")) {
                    DownloadListActivity.this.mDownloadListAdapter.allChecked(1);
                    DownloadListActivity.this.mSeleteAllBtn.setText("取消全选");
                } else if (DownloadListActivity.this.mSeleteAllBtn.getText().equals("取消全选")) {
                    DownloadListActivity.this.mDownloadListAdapter.allChecked(2);
                    DownloadListActivity.this.mSeleteAllBtn.setText("全选");
                }
            }
        });
        this.mDeleteBtn = (TextView) findViewById(R.id.activity_cache_display_manager_delete);
        this.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                String message;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80510, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (DownloadListActivity.this.cacheType == 0) {
                    StatisticsBase.onNlogStatEvent("YK_N206_1_2");
                }
                CopyOnWriteArrayList<VideoInfo> deleteTaskList = DownloadListActivity.this.mInfoUtil.mDeleteTaskList;
                // With an empty selection, a toast is shown and no dialog opens.
                if (deleteTaskList == null || deleteTaskList.isEmpty()) {
                    ToastUtils.showShortToast(DownloadListActivity.this.getResources().getString(R.string.cache_no_selection));
                    return;
                }
                if (DownloadListActivity.this.mDownloadListAdapter instanceof DownloadListAdapter) {
                    // a single video is deleted without asking
                    if (DownloadListActivity.this.mCount == 1) {
                        DownloadListActivity.this.deleteVideoFile(DownloadListActivity.this.mInfoUtil.mDeleteTaskList);
                        return;
                    }
                    // The count is wrapped in a red font tag, so for mCount 3 the dialog shows the
                    // number 3 in red once Html.fromHtml renders it.
                    message = "确定删除共<font color=\"#ff3c37\">" + DownloadListActivity.this.mCount + "</font>个视频吗？";
                } else {
                    // The course adapter gets a fixed question; any other adapter type gets an
                    // empty message.
                    message = DownloadListActivity.this.mDownloadListAdapter instanceof DownloadCourseListAdapter ? "确定删除全部课程吗？" : "";
                }
                BaseDialogModifier baseDialogModifier = new BaseDialogModifier();
                // Adjusts the built dialog: 24dp padding above and 11dp below the message area,
                // and a custom background on the right button.
                baseDialogModifier.addModify(new BaseDialogModifier.IDialogModify() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void modify(AlertController alertController, View dialogView) {
                        if (PatchProxy.proxy(new Object[]{alertController, dialogView}, this, changeQuickRedirect, false, 80511, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ((RelativeLayout) dialogView.findViewById(R.id.dialog_message_area)).setPadding(0, ScreenDensityUtil.dpToPx(24.0f), 0, ScreenDensityUtil.dpToPx(11.0f));
                        ((CustomDialogButton) dialogView.findViewById(R.id.ntb_builder_btn_right)).setBackgroundResource(R.drawable.ui5_dialog_button_bg_ffe200_ffc400);
                    }
                });
                // The right button confirms and deletes the whole current selection; the left
                // button only closes the dialog.
                DownloadListActivity.this.mDialogUtil.messageDialog(DownloadListActivity.this).modifier(baseDialogModifier).message(Html.fromHtml(message)).title("提示").leftButton("取消").rightButton("全部删除").clickListener(new DialogUtil.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80512, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DownloadListActivity.this.mDialogUtil.dismissViewDialog();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80513, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DownloadListActivity.this.mDialogUtil.dismissViewDialog();
                        // The selection list itself is passed, and deleteVideoFile clears it once
                        // the tasks are removed.
                        DownloadListActivity.this.deleteVideoFile(DownloadListActivity.this.mInfoUtil.mDeleteTaskList);
                    }
                }).show();
            }
        });
        this.mUseSpaceBg = findViewById(R.id.activity_cache_display_manager_fake_view_container);
        this.mUseSpaceTv = (TextView) findViewById(R.id.activity_cache_display_manager_fake_view_textview);
        createAdapter();
        // Needs mUseSpaceBg and mUseSpaceTv, which are found just above.
        updateUseSpaceView(this.mInfoUtil.getUsedSpace());
        setFooterBacker(false);
    }

    @Override
    public void onRightButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 80494, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Normal mode switches to manage mode and resets the select-all label; manage mode
        // switches back to normal.
        if (this.currentStatus == 0) {
            if (this.cacheType == 0) {
                StatisticsBase.onNlogStatEvent("YK_N206_2_2");
            }
            changeMonitorView(1);
            this.mSeleteAllBtn.setText("全选");
            StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_MANAGE_CLICKED");
        } else if (this.currentStatus == 1) {
            changeMonitorView(0);
        }
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 80490, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(intent);
        if (intent != null) {
            this.selectTaskId = intent.getStringExtra("selectTaskId");
            // courseId stays 0 when the extra is missing.
            this.mCourseId = intent.getLongExtra("courseId", 0);
            this.cachingVideo = intent.getBooleanExtra("cachingVideo", false);
        }
    }

    public void addDownloadTask(final VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 80501, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The storage check receives fileSize, and the task starts only if the callback result
        // equals the string "true"; a null or any other result drops the request.
        StorageUtils.checkStorageSpace(this, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 80521, new Class[]{Object.class}, Void.TYPE).isSupported || result == null || !result.equals("true")) {
                    return;
                }
                // Once the task starts, the adapter is notified so the new download state shows up
                // in the list.
                GuardVideoInfoDispatcher.getInstance().startTask(videoInfo.resourceId, (int) videoInfo.fileSize, videoInfo.videoName, videoInfo.expDate, videoInfo.courseId, videoInfo.lessonIndex, videoInfo.courseName, videoInfo.courseTag, videoInfo.jmpUrlForPlayback, videoInfo.jmpUrlForCourseIndex, videoInfo.subTitle, videoInfo.courseDateTitle, videoInfo.courseType, 0, null, null);
                DownloadListActivity.this.mDownloadListAdapter.notifyDataSetChanged();
            }
        }, videoInfo.fileSize);
    }

    // a task without video urls has to be requested again
    private boolean needRequestTaskInfo(LessonDownloadGroup lessonDownloadGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonDownloadGroup}, this, changeQuickRedirect, false, 80503, new Class[]{LessonDownloadGroup.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (lessonDownloadGroup == null || lessonDownloadGroup.isEmpty()) {
            return true;
        }
        // A single null task, or a task with no video urls, is enough to force a new request.
        for (M3u8Task task : lessonDownloadGroup.tasks) {
            if (task == null || task.videoUrls == null || task.videoUrls.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void playDownloadVideo(VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 80505, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_PLAY", "lesson_id", videoInfo.resourceId);
        // Opens playback with a LessonKey built from the resource id and 0L, tagged with the
        // source "offlineList".
        PlaybackRouter.openPlayback(this, new LessonKey(videoInfo.resourceId, 0L), videoInfo.jmpUrlForPlayback, "offlineList");
    }

    void deleteVideoFile(final List<VideoInfo> deleteModelList) {
        if (PatchProxy.proxy(new Object[]{deleteModelList}, this, changeQuickRedirect, false, 80499, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-cancelable waiting dialog blocks input until dismissWaiting closes it.
        this.waitingDialog = WaitingDialog.createNonCancelableDialog(this, "删除中...");
        // Fallback that closes the waiting dialog after 3 seconds, even if the removal thread is
        // still running.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80518, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownloadListActivity.this.dismissWaiting();
            }
        }, 3000L);
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80519, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Each task is removed by its resourceId; an exception ends the loop at the
                    // failing item, and the UI step below still runs.
                    for (int i = 0; i < deleteModelList.size(); i++) {
                        GuardVideoInfoDispatcher.getInstance().removeTask(deleteModelList.get(i).resourceId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // UI work goes back to the main thread: the selection is cleared, the list is
                // rebuilt, manage mode is left, the list is refreshed and a toast is shown.
                DownloadListActivity.this.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80520, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            deleteModelList.clear();
                            DownloadListActivity.this.updateVideoList();
                            DownloadListActivity.this.changeMonitorView(0);
                            DownloadListActivity.this.onRefreshList();
                            ToastUtils.showShortToast("删除成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Safe to call after the timed fallback, because dismissWaiting ignores a
                        // dialog that is already gone.
                        DownloadListActivity.this.dismissWaiting();
                    }
                });
            }
        }).start();
    }

    public void setAllSelect(boolean allSelected, int count) {
        if (PatchProxy.proxy(new Object[]{new Byte(allSelected ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 80507, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the button label in step with the adapter's report, so the next click toggles the
        // right way.
        if (allSelected) {
            this.mSeleteAllBtn.setText("取消全选");
        } else {
            this.mSeleteAllBtn.setText("全选");
        }
    }

    private void dismissWaiting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The field is nulled after dismissing, so any later call does nothing.
        if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
            this.waitingDialog.dismiss();
            this.waitingDialog = null;
        }
    }

    void updateDownloadMonitorAct() {
        // While manage mode is on, download events neither refresh the list nor redraw the space
        // bar.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80498, new Class[0], Void.TYPE).isSupported || this.currentStatus == 1) {
            return;
        }
        // runOnUiThread runs the refresh at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(this.updateRunnable);
    }

    public void updateUseSpaceView(long curUseSpace) {
        if (PatchProxy.proxy(new Object[]{new Long(curUseSpace)}, this, changeQuickRedirect, false, 80492, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mCurUseSpace = curUseSpace;
        // The total is the size of the external cache folder, and stays 0 when that folder is
        // unavailable.
        File externalCacheDir = AppContext2.getApplication().getExternalCacheDir();
        long totalSpace = 0;
        if (externalCacheDir != null) {
            totalSpace = StorageUtils.getFolderSize(externalCacheDir.getAbsolutePath());
        }
        this.mUseSpaceTv.setVisibility(View.VISIBLE);
        SpannableTextBuilder spannableTextBuilder = new SpannableTextBuilder();
        // Builds colored text in this order: total label, total size, used label, used size, and
        // then a hint line.
        spannableTextBuilder.addLineSpan(getResources().getColor(R.color.live_common_323232))
                .append(getResources().getString(R.string.cache_usespace_total))
                .append(FormatFileSizeHelper.format(totalSpace))
                .addLineSpan(getResources().getColor(R.color.live_common_prism_c))
                .append(getResources().getString(R.string.cache_usespace_used))
                .addLineSpan(getResources().getColor(R.color.live_common_323232))
                .append(FormatFileSizeHelper.format(curUseSpace))
                .addLineSpan(getResources().getColor(R.color.live_common_prism_c));
        spannableTextBuilder.append("\n请前往 课程主页-下载课程 下载更多内容");
        spannableTextBuilder.applyWithTextSize(this, this.mUseSpaceTv).addLineSpan(getResources().getColor(R.color.live_common_323232));
        // bar width follows the used share of the cache, but is at least a tenth of the screen
        int barWidth = 0;
        // For example, with screenWidth 1080 and a total of 1000MB, 200MB used gives 216px; 50MB
        // used gives 54px, which is raised to 108px; and 0 used leaves the bar at 0.
        int usedWidth = totalSpace == 0 ? 0 : (int) (this.screenWidth * curUseSpace * 1.0d / totalSpace);
        int shownWidth = usedWidth < this.screenWidth / 10 ? this.screenWidth / 10 : usedWidth;
        if (curUseSpace != 0) {
            barWidth = shownWidth;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mUseSpaceBg.getLayoutParams();
        layoutParams.width = barWidth;
        this.mUseSpaceBg.setLayoutParams(layoutParams);
        this.mUseSpaceBg.setVisibility(View.VISIBLE);
        // Manage mode or a visible delete container overrides the visibility set just above and
        // hides both views.
        if (this.currentStatus == 1 || this.showDeleteView) {
            this.mUseSpaceBg.setVisibility(View.GONE);
            this.mUseSpaceTv.setVisibility(View.GONE);
        }
    }

    public void setFooterBacker(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80506, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Paints the manager layout, the bar and the space text white.
        this.mManagerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.mUseSpaceBg.setBackgroundColor(Color.parseColor("#ffffff"));
        this.mUseSpaceTv.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void pauseDownloadTask(VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 80504, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pauses by resourceId through the dispatcher singleton.
        GuardVideoInfoDispatcher.getInstance().pause(videoInfo.resourceId);
    }

    public void restartTask(VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 80502, new Class[]{VideoInfo.class}, Void.TYPE).isSupported || videoInfo == null) {
            return;
        }
        // Looks up the stored task group for this video and decides between resuming it and
        // starting again.
        LessonDownloadGroup videoTaskFromTaskInfos = GuardVideoInfoDispatcher.getInstance().getVideoTaskFromTaskInfos(videoInfo);
        // An incomplete group goes through addDownloadTask, which means a storage check and a
        // fresh start; otherwise the existing group is restarted.
        if (needRequestTaskInfo(videoTaskFromTaskInfos)) {
            addDownloadTask(videoInfo);
        } else {
            GuardVideoInfoDispatcher.getInstance().restartTask(videoTaskFromTaskInfos);
            this.mDownloadListAdapter.notifyDataSetChanged();
        }
    }

    public void updateManagerStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The video adapter counts every selected entry. The course adapter counts distinct
        // courseIds among entries in state 4, so selections with courseIds 7, 7 and 9 give 2. In
        // both cases, enabled follows only whether the list is non-empty.
        if (this.mDownloadListAdapter instanceof DownloadListAdapter) {
            setDeleteEnabled(this.mInfoUtil.mDeleteTaskList.isEmpty() ? false : true, this.mInfoUtil.mDeleteTaskList.size());
        } else if (this.mDownloadListAdapter instanceof DownloadCourseListAdapter) {
            // counts the courses of the finished videos
            HashSet hashSet = new HashSet();
            for (VideoInfo next : this.mInfoUtil.mDeleteTaskList) {
                if (next.state == 4) {
                    hashSet.add(next.courseId);
                }
            }
            boolean isShowHeader = ((DownloadCourseListAdapter) this.mDownloadListAdapter).isShowHeader;
            setDeleteEnabled(this.mInfoUtil.mDeleteTaskList.isEmpty() ? false : true, hashSet.size());
        }
    }

    public void setDeleteEnabled(boolean enabled, int count) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeQuickRedirect, false, 80495, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the text changes; the delete click reads it to skip the confirmation when
        // it is 1.
        this.mCount = count;
        if (enabled) {
            // An enabled button is red and shows the count, for example 删除(3); a disabled one is
            // grey and shows only the plain label.
            this.mDeleteBtn.setTextColor(Color.parseColor("#FFFE3B30"));
            this.mDeleteBtn.setText("删除(" + count + ")");
            return;
        }
        this.mDeleteBtn.setTextColor(Color.parseColor("#DE999999"));
        this.mDeleteBtn.setText("删除");
    }

    public void setDeleteBtnVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80496, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            // Showing slides the manager layout to translationY 0 over 500ms; at the start it
            // shows the delete container, hides the space bar and sets showDeleteView.
            this.mManagerLayout.animate().setDuration(500L).translationY(0.0f).setListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 80514, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DownloadListActivity.this.showDeleteView = true;
                    DownloadListActivity.this.mDeleteContainer.setVisibility(View.VISIBLE);
                    DownloadListActivity.this.mUseSpaceBg.setVisibility(View.GONE);
                    DownloadListActivity.this.mUseSpaceTv.setVisibility(View.GONE);
                    DownloadListActivity.this.mManagerLayout.animate().cancel();
                }
            }).start();
            return;
        }
        // Hiding slides the layout down by its own height over 500ms.
        int height = this.mManagerLayout.getHeight();
        this.mManagerLayout.animate().setDuration(500L).translationY(height).setListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 80515, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // At the end, the layout snaps back to translationY 0 with a zero-length
                // animation, while the delete container is set to gone.
                DownloadListActivity.this.mManagerLayout.animate().setDuration(0L).translationY(0.0f).setListener(new AnimatorListenerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 80516, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DownloadListActivity.this.mManagerLayout.animate().cancel();
                    }
                }).start();
                // The flag is cleared before updateUseSpaceView, so the space bar becomes visible
                // again unless manage mode is still on.
                DownloadListActivity.this.showDeleteView = false;
                DownloadListActivity.this.mDeleteContainer.setVisibility(View.GONE);
                DownloadListActivity.this.updateUseSpaceView(DownloadListActivity.this.mInfoUtil.getUsedSpace());
            }
        }).start();
    }
}
