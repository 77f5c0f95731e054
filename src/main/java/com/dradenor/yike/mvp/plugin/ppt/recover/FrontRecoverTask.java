/*
 * Runs one page-recovery attempt as a series of numbered steps, with the status field recording
 * progress. initRecover arms a fallback timer. requestRecoverInfo obtains a PageRecovery from
 * preloaded storage, from a NetGetter request, or as an ERROR_PAGE_ID placeholder, then hands the
 * task to the RecoverRunner. executeRecover pushes page info, insert signals, interaction signals
 * and batched page data to the courseware. completeRecover saves the max package id and resumes
 * message sending. Each public step checks status first and returns without effect when called too
 * late; a main-looper Handler runs autoComplete if the steps stall.
 */
package com.dradenor.yike.mvp.plugin.ppt.recover;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.Logger3;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.message.recover.RecoverMessageManager;
import com.dradenor.yike.mvp.message.recover.data.NetGetter;
import com.dradenor.yike.mvp.message.recover.data.PackageIdSaver;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.message.service.ISignalDriverOldComponentService;
import com.dradenor.yike.mvp.plugin.StaticTestPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task
 * 1.创建并恢复数据
 * 2.提交数据
 * 3.接受结束
 */
public class FrontRecoverTask {
    public static final String TAG = "PageRecover_Task";

    /**
     * Status values are ordered, and the guards compare against them with > or <, so their numeric
     * order matters: e.g. requestRecoverInfo accepts DEFAULT or INIT and rejects REQUEST and
     * later.
     */
    public static final int STATUS_DEFAULT = 0;

    public static final int STATUS_INIT = 1;

    public static final int STATUS_REQUEST = 2;

    public static final int STATUS_WAIT_EXE = 3;

    public static final int STATUS_EXE_END = 4;

    /**
     * Upper bound of page-data items per courseware call; 120 items go out as 50, 50, 20, and only
     * the last call has done=true.
     */
    private static final int MAX_SIZE_PER_PAGE = 50;

    /**
     * curPage marker for missing or failed recovery data; sendRecoverData then sends one empty
     * done message with status 0.
     */
    public static final String ERROR_PAGE_ID = "empty";

    /**
     * Current request; it is released before a replacement is created, and in release and
     * autoComplete.
     */
    private NetGetter netGetter;
    //数据
    private PageRecovery pageRecovery;
    //状态
    private int status = STATUS_DEFAULT;
    //log
    private Logger3 recoverLogger = new Logger3(TAG, true);
    //恢复 pageId
    private String pageId;
    //context
    private LiveBaseActivity activity;

    private long courseId;

    private long lessonId;


    /**
     * A courseId or lessonId of 0 is treated as invalid: requestRecoverInfo fails at once,
     * sendRecoverData sends nothing and completeRecover skips saving the package id.
     */
    public FrontRecoverTask(LiveBaseActivity activity, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * 恢复步骤1 初始化
     */
    @MainThread
    public void initRecover() {
        StaticTestPlugin.addLog("recover1,start");
        recoverLogger.e(TAG, "恢复第一步：初始化");
        // Only runs from DEFAULT, so a repeated call is ignored.
        if (status > STATUS_DEFAULT) {
            recoverLogger.e(TAG, "恢复第一步：初始化，状态异常 status = " + status);
            return;
        }
        status = STATUS_INIT;
        // Arms a 10 s fallback; if no request follows, autoComplete finishes recovery, which
        // completeRecover allows by accepting INIT.
        addCompleteRun(10 * 1000);
    }

    /**
     * 恢复步骤2：请求
     */
    @MainThread
    public void requestRecoverInfo(String pageId) {
        StaticTestPlugin.addLog("recover2,pageId=" + pageId);
        recoverLogger.e(TAG, "恢复第二步：开始请求，pageId = " + pageId);
        // Accepts DEFAULT as well as INIT, so calling initRecover first is optional.
        if (status > STATUS_INIT) {
            recoverLogger.e(TAG, "恢复第二步：开始请求，状态异常 status = " + status);
            return;
        }
        status = STATUS_REQUEST;
        this.pageId = pageId;
        // With invalid ids no request is made and an ERROR_PAGE_ID placeholder is queued
        // immediately.
        if (0 == courseId || 0 == lessonId) {
            recoverLogger.e(TAG, "恢复第二步：开始请求，数据异常");
            recoverLogger.e(TAG, "恢复第二步：异常失败，添加空内容到队列");
            requestError();
            return;
        }
        // Preloaded data from PageRecoveryStorage takes precedence over a network request.
        PageRecovery result = PageRecoveryStorage.getPageData();
        if (result != null) {
            recoverLogger.e(TAG, "恢复第二步：直接使用预加载值，添加到队列");
            this.pageRecovery = result;
            waitToRun();
        } else {
            if (netGetter != null) {
                netGetter.release();
            }
            // Request input is built from the cached TeachingInit room info and RoomData for this
            // course and lesson, plus the given pageId.
            TeachingInit teachingInit = InitCache.getInstance().getValue_2(courseId, lessonId);
            netGetter = new NetGetter(activity, Signalrestore.Input.buildInput(lessonId, courseId,
                    teachingInit.roomInfo.liveRoomId, teachingInit.roomInfo.roomMode,
                    RoomData.getPolicyString(courseId, lessonId),
                    teachingInit.roomInfo.liveStage + "", teachingInit.classCommonData,
                    RoomData.getPathInfo(courseId, lessonId), RoomData.getCurrentStreamRoomId(courseId, lessonId, teachingInit.roomInfo.liveRoomId),
                    pageId, 2), new NetGetter.GetResult<Signalrestore>() {
                @Override
                public void onSuccess(Signalrestore signalrestore) {
                    recoverLogger.e(TAG, "恢复第二步：请求成功，添加到队列");
                    //修改data.maxPackId
                    signalrestore.maxPackId = DataAdaptUtil.getFixedMaxPackId(signalrestore);
                    // Converts Signalrestore to PageRecovery by a Gson round trip; fields with
                    // matching JSON names carry over.
                    String json = GsonHolder.getGson().toJson(signalrestore);
                    pageRecovery = GsonHolder.getGson().fromJson(json, PageRecovery.class);
                    waitToRun();
                }

                @Override
                public void onError(String msg) {
                    recoverLogger.e(TAG, "恢复第二步：请求失败，添加空内容到队列");
                    requestError();
                }
            });
            netGetter.startGet();
        }
        // An empty pageId gets a 30 s fallback and others 10 s; this replaces the timer from
        // initRecover, because addCompleteRun removes any pending mAutoRun first. The timer is
        // armed even when waitToRun already ran on the preloaded path.
        if ("".equals(pageId)) {
            addCompleteRun(30 * 1000);
        } else {
            addCompleteRun(10 * 1000);
        }
    }

    /**
     * 恢复步骤3：执行
     */
    @MainThread
    public void executeRecover() {
        StaticTestPlugin.addLog("recover3,执行");
        recoverLogger.e(TAG, "恢复第三步：恢复数据");
        // Accepts any status up to WAIT_EXE, so it can run before the request has finished.
        if (status > STATUS_WAIT_EXE) {
            recoverLogger.e(TAG, "恢复第三步：恢复数据，状态异常 status = " + status);
            return;
        }
        // EXE_END is set and the fallback cancelled before sending, so autoComplete cannot fire
        // during or after execution.
        status = STATUS_EXE_END;
        if (mHandler != null) {
            mHandler.removeCallbacks(mAutoRun);
        }
        sendRecoverData();
    }

    /**
     * 恢复步骤4：复位
     */
    @MainThread
    public boolean completeRecover() {
        StaticTestPlugin.addLog("recover4,结束");
        recoverLogger.e(TAG, "恢复第四步：结束恢复");
        // INIT is allowed for the path where only initRecover ran and the fallback completed
        // recovery.
        if (status != STATUS_EXE_END && status != STATUS_INIT) {
            recoverLogger.e(TAG, "恢复第四步：结束恢复，状态异常 status = " + status);
            return false;
        }

        // Without data the saved package id is 0.
        long maxPackId = pageRecovery == null ? 0 : pageRecovery.maxPackId;
        if (0 != courseId && 0 != lessonId) {
            recoverLogger.e(TAG, "恢复第四步：结束恢复，save id = " + maxPackId);
            PackageIdSaver.savePackageId(lessonId + "", maxPackId, true);
        }
        // After release the handler, activity and data are cleared, so this task cannot be reused.
        RecoverMessageManager.getInstance().continueSendMessage();
        release();
        return true;
    }


    /**
     * 释放资源
     */
    public void release() {
        if (netGetter != null) {
            netGetter.release();
            netGetter = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            // With mHandler null, later addCompleteRun calls do nothing.
            mHandler = null;
        }
        pageRecovery = null;
        pageId = null;
        activity = null;
    }

    /**
     * 结束任务
     */
    public void stopTask() {
        recoverLogger.e(TAG, "恢复第N步：直接结束，status = " + status);
        // For every status before EXE_END, an ERROR_PAGE_ID placeholder is sent so the courseware
        // still receives a done message with status 0; the two branches below do the same thing
        // for different statuses. sendRecoverData sends nothing when the ids are 0.
        if (status == STATUS_DEFAULT ||
                status == STATUS_INIT ||
                status == STATUS_REQUEST) {
            recoverLogger.e(TAG, "恢复第N步：请求前，直接结束");
            status = STATUS_EXE_END;
            pageRecovery = new PageRecovery();
            pageRecovery.curPage = ERROR_PAGE_ID;
            sendRecoverData();
            release();
        } else if (status == STATUS_WAIT_EXE) {
            recoverLogger.e(TAG, "恢复第N步：等待中，直接结束");
            status = STATUS_EXE_END;
            pageRecovery = new PageRecovery();
            pageRecovery.curPage = ERROR_PAGE_ID;
            sendRecoverData();
            release();
        } else if (status == STATUS_EXE_END) {
            recoverLogger.e(TAG, "恢复第N步：发送中，直接结束");
            status = STATUS_EXE_END;
            release();
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mAutoRun = new Runnable() {
        @Override
        public void run() {
            autoComplete();
        }
    };

    private void addCompleteRun(long time) {
        if (mHandler != null) {
            recoverLogger.e(TAG, "添加兜底逻辑，completeRecover，delay = " + time);
            // Removing before posting keeps at most one pending fallback, and the latest delay
            // wins.
            mHandler.removeCallbacks(mAutoRun);
            mHandler.postDelayed(mAutoRun, time);
        }
    }

    public void autoComplete() {
        recoverLogger.e(TAG, "自动调用，completeRecover");
        // Acts only before EXE_END. Setting EXE_END makes a later completeRecover on this task
        // pass its status check and makes executeRecover return early.
        if (status < STATUS_EXE_END) {
            if (netGetter != null) {
                netGetter.release();
            }
            status = STATUS_EXE_END;
            RecoverManager.getInstance().completeRecover();
        }
    }

    private void requestError() {
        // The placeholder is queued like real data, so the normal execute path sends the empty
        // done message.
        pageRecovery = new PageRecovery();
        pageRecovery.curPage = ERROR_PAGE_ID;
        waitToRun();
    }

    private void waitToRun() {
        status = STATUS_WAIT_EXE;
        RecoverRunner runner = RecoverManager.getInstance().getRecoverRunner();
        // Without a runner the task stays in WAIT_EXE until the fallback timer completes it.
        if (runner == null) {
            recoverLogger.e(TAG, "恢复第二步：添加队列，异常状态");
            return;
        }
        runner.runTask(this);
    }

    /**
     * 发送数据
     */
    private void sendData(List<PageRecovery.PageDataItem> list, boolean isLast, int status, String pageId) {
        // The payload holds signals as a string of a JSON array, plus pageId, done and status (1
        // for data, 0 for the error placeholder); the call is skipped when no driver service is
        // registered.
        try {
            JSONObject data = new JSONObject();
            JSONArray arr = new JSONArray();
            for (PageRecovery.PageDataItem item : list) {
                // Each item is serialized with Gson, then parsed back into a JSONObject so it can
                // go into the org.json array.
                arr.put(new JSONObject(GsonHolder.getGson().toJson(item)));
            }
            data.put("signals", arr.toString());
            data.put("pageId", pageId);
            data.put("done", isLast);
            data.put("status", status);
            ISignalDriverOldComponentService driverService = ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class);
            if (driverService != null) {
                driverService.requestInjectDataToCourseWare(FeAction.JSRecoverPage, data.toString());
            }
            recoverLogger.e(TAG, "call js [ " + FeAction.JSRecoverPage + " ]");
        } catch (JSONException e) {
            recoverLogger.e(TAG, "recover page failed", e);
        }
    }

    private void sendRecoverData() {
        // Nothing is sent for invalid ids.
        if (0 == courseId || 0 == lessonId) {
            recoverLogger.e(TAG, "恢复第三步：异常状态");
            return;
        }
        if (pageRecovery == null) {
            recoverLogger.e(TAG, "恢复第三步：数据异常，构造空数据");
            pageRecovery = new PageRecovery();
            pageRecovery.curPage = ERROR_PAGE_ID;
        }
        //发送所有页面id
        if (!RecoverManager.getInstance().isSendPageInfo) {
            try {
                JSONObject data = new JSONObject();
                JSONArray arr = new JSONArray();
                for (String item : pageRecovery.pages) {
                    arr.put(item);
                }
                data.put("pagesWithSignals", arr);
                ISignalDriverOldComponentService driverService = ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class);
                if (driverService != null) {
                    driverService.requestInjectDataToCourseWare(FeAction.JSRecoverSetPageInfo, data.toString());
                }
                recoverLogger.e(TAG, "call js [ " + FeAction.JSRecoverSetPageInfo + " ]");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RecoverManager.getInstance().isSendPageInfo = true;
        }
        //发送插入推片 + recover list
        try {
            JSONObject data = new JSONObject();
            JSONArray arr = new JSONArray();
            // Insert signals are sent on every execution, unlike the page list.
            for (PageRecovery.InsetSignalItem item : pageRecovery.insertSignal) {
                arr.put(new JSONObject(GsonHolder.getGson().toJson(item)));
            }
            data.put("pageCreationSignals", arr.toString());
            ISignalDriverOldComponentService driverService = ControllerProvider.getInstance().getManager(ISignalDriverOldComponentService.class);
            if (driverService != null) {
                driverService.requestInjectDataToCourseWare(FeAction.JSRecoverPageList, data.toString());
            }
            recoverLogger.e(TAG, "call js [ " + FeAction.JSRecoverPageList + " ]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //发送互动信令
        if (TextUtils.isEmpty(pageId)) {
            List<MediaMessage> signalList = SignalItem.convertOperate(pageRecovery.signalData);
            InteractSignalHelper.judgeToRun(signalList, PackageIdSaver.getPackageId(lessonId + ""), new ResultCallback16<MediaMessage>() {
                @Override
                public void callback(MediaMessage result) {
                    // showRealName receives true when judgeToRun yields no message.
                    if (activity instanceof IActivity) {
                        ((IActivity) activity).getPresenter().showRealName(result == null);
                    }
                    if (result == null) return;
                    // Messages with sig_no 36013 have their payload rewritten by addRecoverTag
                    // before dispatch.
                    if (result.sig_no == 36013) {
                        result.msg = addRecoverTag(result.msg);
                    }
                    recoverLogger.e(TAG, "恢复第三步：开始恢复互动信令");
                    if (MvpMessageDispather.getInstance() != null) {
                        MvpMessageDispather.getInstance().dispatchMessage(result);
                    }
                }
            });
        }
        //当前页面数据 分批
        List<PageRecovery.PageDataItem> list = pageRecovery.pageData;
        // An empty list or the error placeholder produces a single empty done message: status 0
        // for the placeholder, 1 for an empty list, with this task's pageId.
        if (list.size() == 0 || pageRecovery.curPage.equals(ERROR_PAGE_ID)) {
            recoverLogger.e(TAG, "恢复第三步：页面数据空");
            sendData(new ArrayList<PageRecovery.PageDataItem>(), true, pageRecovery.curPage.equals(ERROR_PAGE_ID) ? 0 : 1, pageId);
        } else {
            recoverLogger.e(TAG, new KeyValueBuilder("恢复第三步：页面数据 ")
                    .append2("size", list.size())
                    .build());
            // Batching consumes pageRecovery.pageData in place through remove(0), so the list is
            // empty afterwards.
            while (list.size() > 0) {
                int leave = list.size() > MAX_SIZE_PER_PAGE ? MAX_SIZE_PER_PAGE : list.size();
                List<PageRecovery.PageDataItem> mList = new ArrayList<PageRecovery.PageDataItem>();
                for (int i = 0; i < leave; i++) {
                    mList.add(list.remove(0));
                }
                // Batches carry curPage as their pageId, and done becomes true only once the list
                // is empty.
                sendData(mList, list.size() <= 0, 1, pageRecovery.curPage);
            }
        }
        recoverLogger.e(TAG, "恢复第三步：恢复数据完成");
    }

    /**
     * 修改推片，添加恢复标记
     */
    private String addRecoverTag(String msg) {
        try {
            // Parses the message as HxStageONOFF and sets rec when state is 1, then serializes it
            // again; any exception returns the original msg unchanged.
            HxStageONOFF recoverStage = GsonHolder.getGson().fromJson(msg, HxStageONOFF.class);
            if (recoverStage.getState() == 1) {
                recoverStage.setRec(true);
            }
            msg = GsonHolder.getGson().toJson(recoverStage);
        } catch (Exception e) {
        }
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
