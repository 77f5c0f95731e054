/*
 * Shows a one-student praise popup over the activity's content frame. showPraise hands the first
 * student of a list to a SinglePraiseFrequencyStrategy built with this view. showPraiseItem fills
 * in the avatar, ornament, background colour and message, then animates the popup in. A student of
 * type 2 scales in and then plays the Lottie animations; any other type drops in from above and
 * hides itself after two seconds. Finished popups are reported through handlePraiseFinish, and
 * onQueueEmpty detaches the root view, which showPraiseItem re-adds when needed; one main-thread
 * handler owns all delayed steps, and start() tears everything down.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.StudentList;
import com.baidu.media.ClassInfo;
import com.baidu.media.Logger11;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.LiveCommonHeaderAndJewly;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;

public class MathSinglePraiseView extends SinglePraiseBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives each praise from showPraise and is told through handlePraiseFinish when a popup
     * closes; initViews builds it with this view passed in.
     */
    private SinglePraiseFrequencyStrategy resultCallback;
    private ViewGroup contentView;
    /**
     * Bitmap transformer passed to every bindHeader call for the avatar image.
     */
    private CircleBitmapTransformer avatarPlaceholder;
    /**
     * Inflated once in initViews; start() sets it to null, after which showPraiseItem returns at
     * its first check.
     */
    private ViewGroup praiseRootView;
    private ViewGroup headerContainer;
    private RecyclingImageView badgeImage;
    private RecyclingImageView leftDecor;
    private RecyclingImageView rightDecor;
    private TextView messageText;
    private LiveCommonHeaderAndJewly headerView;
    private LottieAnimationView praiseAnimation;
    private LottieAnimationView sparkleAnimation;
    private LiveBaseActivity activity;
    /**
     * Chooses between the MATH_LIVE resources and the other set for the container background, the
     * header images and the Lottie file.
     */
    private ClassInfo praiseType;

    private LinearLayout praiseContainer;

    public MathSinglePraiseView(LiveBaseActivity activity, ClassInfo type) {
        this.activity = activity;
        this.praiseType = type;
        Logger11.info("MathSinglePraiseView构造方法初始化");
        initViews();
    }

    /**
     * Returns "" for a null or empty name, the name unchanged when it fits, and otherwise its
     * first size1 - 1 characters plus "...". Example: a 12-character name with size1 10 becomes 9
     * characters and the dots, 12 in total. size1 must be at least 1, or substring throws.
     */
    private String truncateText(String name, int size1) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, size1}, this, changeQuickRedirect, false, 21218, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(name)) {
            return "";
        }

        if (name.length() <= size1) {
            return name;
        }

        return name.substring(0, size1 - 1) + "...";
    }

    private boolean isRootViewAttached() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21215, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Compares by identity against the direct children of the content frame only, so a root
        // view held by any other parent counts as not attached.
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentView.getChildAt(i);
            if (child == praiseRootView) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void showPraise(StudentList noticeList) {
        if (PatchProxy.proxy(new Object[]{noticeList}, this, changeQuickRedirect, false, 21210, new Class[]{StudentList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null list is assumed to hold at least one student, because only the entry at index
        // 0 is read and handed to the strategy.
        if (noticeList == null) {
            return;
        }
        StudentList.StudentInfo info = noticeList.students.get(0);
        resultCallback.addPraise(info);
    }

    @Override
    public void onQueueEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaches the view instead of hiding it; showPraiseItem checks attachment and adds it
        // back for the next praise.
        if (contentView != null && praiseRootView != null) {
            contentView.removeView(praiseRootView);
        }
    }

    @Override
    public void showPraiseItem(final StudentList.StudentInfo info, final boolean isPositive) {
        if (PatchProxy.proxy(new Object[]{info, new Byte(isPositive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21214, new Class[]{StudentList.StudentInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly once start() has cleared the activity or the root view.
        if (activity == null || info == null || praiseRootView == null) {
            return;
        }
        // addView without params reuses the layout params the view kept from its first add in
        // initViews, so it comes back centred.
        if (!isRootViewAttached()) {
            Logger11.info("MathSinglePraiseView.showSinglePriase表扬视图未添加到父视图中，重新添加");
            contentView.addView(praiseRootView);
        }
        // Under MATH_LIVE the header image depends on info.type, and type 2 has its own image; any
        // other praise type uses a single image for every student.
        if (praiseType == ClassInfo.MATH_LIVE) {
            if (info.type == 2) {
                headerView.resetImage(2131235622);
            } else {
                headerView.resetImage(2131234372);
            }
            // Ornament values starting with http, which also covers https, are used as full URLs;
            // any other value goes through TextUtil.getSmallPic first.
            if (!TextUtils.isEmpty(info.ornament)) {
                headerView.bindJewly((!TextUtils.isEmpty(info.ornament)
                        && (info.ornament.startsWith("http")
                        || info.ornament.startsWith("https"))) ? info.ornament : TextUtil.getSmallPic(info.ornament), 0, 0);
            }
            if (info.type == 2) {
                headerView.bindHeader(TextUtil.getSmallPic(info.avatarUrl), 2131235622,
                        2131235622, avatarPlaceholder);
            } else {
                headerView.bindHeader(TextUtil.getSmallPic(info.avatarUrl), 2131234372,
                        2131234372, avatarPlaceholder);
            }
        } else {
            headerView.resetImage(2131235625);
            headerView.bindHeader(TextUtil.getSmallPic(info.avatarUrl), 2131235625,
                    2131235625, avatarPlaceholder);
        }

        // Only a GradientDrawable background is recoloured; setColor changes its fill and keeps
        // its shape.
        Drawable bgDrawable = praiseContainer.getBackground();
        if (bgDrawable instanceof GradientDrawable) {
            if (praiseType == ClassInfo.MATH_LIVE) {
                ((GradientDrawable) bgDrawable).setColor(activity.getResources().getColor(2131101325));
            } else {
                ((GradientDrawable) bgDrawable).setColor(activity.getResources().getColor(2131101494));
            }
        }


        setPraiseText(messageText, info, "#ffffff");
        // Drops any delayed step left from an earlier praise, so its hide or Lottie runnable
        // cannot act on this one.
        handler.removeCallbacksAndMessages(null);
        // INVISIBLE rather than GONE keeps the Lottie view's space in the layout, so the popup
        // size does not change when it is revealed.
        praiseAnimation.setVisibility(View.INVISIBLE);
        praiseRootView.setVisibility(View.VISIBLE);
        // For type 2, the popup scales from 0 to 1 about its centre with a bounce over 3000 ms.
        // The runnable cuts this short at 1000 ms, clears it and starts the Lottie step, which
        // alone decides when the popup hides.
        if (info.type == 2) {
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            BounceInterpolator bounceInterpolator = new BounceInterpolator();
            animation.setInterpolator(bounceInterpolator);
            animation.setDuration(3000);
            praiseRootView.startAnimation(animation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21221, new Class[0], Void.TYPE).isSupported) {
                        praiseRootView.clearAnimation();
                        playPraiseAnimation(isPositive, info);

                    }
                }
            }, 1000);
        } else {
            // For other types, the popup is placed 200 dp above the parent's top and its
            // translationY bounces to 2 px over 1000 ms. The hide runnable fires at 2000 ms, one
            // second after the drop settles.
            praiseRootView.setY(-ScreenDensityUtil.dpToPx(200.0F));
            ViewCompat.animate(praiseRootView).translationY(2).setDuration(1000)
                    .setInterpolator(new BounceInterpolator()).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21222, new Class[]{View.class}, Void.TYPE).isSupported) {
                        view.requestLayout();
                    }
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21223, new Class[0], Void.TYPE).isSupported) {
                        praiseRootView.clearAnimation();
                        try {
                            praiseRootView.setVisibility(View.GONE);
                            Logger11.info("MathSinglePraiseView.showPriase 表扬关闭 " + (praiseRootView.getVisibility() == View.VISIBLE) + " student.name " + info.studentName + " student.studentUid " + info.uid);
                            resultCallback.handlePraiseFinish(isPositive);
                        } catch (Exception e) {
                            Logger11.error("MathSinglePraiseView.showPriase 表扬关闭出错：" + e.getMessage(), e);
                            if (praiseRootView != null && praiseRootView.getVisibility() != View.GONE) {
                                praiseRootView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 2000);
        }
        // Sets the inherited busy flag only after the entrance and its delayed steps are
        // scheduled.
        busy = true;
        Logger11.info("MathSinglePraiseView.showSinglePriase student.name " + info.studentName + " student.studentUid " + info.uid);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delayed steps all post to the main-looper handler created below, so they run on the UI
        // thread.
        resultCallback = new SinglePraiseFrequencyStrategy(this);
        contentView = activity.findViewById(android.R.id.content);
        // Clipping is turned off on the content frame and on the root, so the scale bounce and the
        // drop from above are not cut at their bounds.
        contentView.setClipChildren(false);
        contentView.setClipToPadding(false);
        avatarPlaceholder = new CircleBitmapTransformer();
        handler = new Handler(Looper.getMainLooper());
        // Inflated with a null parent, so the view gets its layout params only from the addView
        // call below.
        praiseRootView = (ViewGroup) LayoutInflater.from(activity).inflate(2131559911, null);
        praiseRootView.setClipToPadding(false);
        praiseRootView.setClipChildren(false);

        headerContainer = praiseRootView.findViewById(2131363776);
        headerView = headerContainer.findViewById(2131362656);
        messageText = headerContainer.findViewById(2131362655);

        badgeImage = praiseRootView.findViewById(2131362654);
        leftDecor = praiseRootView.findViewById(2131363977);
        rightDecor = praiseRootView.findViewById(2131363400);
        praiseContainer = praiseRootView.findViewById(2131366695);
        if(praiseType == ClassInfo.MATH_LIVE){
            praiseContainer.setBackgroundResource(2131235664);
        }
        else{
            praiseContainer.setBackgroundResource(2131235681);
        }

        praiseAnimation = praiseRootView.findViewById(2131362092);
        if (praiseType == ClassInfo.MATH_LIVE) {
            praiseAnimation.setAnimation(2131755337);
        } else {
            praiseAnimation.setAnimation(2131755340);
        }

        sparkleAnimation = praiseRootView.findViewById(2131362091);
        Logger11.info("MathSinglePraiseView.show activity " + activity);
        // Detaches the view from any current parent first, because addView throws for a view that
        // already has one.
        if(praiseRootView != null && praiseRootView.getParent() != null){// 已有父视图时先从中移除
            ((ViewGroup)praiseRootView.getParent()).removeView(praiseRootView);
        }
        try {
            contentView.removeView(praiseRootView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // The view is added once, centred at wrap-content size, and kept GONE until
            // showPraiseItem makes it visible.
            contentView.addView(praiseRootView, lp);
            Logger11.info("MathSinglePraiseView.checkview()：addview()");
            praiseRootView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger11.warn(e.getMessage(), "MathSinglePraiseView.checkview() addview()失败：" + e);
        }

    }

    private void playPraiseAnimation(final boolean isPositive, final StudentList.StudentInfo info) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPositive ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 21216, new Class[]{Boolean.TYPE, StudentList.StudentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both Lottie views start together; only the praise animation was hidden beforehand.
        praiseAnimation.setVisibility(View.VISIBLE);
        sparkleAnimation.playAnimation();
        praiseAnimation.playAnimation();
        // Only the positive case schedules hiding and the finish callback here; otherwise this
        // method leaves the popup visible.
        if (isPositive) {
            // The delay is 500 ms plus the Lottie duration for type 2, and a plain 500 ms
            // otherwise. Example: a 1500 ms animation hides the popup 2000 ms after playback
            // starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21224, new Class[0], Void.TYPE).isSupported) {
                        try {
                            sparkleAnimation.pauseAnimation();
                            praiseAnimation.pauseAnimation();
                            praiseRootView.setVisibility(View.GONE);
                            Logger11.info("MathSinglePraiseView.showPriase 飘心表扬关闭 " + (praiseRootView.getVisibility() == View.VISIBLE) + "student.name " + info.studentName + " student.studentUid " + info.uid);
                            resultCallback.handlePraiseFinish(isPositive);
                        } catch (Exception e) {
                            Logger11.error("MathSinglePraiseView.showPriase 飘心表扬关闭出错" + e.getMessage(), e);
                            if (praiseRootView != null && praiseRootView.getVisibility() != View.GONE) {
                                praiseRootView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, info.type == 2 ? 500 + praiseAnimation.getDuration() : 500);
        }
    }

    private void setPraiseText(TextView msgText, StudentList.StudentInfo info, String msgColor) {
        if (PatchProxy.proxy(new Object[]{msgText, info, msgColor}, this, changeQuickRedirect, false, 21217, new Class[]{TextView.class, StudentList.StudentInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Without custom content, the text is the truncated name plus a fixed greeting. The
            // bold span starts at len + 3, past the two characters after the name and the space,
            // and ends before the final "!". Example: a 2-character name gives a 9-character
            // string with characters 5 to 7 in bold.
            if (TextUtils.isEmpty(info.content)) {
                String name = truncateText(info.studentName, 10);
                int len = 0;
                if (!TextUtil.isEmpty(name)) {
                    len = name.length();
                }
                SpannableStringBuilder msg = new SpannableStringBuilder(name + "同学 你真棒!");
                msg.setSpan(new StyleSpan(Typeface.BOLD), len + 3, msg.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgText.setText(msg);
            } else {
                msgText.setText(info.content);
            }
        } catch (Exception e) {
            Logger11.error("set praise msg color error", e);
        }
    }


    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels all delayed steps and drops the handler, removes the popup, and nulls the views
        // and activity; showPraiseItem then returns early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (contentView != null && praiseRootView != null) {
            praiseAnimation.clearAnimation();
            sparkleAnimation.clearAnimation();
            contentView.removeView(praiseRootView);
            praiseRootView = null;
            contentView = null;
        }
        if (activity != null) {
            activity = null;
        }
    }
}
