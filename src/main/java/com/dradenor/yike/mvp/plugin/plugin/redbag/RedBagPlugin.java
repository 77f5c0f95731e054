/*
 * Runs the classroom red envelope interaction. It offers two kinds: a normal red bag with an open
 * animation, and a speed red bag that counts taps. showRedBag picks the view from the model type
 * and may skip a bag already claimed. Showing a bag stores its model, which later submit, result
 * and stat calls read. The view listeners call sendRedBagRequest, which uses one of two server
 * requests, and the reply goes to submitSuccess or submitError to update the matching view.
 * onDestroy drops the listeners, the inputer and the requester.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Courseinteractreceiveredenvelope;
import com.baidu.homework.common.net.model.v1.RedBagSubmit;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.NamedValue;
import com.baidu.media.NetRequestSender;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagRequester;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.IRedBagView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.NormalRedBagView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.SpeedRedBagResultViewAssistant;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.SpeedRedBagView;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.SpeedRedBagViewNew;
import com.dradenor.yike.mvp.util.InteractShowStat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedBagPlugin extends PluginPresenterV2 {
    private static final String TAG = "RedBag";
    /**
     * One logger is shared by every instance. It is created once in the static block below with
     * the tag "RedBagPlugin".
     */
    public static TaggedLogger L;
    private NormalRedBagView redbagAnim;//普通红包动画
    /**
     * Set once in the constructor: SpeedRedBagViewNew for mixed rooms, SpeedRedBagView otherwise.
     * Both are used through the same interface.
     */
    private IRedBagView mSpeedRedbagView;
    private SpeedRedBagResultViewAssistant mRedBagResultView;
    private RedBagInfo mInputer;
    /**
     * Holds the last bag shown. It is null until showRedBagView or showSpeedRedBagView runs, and
     * each new bag replaces it.
     */
    private SpeedRedBagModel model;//红包model
    private RedBagRequester mRequester;
    /**
     * Copied from the model in showRedBag and handed to the requester whenever a bag is opened or
     * its cancel dialog closes.
     */
    public long packageId;
    public long mCourseId;
    public long mLessonId;
    /**
     * Set to true by submitSuccess when a speed bag (type 2) is claimed; the normal flag below is
     * set for type 1.
     */
    public boolean mHasCommitEdSpeedRedBag = false;
    public boolean mHasCommitEdNormalRedBag = false;

    static {
        L = new TaggedLogger("RedBagPlugin", true);
    }

    /**
     * All three views are built here, so showing a bag only calls methods on existing views. The
     * requester supplies the anchor view and the low-device flag that both red bag views take.
     */
    public RedBagPlugin(Activity activity, RedBagInfo inputer, RedBagRequester requester) {
        super(activity);
        this.mInputer = inputer;
        this.mRequester = requester;

        boolean lowDevice = mRequester.isLowDevice();
        redbagAnim = new NormalRedBagView(activity, mRequester.getPositionView(), mInputer, lowDevice);
        //普通红包结果回调
        redbagAnim.setListener(new OperateListener() {
            // The int argument is ignored: a normal bag always submits with hitNum 0, and
            // sendRedBagRequest reads 0 as a normal bag in its stat.
            @Override
            public void onOpen(int type) {
                mRequester.onRedbagOnpenOrClose(packageId);
                sendRedBagRequest(0);
                L.e(TAG, "普通红包 onOpen");
            }

            @Override
            public void onCancelDialogShow() {
                StatLogger.log(MvpStat.YK_N294_77_1, "interact_id", model.interactid + "", "red_type", "0");
                L.e(TAG, "普通红包 onCancelDialogShow");
            }

            @Override
            public void onCancelDialogClose() {
                mRequester.onRedbagOnpenOrClose(packageId);
                StatLogger.log(MvpStat.YK_N294_78_2,
                        "interact_id", model.interactid + "", "red_type", "0");
                L.e(TAG, "普通红包 onCancelDialogClose");
            }
        });
        //普通红包视图attach回调
        redbagAnim.setOnViewAttachStateCallback(new ViewTreeUtils.NoOpAttachListener() {
            // The detach hook fires only if neither the speed view nor the result view is still
            // showing, so onRedBagViewDetach runs once the last red bag UI leaves the window.
            @Override
            public void onViewDetachedFromWindow(View v) {
                super.onViewDetachedFromWindow(v);
                if (!mSpeedRedbagView.isShowing() && !mRedBagResultView.isShowing()) {
                    onRedBagViewDetach();
                }
            }
        });
        if (RoomData.isMixRoom(mInputer.courseId, mInputer.lessonId)) {
            mSpeedRedbagView = new SpeedRedBagViewNew(mInputer.activity, mRequester.getPositionView(), lowDevice, mInputer);
        } else {
            mSpeedRedbagView = new SpeedRedBagView(mInputer.activity, mRequester.getPositionView(), lowDevice, mInputer);
        }
        //手速红包结果回调
        mSpeedRedbagView.setListener(new OperateListener() {
            // hitNum is the final tap count. It is sent as hitCount or as the hit argument,
            // depending on the request path.
            @Override
            public void onOpen(int hitNum) {
                //最终的手速
                mRequester.onRedbagOnpenOrClose(packageId);
                sendRedBagRequest(hitNum);
                L.e(TAG, "手速红包 onOpen");
            }

            @Override
            public void onCancelDialogShow() {
                StatLogger.log(MvpStat.YK_N294_77_1, "interact_id", model.interactid + "", "red_type", "1");
                L.e(TAG, "手速红包 onCancelDialogShow");
            }

            @Override
            public void onCancelDialogClose() {
                mRequester.onRedbagOnpenOrClose(packageId);
                StatLogger.log(MvpStat.YK_N294_78_2,
                        "interact_id", model.interactid + "", "red_type", "1");
                L.e(TAG, "手速红包 onCancelDialogClose");
            }
        });

        mRedBagResultView = new SpeedRedBagResultViewAssistant(mRequester, mInputer);
        //手速红包视图attach回调
        mRedBagResultView.setOnViewAttachStateCallback(new ViewTreeUtils.NoOpAttachListener() {
            // Mirrors the normal view's detach check, here testing the normal and speed views.
            @Override
            public void onViewDetachedFromWindow(View v) {
                super.onViewDetachedFromWindow(v);
                if (!redbagAnim.isShowing() && !mSpeedRedbagView.isShowing()) {
                    onRedBagViewDetach();
                }
            }
        });
    }

    /**
     * Empty here; a subclass can override it to react when every red bag view is gone.
     */
    public void onRedBagViewDetach() {
    }

    public void showRedBag(SpeedRedBagModel model, long courseId, long lessonId) {
        packageId = model.packageId;
        mCourseId = courseId;
        mLessonId = lessonId;
        // Type 1 is a normal bag; every other type goes down the speed bag branch.
        if (model.type == 1) {
            //普通红包   需要判断是否开启抢过不显示
            boolean show = false;
            // The config chain throws if the room cache entry or any link in it is null. The empty
            // catch then leaves show false, so the bag is displayed even if it was already
            // received.
            try {
                show = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue_2(courseId, lessonId).studentTplConf.styleConfigDTO.interactRed.normalRedFirstAnswerSwitch);
            } catch (Exception e) {
            }
            // Both must hold to suppress the bag. For example, with the switch on and interact 42
            // already recorded for this course and lesson, only the toast shows.
            if (show && RedBagUtils.receivedRedBag(courseId, lessonId, model.interactid)) {
                ToastUtils.showShortToast("红包已领取过了哦！");
            } else {
                InteractShowStat.statShow(String.valueOf(model.interactid), "red_packet", 1);
                showRedBagView(model);
                InteractShowStat.statShowSuccess(String.valueOf(model.interactid), "red_packet");
            }
            // The performance stat is logged whether the bag was displayed or only toasted.
            dealPerformance(MvpStat.E8A_044, "NORMAL_REDBAG",courseId, lessonId);
        } else {
            //手速红包   需要判断是否开启抢过不显示
            boolean show = false;
            try {
                show = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue_2(courseId, lessonId).studentTplConf.styleConfigDTO.interactRed.clickRedFirstAnswerSwitch);
            } catch (Exception e) {
            }
            if (show && RedBagUtils.receivedRedBag(courseId, lessonId, model.interactid)) {
                ToastUtils.showShortToast("红包已领取过了哦！");
            } else {
                InteractShowStat.statShow(String.valueOf(model.interactid), "red_packet", 1);
                showSpeedRedBagView(model);
                InteractShowStat.statShowSuccess(String.valueOf(model.interactid), "red_packet");
            }
            dealPerformance(MvpStat.E8A_044, "SPEED_REDBAG",courseId, lessonId);
        }
    }

    /**
     * 发送红包请求
     *
     * @param hitNum 点击次数  为0表示为普通红包
     */
    private void sendRedBagRequest(int hitNum) {
        // The view listeners can fire before any bag has been shown, when model is still null; the
        // submit is then dropped.
        if (model == null) {
            L.e(TAG, "红包提交异常，数据为空");
            return;
        }
        L.e(TAG, "红包提交:type = " + model.type + ", hitNum = " + hitNum);
        dealPerformance(MvpStat.E8A_045, hitNum == 0 ? "NORMAL_REDBAG" : "SPEED_REDBAG",mCourseId, mLessonId);
        // interactui 1 uses the RedBagSubmit request, with the tap count packed as JSON. For
        // example, hitNum 7 gives {"hitCount":7}. The return keeps the second request from also
        // being sent.
        if (model.interactui == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                // put with a plain int key does not fail in practice; on an exception the empty
                // JSON object is still sent.
                jsonObject.put("hitCount", hitNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetRequestSender.send(activity, RedBagSubmit.Input.buildInput("" + mInputer.classId, "" + mInputer.courseId, "" + mInputer.groupId, "" + mInputer.lessonId, "" + model.interactid, "" + RoomData.getLiveRoomId(mInputer.courseId,mInputer.lessonId), "" + model.bizType, RoomData.getPolicyString(mInputer.courseId, mInputer.lessonId), jsonObject.toString(), RoomData.getClassCommonData(mInputer.courseId, mInputer.lessonId)), new Net.SuccessListener<RedBagSubmit>() {
                @Override
                public void onResponse(RedBagSubmit response) {
                    submitSuccess(response.uname, response.comment, response.credit);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    submitError(error);
                }
            });
            return;
        }
        // On this path the first id is the lessonId for SaaS live types and the roomId otherwise.
        // The model type and hitNum are passed as they are.
        NetRequestSender.send(activity,
                Courseinteractreceiveredenvelope
                        .Input
                        .buildInput(
                                RoomData.isSaasType(mInputer.liveType) ? mInputer.lessonId : mInputer.roomId,
                                mInputer.classId,
                                mInputer.groupId,
                                model.interactid,
                                model.type,
                                hitNum, mInputer.courseId),
                new Net.SuccessListener<Courseinteractreceiveredenvelope>() {
                    @Override
                    public void onResponse(Courseinteractreceiveredenvelope response) {
                        submitSuccess(response.uname, response.comment, response.credit);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        submitError(error);
                    }
                });
    }

    /**
     * 红包领取成功
     */
    private void submitSuccess(String uname, String comment, int credit) {
        // Only types 1 and 2 update a view and set a committed flag. The received mark below is
        // written for any type.
        if (model.type == 1) {
            mHasCommitEdNormalRedBag = true;
            redbagAnim.showOpenAnimation(comment, credit);
            dealPerformance(MvpStat.E8A_046, "NORMAL_REDBAG", mCourseId, mLessonId);
        } else if (model.type == 2) {
            mHasCommitEdSpeedRedBag = true;
            mSpeedRedbagView.showResult(uname, credit);
            dealPerformance(MvpStat.E8A_046, "SPEED_REDBAG", mCourseId, mLessonId);
        }
        //标记红包已经抢过了
        RedBagUtils.changeStatusRedBag(mInputer.courseId, mInputer.lessonId, model.interactid);
    }

    private void submitError(NetError error) {
        if (model.type == 1) {
            StatLogger.log(MvpStat.YK_N294_49_1, "interact_id", model.interactid + "");
            dealPerformance(MvpStat.E8A_047, "NORMAL_REDBAG", mCourseId, mLessonId);
            // Error 52001 clears the normal animation. Any other error calls backCloseAnimation
            // instead.
            if (error.getErrorCode().getErrorNo() == 52001) {
                redbagAnim.clear();
            } else {
                redbagAnim.backCloseAnimation();
            }
        } else if (model.type == 2) {
            StatLogger.log(MvpStat.YK_N294_20_1, "interact_id", model.interactid + "");
            dealPerformance(MvpStat.E8A_047, "SPEED_REDBAG", mCourseId, mLessonId);
            // A speed bag gets a retry prompt rather than being closed.
            if (mSpeedRedbagView != null) {
                mSpeedRedbagView.showRetry();
            }
        }
        // The server's error text is toasted for every type, after the view handling.
        ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
    }

    /**
     * 展示普通红包view
     *
     * @param model
     */
    private void showRedBagView(SpeedRedBagModel model) {
        // Stored before showing so the listener callbacks and the submit work on this bag.
        this.model = model;
        mRequester.beforeShow();
        redbagAnim.showCloseAnimation(model);
        L.e(TAG, "普通红包展示");
    }


    /**
     * 展示手速红包view
     *
     * @param model
     */
    private void showSpeedRedBagView(SpeedRedBagModel model) {
        this.model = model;
        mRequester.beforeShow();
        mSpeedRedbagView.show(model);
        L.e(TAG, "手速红包展示");
    }

    /**
     * 关闭红包view
     */
    public void closeRedBagView() {
        L.e(TAG, "红包关闭 closeRedBagView");
        if (redbagAnim != null) {
            redbagAnim.clear();
        }
        if (mSpeedRedbagView != null) {
            mSpeedRedbagView.hide();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (redbagAnim != null) {
            redbagAnim.destroy();
            redbagAnim.setOnViewAttachStateCallback(null);
            redbagAnim.setListener(null);
            redbagAnim.setResultCallback(null);
        }
        if (mSpeedRedbagView != null) {
            mSpeedRedbagView.release();
            mSpeedRedbagView.setListener(null);
            mSpeedRedbagView.setResultCallback(null);
        }
        if (mInputer != null) {
            mInputer.activity = null;
            mInputer = null;
        }
        mRequester = null;
    }

    /**
     * Every performance stat carries the course and lesson ids, the bag kind as pid, and isMix
     * sent as a fixed "1".
     */
    private void dealPerformance(NamedValue namedValue, String type, long courseId, long lessonId) {
        StatLogger.log(namedValue,
                "courseID", courseId + "",
                "lessonID", lessonId + "",
                "pid", type,
                "isMix", "1");
    }


    /**
     * The result board is tied to the last bag shown. If none has been shown it is skipped, but
     * the log line is still written.
     */
    public void showSpeedRedBagResult(JSONArray data) {
        if (model != null) {
            mRedBagResultView.show(data, model.interactid + "");
            StatLogger.log(MvpStat.YK_N294_19_1, "interact_id", model.interactid + "");
        }
        L.e(TAG, "红包展示结果榜单");
    }

}
