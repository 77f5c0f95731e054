/*
 * Runs camera-based AI checks during a live lesson: a hand-gesture interaction that open and close
 * signals start and end, plus recurring distance and concentration checks on the student's face.
 * Each check takes a preview screenshot from the requester's video presenter and passes its path
 * to AISDKStrategeManager.processImg. The result comes back on the main thread through mHandler,
 * which also carries the timed messages that re-run each check (what 0 hand, 1 distance, 2
 * concern, 3 tips). The hand flow moves through status values 0 idle, 1 guide dialog shown, 2
 * scanning and 3 granting, and the volatile handRecognising flag gates the hand steps so late
 * callbacks stop once the interaction ends. Results go to the requester, to AiModel for submission
 * and to StatLogger, and the last face and distance values are kept so a stat is logged when a
 * value changes.
 */
package com.dradenor.yike.mvp.aidetect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ControllerProvider;
import com.baidu.media.GsonHolder;
import com.baidu.media.InteractionConfigChecker;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ScreenShotCallback;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.AiHandDataLcs;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.ai.api.OnRecognizeCallback;
import com.dradenor.yike.mvp.aidetect.view.HandResultView;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.video.StreamPlayerController;

/**
 * Lifecycle hooks from PluginPresenterV2 end the work: onStop resets AiModel status, and onDestroy
 * tears down the handler, the SDK and any hand interaction.
 */
public class AiPlugin extends PluginPresenterV2 {
    /**
     * These hold the same values as the distance and concern message codes that mHandler
     * dispatches.
     */
    private final static int DISTANCE = 1;
    private final static int CONCERN = 2;

    /**
     * Robust hot-patch slot: most methods first call PatchProxy.proxy, and when a patch reports
     * isSupported the method returns early or returns the patch's result instead of running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger L = new TaggedLogger("AiPlugin", true);
    public final static int PERMISSION_GRANT = 3;
    protected static final String TAG = "AiPlugin";

    private AiHandDataLcs closeData;
    /**
     * Count of gestures matched in the current hand interaction, reported as "number" in the
     * success stat; stopRecogniseHand resets it to 0.
     */
    protected int number = 0;
    /**
     * Milliseconds from the guide dialog's dismissal to the first matched gesture; it stays 0
     * until the first match and is set only once.
     */
    protected long durationTime = 0;
    private final static int DEFAULT = 0;
    protected AiHandDataLcs openData;
    protected AiModel model;
    /**
     * Wall-clock millis at which the last screenshot callback of each kind dispatched its image
     * for recognition; the result callbacks compare against these before scheduling the next
     * round.
     */
    protected long lastConcernTime = 0;
    protected long lastDistanceTime = 0;
    protected long lastHandTime = 0;
    /**
     * Set when the guide dialog is dismissed; durationTime is measured from here.
     */
    protected long startRecogniseTime;
    /**
     * Becomes true after any matched gesture, which shortens the next hand round to 3 seconds and
     * cancels the tips loop.
     */
    protected boolean handRecognised = false;
    /**
     * Volatile because screenshot and SDK callbacks read it after asynchronous hops; any callback
     * that sees it false does nothing further, so the interaction stops even with work in flight.
     */
    protected volatile boolean handRecognising = false;
    /**
     * Last concern value and last distance flag; each stat is logged only when the new value
     * differs from these, and the other value is included for context.
     */
    private int lastFace = 0;
    private boolean lastDistance = false;
    /**
     * Supplies the activity, course, lesson and live-room ids and the image upload config used by
     * init and by the submissions.
     */
    public AiInfo inputer;
    private AiGuideDialog mGuideDialog;
    /**
     * Bound to the main looper, so the message handler and every posted recognition result run on
     * the UI thread; set to null in onDestroy, after which results are dropped.
     */
    protected Handler mHandler;
    private HandResultView handResultView;
    protected AiScanView mAiScanView;
    private int attentionState = 1;
    private boolean distance = false;
    /**
     * 0 idle, 1 guide dialog shown, 2 scanning, 3 granting permission (set by setGrantingStatus);
     * needReload and reloadAiHand branch on it.
     */
    protected int status;

    /**
     * Message codes 0 and 3 and status values 1 and 2 share these numbers.
     */
    protected static final int HAND = 0;
    protected static final int GUIDING = 1;
    protected static final int SHOW_TIPS = 3;
    private static final int RECOGNIZING = 2;


    protected AiRequester requester;

    /**
     * init runs before mHandler is created; it only starts the SDK and builds the model, so it
     * must not come to depend on the handler.
     */
    public AiPlugin(AiInfo inputer, AiRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
        init();
        this.mHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60663, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(message);
                // Each code re-enters one loop: 0 takes the next hand screenshot, 1 and 2 the next
                // distance and concern screenshots, and 3 shows the tip again; unknown codes are
                // ignored.
                switch (message.what) {
                    case 0:
                        startRecogniseHand();
                        return;
                    case 1:
                        startCaptureForDistance();
                        return;
                    case 2:
                        startCaptureForConcern();
                        return;
                    case 3:
                        showTips();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Screenshot size for every capture comes from AiCfg through these two getters.
     */
    public static int getRequiedHeight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60636, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        return AiCfg.getRequiedHeight();
    }

    public static int getRequiedWidht() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60637, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return ((Integer) patchResult.result).intValue();
        }
        return AiCfg.getRequiedWidht();
    }

    /**
     * Sends one image to the SDK for the concern check; the result is posted to mHandler so
     * recognizeCallBack runs on the main thread.
     */
    private void recognizeFaceForConcern(final String str, final RecognizeCallBack recognizeCallBack) {
        if (PatchProxy.proxy(new Object[]{str, recognizeCallBack}, this, changeQuickRedirect, false, 60633, new Class[]{String.class, RecognizeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("recognizeFace", "专注力识别，path: " + str);
        // The first argument selects the check; the concern result handler accepts only results
        // whose type is 3, the same value passed here.
        AISDKStrategeManager.processImg(3, str, new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(final String str2, final Result result) {
                if (PatchProxy.proxy(new Object[]{str2, result}, this, changeQuickRedirect, false, 60668, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After onDestroy mHandler is null, so a late SDK result is silently dropped
                // instead of reaching a released plugin.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60669, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            recognizeCallBack.onRecognise(str2, result);
                        }
                    });
                }
            }
        });
    }

    private void recognizeFaceForDistance(final String str, final RecognizeCallBack recognizeCallBack) {
        if (PatchProxy.proxy(new Object[]{str, recognizeCallBack}, this, changeQuickRedirect, false, 60632, new Class[]{String.class, RecognizeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("recognizeFace", "距离检测，path: " + str);
        // Distance results are accepted only when their type is 2, matching the argument passed
        // here.
        AISDKStrategeManager.processImg(2, str, new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(final String str2, final Result result) {
                if (PatchProxy.proxy(new Object[]{str2, result}, this, changeQuickRedirect, false, 60666, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60667, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            recognizeCallBack.onRecognise(str2, result);
                        }
                    });
                }
            }
        });
    }

    private void setCloseData(AiHandDataLcs aiHandDataLcs) {
        this.closeData = aiHandDataLcs;
    }

    private void setOpenData(AiHandDataLcs aiHandDataLcs) {
        this.openData = aiHandDataLcs;
    }

    /**
     * Self-rescheduling tip loop: while the scan view exists it shows the tip and queues message 3
     * again in 5000 ms; it stops when the scan view is released or the message is removed.
     */
    private void showTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mAiScanView != null) {
            this.mAiScanView.showTips();
            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessageDelayed(3, 5000);
            }
        }
    }

    /**
     * One round of the concern loop: each guard below (SDK support, requester.canRecognise, course
     * configuration, a video presenter) must pass, and when any fails no next round is queued, so
     * the loop stays stopped until startAutoRecognise runs again.
     */
    private void startCaptureForConcern() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("AiPlugin", "Android 6 skip concern recognize");
        } else if (this.requester.canRecognise()) {
            if (InteractionConfigChecker.isConcentrationInteract(((BaseInfo) this.inputer).mCourseId, this.inputer.mLessonId)) {
                StreamPlayerController videoPresenter = this.requester.getVideoPresenter();
                if (videoPresenter != null) {
                    // The screenshot arrives asynchronously with the saved image path; recognition
                    // and the next round both happen inside this callback.
                    videoPresenter.takePreviewScreenShot(getRequiedWidht(), getRequiedHeight(), new ScreenShotCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onScreenShot(final String str, int i, int i2) {
                            if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 60675, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            recognizeFaceForConcern(str, new RecognizeCallBack() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onRecognise(String str, OnRecognizeCallback.Result result) {
                                    if (!PatchProxy.proxy(new Object[]{str, result}, this, changeQuickRedirect, false, 60676, new Class[]{String.class, OnRecognizeCallback.Result.class}, Void.TYPE).isSupported) {
                                        L.e("onRecognise", "识别结果：" + result.toString());
                                        // Only an Integer result of type 3 is acted on; any other
                                        // result still falls through to the rescheduling below.
                                        if (result.type == 3 && (result.result instanceof Integer)) {
                                            IAiBxService iAiBxService = ControllerProvider.getInstance().getManager(IAiBxService.class);
                                            if (iAiBxService != null) {
                                                iAiBxService.aiLeaveTip();
                                            }
                                            Integer concern = (Integer) result.result;
                                            requester.onRecognisedConcern(concern);
                                            AiModel.submitConcernResult(concern.intValue(), inputer.mCourseId, inputer.mLessonId, inputer.mLiveRoomId);
                                            // Logs a stat only on a change; for example, with
                                            // lastFace 1, a result of 1 logs nothing and a result
                                            // of 2 logs once and stores 2.
                                            if (concern.intValue() != lastFace) {
                                                StatLogger.log(MvpStat.YK_N294_147_1, "attention_state", "" + concern, "distance_state", "" + lastDistance, "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", result.extraInfo);
                                            }
                                            lastFace = concern.intValue();
                                        }
                                        float concernInterval;
                                        long currentTimeMillis;
                                        long handTime;
                                        try {
                                            concernInterval = AISDKStrategeManager.getConcernInterval();
                                            L.e("AiPlugin", "getConcernInterval: " + concernInterval);
                                            currentTimeMillis = System.currentTimeMillis();
                                            handTime = lastHandTime;
                                        } catch (Exception e) {
                                            return;
                                        }
                                        // If reading the interval throws, the loop ends; it also
                                        // ends when the time since lastHandTime is below the
                                        // concern interval or mHandler is gone.
                                        if (currentTimeMillis - handTime < concernInterval || mHandler == null) {
                                            return;
                                        }
                                        Message obtain = Message.obtain();
                                        obtain.what = 2;
                                        // The interval is multiplied by 1000 for the delay; an
                                        // interval of 30 queues the next concern round in 30000
                                        // ms.
                                        mHandler.sendMessageDelayed(obtain, (long) (concernInterval * 1000.0f));
                                    }
                                }
                            });
                            // Recorded when the image is handed to the SDK, before its result
                            // comes back.
                            lastConcernTime = System.currentTimeMillis();
                        }
                    });
                }
            } else {
                L.e("AiPlugin", "课程没配置自动专注力识别");
            }
        }
    }

    /**
     * Same shape as the concern loop, for the distance check; a failed guard likewise ends the
     * loop.
     */
    private void startCaptureForDistance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("AiPlugin", "Android 6 skip distance recognize");
        } else if (this.requester.canRecognise()) {
            if (InteractionConfigChecker.isDistanceInteract(((BaseInfo) this.inputer).mCourseId, this.inputer.mLessonId)) {
                StreamPlayerController videoPresenter = this.requester.getVideoPresenter();
                if (videoPresenter != null) {
                    videoPresenter.takePreviewScreenShot(getRequiedWidht(), getRequiedHeight(), new ScreenShotCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onScreenShot(final String str, int i, int i2) {
                            if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 60673, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            recognizeFaceForDistance(str, new RecognizeCallBack() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onRecognise(String str, OnRecognizeCallback.Result result) {
                                    Object obj;
                                    boolean booleanValue;
                                    if (!PatchProxy.proxy(new Object[]{str, result}, this, changeQuickRedirect, false, 60674, new Class[]{String.class, OnRecognizeCallback.Result.class}, Void.TYPE).isSupported) {
                                        L.e("onRecognise", "识别结果：" + result.result + ", " + result.type);
                                        if (result.type == 2 && (result.result instanceof Boolean)) {
                                            obj = result.result;
                                            booleanValue = ((Boolean) obj).booleanValue();
                                            // A true result raises a tip: the AI service's
                                            // distance tip when that service is registered,
                                            // otherwise requester.onRecognisedNear with the SDK's
                                            // extra info, so only one of the two fires.
                                            if (booleanValue) {
                                                IAiBxService iAiBxService = ControllerProvider.getInstance().getManager(IAiBxService.class);
                                                if (iAiBxService != null) {
                                                    iAiBxService.aiDistanceTip();
                                                } else {
                                                    requester.onRecognisedNear(result.extraInfo);
                                                }
                                            }
                                            // The stat fires only on a flip of the boolean, for
                                            // example false to true, and reports the current
                                            // lastFace with it.
                                            if (lastDistance != booleanValue) {
                                                StatLogger.log(MvpStat.YK_N294_147_1, "attention_state", "" + lastFace, "distance_state", "" + obj, "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", result.extraInfo);
                                            }
                                            lastDistance = booleanValue;
                                        }
                                        float distanceInterval = AISDKStrategeManager.getDistanceInterval();
                                        L.e("AiPlugin", "getDistanceInterval: " + distanceInterval);
                                        // The round is not requeued when the time since
                                        // lastDistanceTime is below the distance interval.
                                        if (System.currentTimeMillis() - lastDistanceTime < distanceInterval) {
                                            return;
                                        }
                                        Message obtain = Message.obtain();
                                        obtain.what = 1;
                                        // An interval of 20 gives a 20000 ms delay before the next
                                        // distance round.
                                        mHandler.sendMessageDelayed(obtain, (long) (distanceInterval * 1000.0f));
                                    }
                                }
                            });
                            // Set once the image is dispatched, so the result callback measures
                            // from this moment.
                            lastDistanceTime = System.currentTimeMillis();
                        }
                    });
                }
            } else {
                L.e("AiPlugin", "课程没配置距离检测");
            }
        }
    }

    /**
     * A null requester counts as supported; removing any queued code 2 first keeps a single
     * concern loop alive when this is called again.
     */
    private void startRecogniseConcernAuto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.requester == null || this.requester.supportConcern()) {
            L.e("AiPlugin", "开始专注力识别");
            this.mHandler.removeMessages(2);
            // The first round waits a random fraction of the interval; with an interval of 30 the
            // delay falls anywhere from 0 to just under 30000 ms, which spreads the first checks
            // out.
            this.mHandler.sendEmptyMessageDelayed(2, (long) (Math.random() * ((double) AISDKStrategeManager.getConcernInterval()) * 1000.0d));
        } else {
            L.e("startRecogniseConcernAuto", "不支持专注力识别");
        }
    }

    private void startRecogniseDistanceAuto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.requester == null || this.requester.supportDistance()) {
            L.e("AiPlugin", "开始距离识别");
            // As with concern, removing queued code 1 first prevents duplicate distance loops.
            this.mHandler.removeMessages(1);
            this.mHandler.sendEmptyMessageDelayed(1, (long) (Math.random() * ((double) AISDKStrategeManager.getDistanceInterval()) * 1000.0d));
        } else {
            L.e("startRecogniseDistanceAuto", "不支持距离识别");
        }
    }

    /**
     * Resets hand counters and UI to idle but leaves handRecognising alone, so callers set that
     * flag themselves; distance and concern messages keep running.
     */
    private void stopRecogniseHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.number = 0;
        this.startRecogniseTime = 0;
        this.durationTime = 0;
        if (this.mHandler != null) {
            // Cancels the pending hand round and the tip loop only.
            this.mHandler.removeMessages(0);
            this.mHandler.removeMessages(3);
        }
        if (this.mAiScanView != null) {
            this.mAiScanView.release();
            this.mAiScanView = null;
        }
        // The guide dialog is released only while status is 1, when it is the active step.
        if (this.status == 1&&this.mGuideDialog!=null) {
            this.mGuideDialog.release(true);
        }
        this.handRecognised = false;
        this.status = 0;
    }

    /**
     * Result display follows the same requester.canRecognise condition used before each capture.
     */
    public boolean canShowResult() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60654, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return this.requester.canRecognise();
    }

    public void clearPermissionLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mAiScanView != null) {
            this.mAiScanView.clearPermissionLayout();
        }
    }

    /**
     * Created lazily once and kept for the plugin's life.
     */
    public void createHandResultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.handResultView == null) {
            this.handResultView = new HandResultView();
        }
    }

    /**
     * Ends a hand interaction without a close signal; unlike receiveCloseMsg it does not notify
     * the requester.
     */
    public void forceQuitHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopRecogniseHand();
        L.e("forceClose", "强制结束手势互动");
        this.handRecognising = false;
    }

    public HandResultView getHandResultView() {
        return this.handResultView;
    }

    /**
     * Requires openData, which only receiveOpenMsg sets; hand results call this when submitting.
     */
    public long getOpenInteactId() {
        return this.openData.interactid;
    }

    /**
     * Starts the SDK for this room, course and user, with the upload config serialized to JSON by
     * the shared Gson, then creates the model bound to this plugin.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AISDKStrategeManager.initAI(this.inputer.mLiveRoomId, this.inputer.mCourseId, LiveCommonHelper.getInstance().getUid3(), "xiaoshu", GsonHolder.getGson().toJson(this.inputer.aiImgUploadConfig));
        this.model = new AiModel(this);
    }

    /**
     * Builds the scan view once in the requester's container; stop and stopRecogniseHand release
     * it and null the field so the next call rebuilds it.
     */
    public void initScanView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mAiScanView == null) {
            this.mAiScanView = new AiScanView(this.requester.getContainer(), this.requester);
            this.mAiScanView.init();
        }
    }

    /**
     * True while the guide dialog or scanning was active, the two states reloadAiHand can restore.
     */
    public boolean needReload() {
        return this.status == 2 || this.status == 1;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 60635, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        if (this.mHandler != null) {
            // Clearing everything here stops all loops before the SDK is released below.
            this.mHandler.removeCallbacksAndMessages(null);
        }
        AISDKStrategeManager.managerRelease();
        if (this.mGuideDialog != null) {
            this.mGuideDialog.release(true);
        }
        stopRecogniseHand();
        this.handRecognising = false;
        // Nulling these makes later posted results and dialog callbacks find no handler, so they
        // end quietly.
        this.mHandler = null;
        this.requester = null;
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 60634, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(lifecycleOwner);
        // Only AiModel's status is reset on stop; the loops and the hand interaction keep running.
        AiModel.resetStatus();
    }

    /**
     * Stores the close data, returns the hand flow to idle, clears handRecognising so in-flight
     * callbacks stop, then tells the requester.
     */
    public void receiveCloseMsg(AiHandDataLcs aiHandDataLcs) {
        if (PatchProxy.proxy(new Object[]{aiHandDataLcs}, this, changeQuickRedirect, false, 60652, new Class[]{AiHandDataLcs.class}, Void.TYPE).isSupported) {
            return;
        }
        setCloseData(aiHandDataLcs);
        stopRecogniseHand();
        L.e("receiveCloseMsg", "关闭手势互动信令");
        this.handRecognising = false;
        this.requester.stopAiHand();
    }

    /**
     * Starts or restarts a hand interaction from an open signal: it resets state, stores the
     * signal and shows the guide dialog, whose dismissal begins scanning.
     */
    public void receiveOpenMsg(AiHandDataLcs aiHandDataLcs) {
        if (PatchProxy.proxy(new Object[]{aiHandDataLcs}, this, changeQuickRedirect, false, 60651, new Class[]{AiHandDataLcs.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("receiveOpenMsg", "Android 6 skip hand interaction");
            this.handRecognising = false;
            stopRecogniseHand();
        } else {
            // A repeat signal for the running interaction is dropped; for example, with
            // interaction 7 active a second open for 7 is ignored, while an open for 8, or one
            // where either data is null, restarts the flow.
            if (this.handRecognising) {
                if (!(aiHandDataLcs == null || this.openData == null || aiHandDataLcs.interactid != this.openData.interactid)) {
                    L.e("receiveOpenMsg", "已有正在进行的手势互动，此条消息过滤掉！");
                    return;
                }
            }
            L.e("receiveOpenMsg", "开始手势识别");
            // The flag is set before stopRecogniseHand, which does not touch it, so
            // showGuideDialog sees an active interaction.
            this.handRecognising = true;
            stopRecogniseHand();
            setOpenData(aiHandDataLcs);
            // Becomes the is_valid stat: 1 when the guide dialog was actually shown, else 0.
            int showGuideDialog = showGuideDialog() ? 1 : 0;
            if (!(aiHandDataLcs == null || this.requester == null)) {
                // The flags are inverted: open_status is 1 when not in fast mode, camera_status is
                // 1 without camera permission, and is_no is 1 on an unsupported device.
                StatLogger.log(MvpStat.YK_N294_150_1, "interact_id", "" + aiHandDataLcs.interactid, "open_status", "" + (!this.requester.isFastMode() ? 1 : 0), "camera_status", "" + (!this.requester.getCameraPermission() ? 1 : 0), "is_no", "" + (!this.requester.isSupportDevice() ? 1 : 0), "is_valid", "" + showGuideDialog, "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", "");
            }
        }
    }

    /**
     * Hand recognition for one image; results have type 0, the value passed here, and are posted
     * to the main thread like the face checks.
     */
    public void recognizeHand(final String str, final RecognizeCallBack recognizeCallBack) {
        if (PatchProxy.proxy(new Object[]{str, recognizeCallBack}, this, changeQuickRedirect, false, 60631, new Class[]{String.class, RecognizeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        AISDKStrategeManager.processImg(0, str, new OnRecognizeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognised(final String str2, final Result result) {
                if (PatchProxy.proxy(new Object[]{str2, result}, this, changeQuickRedirect, false, 60664, new Class[]{String.class, Result.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60665, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            recognizeCallBack.onRecognise(str2, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Restores the hand flow after a stop: it first clears every queued message, including the
     * distance and concern loops, then resumes according to status.
     */
    public void reloadAiHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!AISDKStrategeManager.isNotAiSupported()) {
            if (this.mHandler != null) {
                this.mHandler.removeCallbacksAndMessages(null);
            }
            // Status 1 or 2 restarts scanning with fresh SDK hand state and a tip in 5000 ms;
            // status 3, while permission was being granted, shows the guide dialog again.
            if (this.handRecognising) {
                switch (this.status) {
                    case 1:
                    case 2:
                        AISDKStrategeManager.cleanHand();
                        startRecogniseHand();
                        if (this.mHandler != null) {
                            this.mHandler.sendEmptyMessageDelayed(3, 5000);
                            return;
                        }
                        return;
                    case 3:
                        showGuideDialog();
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public void sendToFe(String str) {
    }

    /**
     * Status 3 marks a pending permission request so reloadAiHand re-shows the guide afterwards;
     * false returns to idle.
     */
    public void setGrantingStatus(boolean z) {
        if (z) {
            this.status = 3;
        } else {
            this.status = 0;
        }
    }

    /**
     * Returns true only when the dialog is shown, which needs SDK support, an active interaction,
     * requester.canRecognise and a permission; without the permission it shows the permission view
     * and logs a stat instead.
     */
    public boolean showGuideDialog() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60642, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("AiHand", "Android 6 skip hand guide");
            return false;
        } else if (!this.handRecognising) {
            return false;
        } else {
            if (this.requester.canRecognise()) {
                if (this.requester.hasPermission()) {
                    this.status = 1;
                    // Any previous dialog is released before a new one replaces it, so only one
                    // guide is live.
                    if (this.mGuideDialog != null) {
                        this.mGuideDialog.release(true);
                    }
                    this.mGuideDialog = new AiGuideDialog();
                    this.mGuideDialog.init(((BaseInfo) this.inputer).mActivity);
                    this.mGuideDialog.setListener(new AiGuideDialog.OnDissmissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60672, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Dismissal starts scanning only if the interaction is still active,
                            // then starts the requester's AI hand mode, records the start time for
                            // durationTime, clears SDK hand state and starts the tip loop.
                            if (handRecognising) {
                                startRecogniseHand();
                                requester.startAiHand();
                                startRecogniseTime = System.currentTimeMillis();
                                AISDKStrategeManager.cleanHand();
                                if (mHandler != null) {
                                    mHandler.sendEmptyMessageDelayed(3, 5000);
                                }
                            }
                        }
                    });
                    this.mGuideDialog.show();
                    return true;
                }
                L.e("AiHand", "无法进行手势识别，没有给权限，头像区展示权限的视图");
                // The scan view hosts the permission layout, so it is created here even though
                // scanning has not begun.
                initScanView();
                this.mAiScanView.showPermisionView();
                if (!(this.openData == null || this.requester == null)) {
                    StatLogger.log(MvpStat.YK_N294_151_3, "interact_id", "" + this.openData.interactid, "open_status", "" + (!this.requester.isFastMode() ? 1 : 0), "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", "");
                }
            } else {
                L.e("AiHand", "无法进行手势识别，canRecognise()条件不满足");
            }
            return false;
        }
    }

    /**
     * Clears SDK face state and starts both face loops; each one checks its own support with the
     * requester.
     */
    public void startAutoRecognise() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("AiPlugin", "Android 6 skip auto AI");
        } else {
            AISDKStrategeManager.cleanFace();
            startRecogniseDistanceAuto();
            startRecogniseConcernAuto();
        }
    }

    /**
     * Starting a scan needs a requester that can recognise and an active interaction; success sets
     * status 2, which marks the flow for reload.
     */
    public void startRecogniseHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AISDKStrategeManager.isNotAiSupported()) {
            L.e("AiPlugin", "Android 6 skip hand recognize");
        } else if (this.requester != null && this.requester.canRecognise()) {
            if (this.handRecognising) {
                L.e("AiPlugin", "开始识别手势");
                initScanView();
                // The scan animation starts before the first screenshot is requested.
                this.mAiScanView.startScan();
                recognizeHand();
                this.status = 2;
                return;
            }
            L.e("AiPlugin", "手势识别已结束");
        }
    }

    /**
     * Pauses everything: it clears all queued messages and the scan view but keeps status and
     * handRecognising, so needReload and reloadAiHand can resume afterwards.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        if (this.mAiScanView != null) {
            this.mAiScanView.release();
            this.mAiScanView = null;
        }
        if (this.status == 1) {
            if (this.mGuideDialog != null) {
                this.mGuideDialog.release(true);
            }
        }
    }

    /**
     * Runs one concern recognition on a given image with the same result handling as the loop, but
     * queues no next round.
     */
    public void testConcern(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 60656, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        recognizeFaceForConcern(str, new RecognizeCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRecognise(String str, OnRecognizeCallback.Result result) {
                if (!PatchProxy.proxy(new Object[]{str, result}, this, changeQuickRedirect, false, 60677, new Class[]{String.class, OnRecognizeCallback.Result.class}, Void.TYPE).isSupported) {
                    L.e("onRecognise", "识别结果：" + result.toString());
                    if (result.type == 3 && (result.result instanceof Integer)) {
                        Integer concern = (Integer) result.result;
                        requester.onRecognisedConcern(concern);
                        AiModel.submitConcernResult(concern.intValue(), inputer.mCourseId, inputer.mLessonId, inputer.mLiveRoomId);
                        if (concern.intValue() != lastFace) {
                            StatLogger.log(MvpStat.YK_N294_147_1, "attention_state", "" + concern, "distance_state", "" + lastDistance, "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", result.extraInfo);
                        }
                        lastFace = concern.intValue();
                    }
                    float concernInterval = AISDKStrategeManager.getConcernInterval();
                    L.e("AiPlugin", "getConcernInterval: " + concernInterval);
                }
            }
        });
        this.lastConcernTime = System.currentTimeMillis();
    }

    /**
     * One hand round: screenshot, SDK recognition, then the callback queues message 0 for the next
     * round; it does nothing without a video presenter or once the interaction has ended.
     */
    public void recognizeHand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StreamPlayerController videoPresenter = this.requester.getVideoPresenter();
        if (videoPresenter != null) {
            if (this.handRecognising) {
                videoPresenter.takePreviewScreenShot(getRequiedWidht(), getRequiedHeight(), new ScreenShotCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onScreenShot(final String str, int i, int i2) {
                        if (PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 60670, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // handRecognising is checked again at each asynchronous step, because the
                        // interaction can end between the capture request, the screenshot and the
                        // result.
                        if (handRecognising) {
                            recognizeHand(str, new RecognizeCallBack() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onRecognise(String str, OnRecognizeCallback.Result result) {
                                    AnimType animType = null;
                                    if (!PatchProxy.proxy(new Object[]{str, result}, this, changeQuickRedirect, false, 60671, new Class[]{String.class, OnRecognizeCallback.Result.class}, Void.TYPE).isSupported) {
                                        if (handRecognising) {
                                            float handInterval = AISDKStrategeManager.getHandInterval();
                                            L.e("onRecognise", "识sd别结果：" + result.toString());
                                            // Only type 0 results are matched against gestures;
                                            // the result's string is taken as an AnimType constant
                                            // name.
                                            if (result.type == 0) {
                                                String str2 = (String) result.result;
                                                try {
                                                    // valueOf throws for a name that is not a constant,
                                                    // and for null; both are caught and leave animType
                                                    // null, so they count as no match.
                                                    animType = AnimType.valueOf(str2);
                                                } catch (Exception e) {
                                                    L.e("onRecognise", "没有匹配的类型");
                                                }
                                                if (animType != null) {
                                                    // The match is submitted with the open interaction's
                                                    // id, so openData must be set by this point.
                                                    model.submitHandResult(animType, 60, getOpenInteactId());
                                                    if (mAiScanView != null) {
                                                        mAiScanView.showResult(animType);
                                                    }
                                                    handRecognised = true;
                                                    number++;
                                                    if (openData != null) {
                                                        // Only the first match sets durationTime; for
                                                        // example, dismissal at 10000 ms and a first match
                                                        // at 14500 ms give 4500, logged as 4 seconds.
                                                        if (durationTime == 0) {
                                                            durationTime = System.currentTimeMillis() - startRecogniseTime;
                                                        }
                                                        StatLogger.log(MvpStat.YK_N294_153_3, "interact_id", "" + openData.interactid, "gesture_type", "" + str2, "number", "" + number, "duration", "" + (durationTime / 1000), "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", result.extraInfo);
                                                    }
                                                } else {
                                                    // A type 0 result with no matching gesture logs the
                                                    // no-match stat instead.
                                                    StatLogger.log(MvpStat.YK_N294_152_3, "interact_id", "" + openData.interactid, "AItactics_version", "" + AISDKStrategeManager.getVersion(), "extra", result.extraInfo);
                                                }
                                            }
                                            L.e(AiPlugin.TAG, "getHandInterval: " + handInterval);
                                            // No next round is queued while the time since
                                            // lastHandTime is below the hand interval.
                                            if (System.currentTimeMillis() - lastHandTime < handInterval) {
                                                return;
                                            }
                                            if (mHandler != null) {
                                                // After any match the tip loop is cancelled and
                                                // rounds run every 3 seconds; otherwise an interval
                                                // of 1.5 gives a 1500 ms delay.
                                                if (handRecognised) {
                                                    mHandler.removeMessages(3);
                                                    handInterval = 3.0f;
                                                }
                                                Message obtain = Message.obtain();
                                                obtain.what = 0;
                                                mHandler.sendMessageDelayed(obtain, (long) (1000.0f * handInterval));
                                            }
                                        } else {
                                            L.e(AiPlugin.TAG, "手势识别已结束");
                                        }
                                    }
                                }
                            });
                            // Set when the image is dispatched, before its result arrives, so the
                            // interval check above measures from here.
                            lastHandTime = System.currentTimeMillis();
                        } else {
                            L.e(AiPlugin.TAG, "手势识别已结束");
                        }
                    }
                });
            } else {
                L.e(TAG, "手势识别已结束");
            }
        }
    }

    public void testDistance(String str) {
    }
}
