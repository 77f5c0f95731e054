/*
 * Builds and drives an on-screen praise banner. The constructor inflates the layout once and
 * caches its parts. show picks a parent container, attaches the banner, plays a Lottie animation
 * chosen by the student's type and sets the greeting text. A main-thread handler then hides and
 * detaches the banner three seconds later. close detaches the banner and pauses it but keeps the
 * views for reuse. release cancels pending callbacks and drops the root, parent and activity,
 * after which showSinglePriase returns early.
 */
package com.dradenor.yike.mvp.plugin.plugin.singlepraise;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.input.SinglePraiseInput;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.model.SinglePraiseInfo;

public class XQSinglePraiseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private Handler mHandler;
    private TextView mPraiseClerkTv;
    private LottieAnimationView mPraiseColourBarLot;
    private ViewGroup mRootView;
    private SinglePraiseInput.IPraiseGetParentView praiseGetParentView;
    private long uid;
    /**
     * Starts as the account name and is overwritten on every display with whichever display name
     * is chosen.
     */
    private String userName;
    private SinglePraiseInput singlePraiseInput = null;
    private SinglePraiseInfo singlePraiseInfo = null;
    /**
     * Holds the container the banner was last attached to, so close and release can detach it from
     * there.
     */
    private ViewGroup parentView = null;
    private LottieAnimationView mPraiseAnimLot = null;

    public XQSinglePraiseView(SinglePraiseInput singlePraiseInput) {
        this.singlePraiseInput = singlePraiseInput;
        this.activity = singlePraiseInput.mActivity;
        this.praiseGetParentView = singlePraiseInput.praiseGetParentView;
        this.uid = LiveCommonHelper.getInstance().getUid3();
        this.userName = LiveCommonHelper.getInstance().getUname();
        checkView();
    }

    private boolean isInVideoRecord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74660, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The record-video view model's cancel state decides this, and a null value counts as not
        // recording.
        Boolean value = RecordVideoViewModel.of(this.activity).getCancelState().getValue();
        if (value == null) {
            return false;
        }
        return value.booleanValue();
    }

    private void addRootView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74659, new Class[0], void.class).isSupported) {
            return;
        }
        // Detaching first keeps addView from throwing when the banner is still attached from an
        // earlier show, for example when a new praise arrives within three seconds.
        if (this.mRootView.getParent() != null) {
            ((ViewGroup) this.mRootView.getParent()).removeView(this.mRootView);
        }
        try {
            // While recording video the praise is attached to the activity content view
            if (isInVideoRecord()) {
                this.parentView = (ViewGroup) this.activity.findViewById(16908290);
            } else {
                SinglePraiseInput.IPraiseGetParentView iPraiseGetParentView = this.praiseGetParentView;
                // Outside recording, the caller-supplied parent is used when both the callback and
                // its result are non-null; otherwise the code falls back to the same view lookup
                // used during recording.
                if (iPraiseGetParentView != null && iPraiseGetParentView.getParent() != null) {
                    this.parentView = this.praiseGetParentView.getParent();
                } else {
                    this.parentView = (ViewGroup) this.activity.findViewById(16908290);
                }
            }
            // Any failure here, including a null parentView from the lookup, is printed and
            // swallowed, leaving the banner detached while show goes on to animate it.
            this.parentView.addView(this.mRootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74657, new Class[0], void.class).isSupported) {
            return;
        }
        this.mHandler = new Handler(Looper.getMainLooper());
        // Inflating without a parent means the layout root's params are not applied; the root is
        // attached later by addRootView.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.live_class_item_single_praise, (ViewGroup) null);
        this.mRootView = viewGroup;
        this.mPraiseColourBarLot = (LottieAnimationView) viewGroup.findViewById(R.id.praise_item_icon_lot);
        this.mPraiseAnimLot = (LottieAnimationView) this.mRootView.findViewById(R.id.lot_anim_view);
        this.mPraiseClerkTv = (TextView) this.mRootView.findViewById(R.id.praise_item_tv);
        // Turning clipping off lets the animations draw beyond the bounds of the root and its
        // children.
        this.mRootView.setClipToPadding(false);
        this.mRootView.setClipChildren(false);
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74661, new Class[0], void.class).isSupported) {
            return;
        }
        // Removal uses the stored parent, and the field stays set, so release can still act on it
        // and the next show resolves it again.
        ViewGroup viewGroup = this.parentView;
        if (viewGroup != null && this.mRootView != null) {
            viewGroup.removeView(this.mRootView);
        }
        LottieAnimationView lottieAnimationView = this.mPraiseColourBarLot;
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
        }
        LottieAnimationView lottieAnimationView2 = this.mPraiseAnimLot;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.pauseAnimation();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74662, new Class[0], void.class).isSupported) {
            return;
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            // Passing null cancels every pending hide callback posted by showSinglePriase.
            handler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        // The animations are cleared only if addRootView has found a container at least once.
        if (this.parentView != null && this.mRootView != null) {
            this.mPraiseColourBarLot.clearAnimation();
            this.mPraiseAnimLot.clearAnimation();
            this.parentView.removeView(this.mRootView);
            this.mRootView = null;
            this.parentView = null;
        }
        if (this.activity != null) {
            this.activity = null;
        }
    }

    public void show(SinglePraiseInfo singlePraiseInfo, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{singlePraiseInfo, signalModel}, this, changeQuickRedirect, false, 74656, new Class[]{SinglePraiseInfo.class, SignalModel.class}, void.class).isSupported || singlePraiseInfo == null) {
            return;
        }
        this.singlePraiseInfo = singlePraiseInfo;
        showSinglePriase(singlePraiseInfo.student, signalModel);
    }

    public void showSinglePriase(final SinglePraiseInfo.Student student, SignalModel signalModel) {
        // A null activity, which is the state after release has run, or a null student ends the
        // call without showing anything.
        if (PatchProxy.proxy(new Object[]{student, signalModel}, this, changeQuickRedirect, false, 74658, new Class[]{SinglePraiseInfo.Student.class, SignalModel.class}, void.class).isSupported || this.activity == null || student == null) {
            return;
        }
        if (this.mRootView != null) {
            IMvpSignalTrace iMvpSignalTrace = null;
            // The end-of-consumption trace runs only for signal-driven calls, because direct calls
            // from the plugin pass a null model.
            if (signalModel != null) {
                try {
                    iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                    if (iMvpSignalTrace != null) {
                        iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
                    }
                } catch (Exception unused) {
                }
            }
            // Logs the show event with the course, lesson and group ids converted to strings.
            StatLogger.logEvent(LiveStatEvents.oneToOneTableDialogShow, "courseID", "" + this.singlePraiseInput.mCourseId, "lessonID", "" + this.singlePraiseInput.mLessonId, "groupID", "" + this.singlePraiseInput.groupId);
            addRootView();
            this.mRootView.setVisibility(View.VISIBLE);
            this.mPraiseClerkTv.setVisibility(View.VISIBLE);
            // Both animations are paused and cleared before being set up again, so a banner still
            // running from a previous praise starts over.
            this.mPraiseAnimLot.pauseAnimation();
            this.mPraiseColourBarLot.pauseAnimation();
            this.mPraiseColourBarLot.clearAnimation();
            this.mPraiseAnimLot.clearAnimation();
            // A repeat count of -1 loops the character animation until the banner is hidden.
            this.mPraiseAnimLot.setRepeatCount(-1);
            // Type 1 picks the confused animation and type 2 the normal one; type 0 or any other
            // value picks the bad one, so type 5 shows the bad animation.
            int i = student.type;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        this.mPraiseAnimLot.setAnimation(R.raw.Icon_honor_bad);
                    } else {
                        this.mPraiseAnimLot.setAnimation(R.raw.Icon_honor_normal);
                    }
                } else {
                    this.mPraiseAnimLot.setAnimation(R.raw.Icon_honor_confused);
                }
            } else {
                this.mPraiseAnimLot.setAnimation(R.raw.Icon_honor_bad);
            }
            this.mPraiseColourBarLot.playAnimation();
            this.mPraiseAnimLot.playAnimation();
            // Prefer the nickname from the signal, then the real name, then the account name
            if (TextUtils.isEmpty(student.niceName)) {
                if (TextUtils.isEmpty(RealNamePerPreference.getRealname())) {
                    this.userName = LiveCommonHelper.getInstance().getUname();
                } else {
                    this.userName = RealNamePerPreference.getRealname();
                }
            } else {
                this.userName = student.niceName;
            }
            TextView textView = this.mPraiseClerkTv;
            Object[] objArr = new Object[2];
            // A non-empty name gets a trailing comma before the content, so name A and content
            // good give A,good, while an empty name gives just good.
            objArr[0] = TextUtils.isEmpty(this.userName) ? "" : this.userName + ",";
            objArr[1] = student.content;
            textView.setText(String.format("%s%s", objArr));
            // Clearing pending callbacks first restarts the three-second countdown for each new
            // praise instead of hiding a fresh banner early.
            this.mHandler.removeCallbacksAndMessages(null);
            // Hide the praise after three seconds
            this.mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74663, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // Both views are hidden before close detaches the root and pauses both
                    // animations, and the root stays cached for the next show.
                    XQSinglePraiseView.this.mPraiseClerkTv.setVisibility(View.GONE);
                    XQSinglePraiseView.this.mRootView.setVisibility(View.GONE);
                    XQSinglePraiseView.this.close();
                }
            }, 3000L);
        }
    }
}
