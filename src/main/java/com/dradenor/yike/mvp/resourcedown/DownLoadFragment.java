/*
 * Picks and builds the presenter that drives the download screen, and owns the exit dialog shown
 * over it. initView finds the root layout and header button, reads course and lesson ids from the
 * activity intent, sets up the skin and then calls initData. initData chooses a mix, playback or
 * live presenter from the intent and runtime switches, and records the lesson id for restore.
 * showExitDialog reads the presenter's download data for its stat events and wires the dialog
 * buttons; one of them finishes the activity and stops the live process. Once the view exists, the
 * decor view size is cached if it is clearly wider than the reported display width.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.DebugSwitches;
import com.baidu.media.DashSwitchLog;
import com.baidu.media.DialogActions;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.FlowLogger;
import com.baidu.media.HostConfig;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NamedValue;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.live.DownLoadPresenter;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenter;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV2;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV3;
import com.dradenor.yike.mvp.resourcedown.playback.DownLoadPlayBackPresenter;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;
import com.dradenor.yike.mvp.resourcedown.util.CacheScreenSizePreference;
import com.dradenor.yike.mvp.resourcedown.util.PathFinder;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.StatUtil;

public class DownLoadFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger used by the static d and e helpers, both under the tag DownLoad_M.
     */
    public static final TaggedLogger L = new TaggedLogger("ERLog_down_fragment", true);
    private MvpExitDialogHelper exitDialog;
    private long lessonId;
    private FrameLayout mRootView;
    private ImageButton mLeftBtn;
    /**
     * Filled only by getCourseLessonId, so it stays 0 until initView runs; initData's switch
     * lookups read it.
     */
    private long courseId = 0;
    /**
     * Set by initData; showExitDialog and buryPoint read it afterwards.
     */
    private DownLoadBasePresenter presenter;

    public static void d(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 76720, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        L.d("DownLoad_M", str);
    }

    public static void e(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 76721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("DownLoad_M", str);
    }

    /**
     * As a side effect, stores both intent ids in the fields, then joins them with an underscore.
     * For example, courseId 12 and lessonId 34 give "12_34". With no activity or intent it returns
     * "" and both fields stay 0.
     */
    private String getCourseLessonId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76712, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            this.courseId = intent.getLongExtra("courseId", 0L);
            this.lessonId = intent.getLongExtra("lessonId", 0L);
            return this.courseId + "_" + this.lessonId;
        }
        return "";
    }

    /**
     * Branch order matters. The local mix-store flag wins over the intent, playback is checked
     * before the mix-room lookup, and anything else gets the live presenter. In both mix branches
     * the dash switch selects V3 first, then the classStep room switch selects V2, and otherwise
     * the base mix presenter is used.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76715, new Class[0], Void.TYPE).isSupported || getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            FlowLogger.debug("融合下载：DownLoadFragment 初始化 MixDownloadPresenter");
            MixDownData convertDownFromIntent = MixDownData.convertDownFromIntent(intent);
            convertDownFromIntent.setActivity(getLiveBaseActivity());
            if (DashSwitchLog.isDashSwitchOn()) {
                this.presenter = new MixDownloadPresenterV3(convertDownFromIntent, this.mRootView);
            } else if (RoomSwitchUtils.getSwitch(this.courseId, this.lessonId, RoomSwitchUtils.SwitchType.classStep)) {
                this.presenter = new MixDownloadPresenterV2(convertDownFromIntent, this.mRootView);
            } else {
                this.presenter = new MixDownloadPresenter(convertDownFromIntent, this.mRootView);
            }
            storeLesson(convertDownFromIntent.lessonId);
        } else if (BaseDownData.isPlayBack(intent)) {
            DownPlayBackData convertDownFromIntent2 = DownPlayBackData.convertDownFromIntent(intent);
            convertDownFromIntent2.setActivity(getLiveBaseActivity());
            // Unlike the other branches, playback stores no lesson id for restore.
            this.presenter = new DownLoadPlayBackPresenter(convertDownFromIntent2, this.mRootView);
        } else if (RoomData.isMixRoom(intent.getLongExtra("courseId", 0L), intent.getLongExtra("lessonId", 0L))) {
            FlowLogger.debug("融合下载：DownLoadFragment 初始化 MixDownloadPresenter");
            MixDownData convertDownFromIntent3 = MixDownData.convertDownFromIntent(intent);
            convertDownFromIntent3.setActivity(getLiveBaseActivity());
            if (DashSwitchLog.isDashSwitchOn()) {
                this.presenter = new MixDownloadPresenterV3(convertDownFromIntent3, this.mRootView);
            } else if (RoomSwitchUtils.getSwitch(this.courseId, this.lessonId, RoomSwitchUtils.SwitchType.classStep)) {
                this.presenter = new MixDownloadPresenterV2(convertDownFromIntent3, this.mRootView);
            } else {
                this.presenter = new MixDownloadPresenter(convertDownFromIntent3, this.mRootView);
            }
            storeLesson(convertDownFromIntent3.lessonId);
        } else {
            FlowLogger.info("DownLoadFragment 初始化 DownLoadPresenterCOURSE_ID=" + intent.getLongExtra("courseId", 0L) + "LESSON_ID=" + intent.getLongExtra("lessonId", 0L));
            DownData convertDownFromIntent4 = DownData.convertDownFromIntent(intent);
            convertDownFromIntent4.setActivity(getLiveBaseActivity());
            this.presenter = new DownLoadPresenter(convertDownFromIntent4, this.mRootView);
            storeLesson(convertDownFromIntent4.lessonId);
        }
    }

    public static DownLoadFragment newInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76710, new Class[0], DownLoadFragment.class);
        return proxy.isSupported ? (DownLoadFragment) proxy.result : new DownLoadFragment();
    }

    private void storeLesson(long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId)}, this, changeQuickRedirect, false, 76716, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugSwitches.putLong("KEY_RESTORE_LESSON_ID", lessonId);
    }

    public void dismissExitDialog() {
        LiveRoomDialog liveRoomDialog;
        // exitDialog is null before initView and after onDestroy, so the call is a no-op in both
        // cases.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76722, new Class[0], Void.TYPE).isSupported && (liveRoomDialog = this.exitDialog) != null) {
            liveRoomDialog.dismiss();
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_check_room_connection;
    }

    @Override
    public void initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 76711, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRootView = (FrameLayout) findViewById(R.id.fragment_root);
        this.mLeftBtn = (ImageButton) findViewById(R.id.base_live_header_left_btn);
        this.exitDialog = new MvpExitDialogHelper();
        // Java evaluates arguments left to right, so getCourseLessonId sets this.courseId and
        // this.lessonId before the two path lookups in the same call read them.
        ChangeSkinUtil.initSkin(getCourseLessonId(), PathFinder.getPrePath(this.courseId, this.lessonId), PathFinder.getPreCurrencyPath(this.courseId, this.lessonId));
        this.exitDialog.init(getActivity());
        // Needs the skin set up by initSkin and mLeftBtn already found, so it stays after both.
        changeSkin();
        // Runs last, because the presenters take mRootView and the switch checks need the ids read
        // above.
        initData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        d("onDestroy...");
        LiveRoomDialog liveRoomDialog = this.exitDialog;
        if (liveRoomDialog != null) {
            liveRoomDialog.dismiss();
            this.exitDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 76714, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        final Activity activity = getActivity();
        if (activity != null) {
            final View decorView = activity.getWindow().getDecorView();
            // Posting the size check to the decor view delays it to a later main-thread turn, when
            // the view normally has its measured width.
            decorView.post(new Runnable() {
                @Override
                public final void run() {
                    DownLoadFragment.this.cacheScreenSize(decorView);
                }
            });
        }
    }

    /**
     * Does nothing; the activity forwards network changes here.
     */
    public void onNetChange() {

    }

    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Arguments are the message, no title, and two button labels, exit then cancel. The exit
        // flow below is handled in onCancelClick.
        this.exitDialog.updateAttrs("正在下载课件，是否要退出", null, "退出", "取消");
        // Held as final so the stat below and both click callbacks report the same course and
        // lesson.
        final BaseDownData downData = this.presenter.getDownData();
        buryPoint(MvpStat.YK_N298_4_1, downData);
        // A new listener is built on every call, bound to this call's downData.
        this.exitDialog.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76725, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DownLoadFragment.d("下载弹窗：点击退出");
                EnterRoomRateReporter.reportEnterRoomSuccess(downData.courseId, downData.lessonId, 5, "下载页点击返回键退出");
                DownLoadFragment.this.buryPoint(MvpStat.YK_N298_4_2, downData);
                BaseDownData baseDownData = downData;
                // Mix rooms report to classroom stat points and other rooms to live stats, keyed
                // by the same ids.
                if (RoomData.isMixRoom(baseDownData.courseId, baseDownData.lessonId)) {
                    BaseDownData baseDownData2 = downData;
                    ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint, baseDownData2.courseId, baseDownData2.lessonId);
                } else {
                    BaseDownData baseDownData3 = downData;
                    LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent, baseDownData3.courseId, baseDownData3.lessonId);
                }
                HostConfig.warmUp();
                // The activity may already be gone when the button is clicked; finish is skipped
                // then.
                if (DownLoadFragment.this.getActivity() != null) {
                    DownLoadFragment.this.getActivity().finish();
                }
                // Records the exit time in a static field before the live process is stopped.
                CocosConfigManager.downloadClickBackTime = System.currentTimeMillis();
                ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.defaultCloseBtnClick(this);
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76726, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only logs; nothing is finished or stopped.
                DownLoadFragment.d("下载弹窗：点击取消");
            }
        });
        this.exitDialog.show();
    }

    private void buryPoint(NamedValue namedValue, BaseDownData baseDownData) {
        if (PatchProxy.proxy(new Object[]{namedValue, baseDownData}, this, changeQuickRedirect, false, 76718, new Class[]{NamedValue.class, BaseDownData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Playback is inferred from the presenter's type, not from the intent.
        boolean isPlayBack = this.presenter instanceof DownLoadPlayBackPresenter;
        StepInfo value = StepInfoCache.getInstance().getValue(baseDownData.courseId, baseDownData.lessonId);
        int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, value != null && value.isMixRoom());
        // Without cached step info, traceId is empty and the mix flag passed above is false.
        String traceId = value == null ? "" : value.getTraceId();
        // Ten entries forming five key-value pairs. download_type is 1 when lectureSwitch is set
        // and 0 otherwise.
        String[] strArr = new String[10];
        strArr[0] = "courseID";
        strArr[1] = "" + baseDownData.courseId;
        strArr[2] = "lessonID";
        strArr[3] = "" + baseDownData.lessonId;
        strArr[4] = "whether_playback";
        strArr[5] = String.valueOf(whetherPlayBackValue);
        strArr[6] = "traceID";
        strArr[7] = traceId;
        strArr[8] = "download_type";
        strArr[9] = String.valueOf(baseDownData.lectureSwitch ? 1 : 0);
        StatLogger.logEvent(namedValue, strArr);
    }

    private void changeSkin() {
        // Returns unless an online skin type is active.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76713, new Class[0], Void.TYPE).isSupported || !ChangeSkinUtil.isOnlineSkinType()) {
            return;
        }
        String preSkinPath = ChangeSkinUtil.getPreSkinPath();
        PreSkin.DownloadPage downloadPage = ChangeSkinUtil.getPreByJsonObject().downloadPage;
        // A missing skin folder or empty download-page config leaves the default button images.
        if (TextUtils.isEmpty(preSkinPath) || downloadPage.isEmpty()) {
            return;
        }
        // Image paths are the skin folder plus the configured name plus ".png". For example, a
        // leftBgImg of "back" resolves to <preSkinPath>/back.png.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getActivity().getResources(), ChangeSkinUtil.loadPic(preSkinPath + "/" + downloadPage.leftBgImg + ".png"));
        ChangeSkinUtil.setIvDrawable(this.mLeftBtn, new BitmapDrawable(getActivity().getResources(), ChangeSkinUtil.loadPic(preSkinPath + "/" + downloadPage.leftBgPressedImg + ".png")), null, null, bitmapDrawable);
    }

    // Caches the decor view size when it is noticeably wider than the reported display width.
    private void cacheScreenSize(View view) {
        // Stops if the activity is gone or finishing, since the posted runnable can run after the
        // screen is closing.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 76723, new Class[]{View.class}, Void.TYPE).isSupported || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CacheScreenSizePreference cacheScreenSizePreference = CacheScreenSizePreference.KEY_SCREEN_SIZE_WIDTH;
        // Both cached sizes are cleared first, so they stay 0 unless the width check below passes.
        DebugSwitches.setValue(cacheScreenSizePreference, 0);
        CacheScreenSizePreference cacheScreenSizePreference2 = CacheScreenSizePreference.KEY_SCREEN_SIZE_HEIGHT;
        DebugSwitches.setValue(cacheScreenSizePreference2, 0);
        int width = view.getWidth();
        int widthPixels = InClassSizeUtils.getDisplayMetrics().widthPixels;
        // Example: a 2400-pixel decor view against a 2200-pixel display width differs by 200,
        // which is over 150, so 2400 and the view height are stored. A 2300-pixel view differs by
        // only 100 and leaves both zeros.
        if (width - widthPixels > 150) {
            // Also updates the in-memory in-class metrics, not just the stored values.
            InClassSizeUtils.updateMetricsWH(width, view.getHeight());
            DebugSwitches.setValue(cacheScreenSizePreference, width);
            DebugSwitches.setValue(cacheScreenSizePreference2, view.getHeight());
        }
    }
}
