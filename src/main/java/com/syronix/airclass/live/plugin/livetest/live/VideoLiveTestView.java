/*
 * Builds the in-class test dialog as a FrameLayout that inflates one layout holding a title, an
 * elapsed-time text, an action button and a close icon. The button background and the time text
 * are tinted with the banner color for liveTestInfo.mType. A CountdownDisplay writes the time into
 * the time text. Clicks go to listeners that can be swapped at any time, and release stops the
 * timer and detaches the content. showCircleToast is an extra helper that shows a message in a
 * toast which is reused across calls.
 */
package com.syronix.airclass.live.plugin.livetest.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.LessonResources;
import com.baidu.media.CountdownDisplay;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.DeviceUtil2;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoLiveTestView extends FrameLayout {
    private View rootView;
    private Context context;
    private LiveTestPresenter liveTestInfo;

    /**
     * Created in init from liveTestInfo. setUsedTime starts it on mTestDialogTime, and release
     * stops it.
     */
    private CountdownDisplay showTimerHelper;

    private TextView mTestDialogTitle;
    private TextView mTestDialogTime;
    private BtnClickListener iDialogBtnClickListener;
    private CloseClickListener iDialogCloseBtnClickListener;
    private TextView mTestDialogBtnClick;
    private ImageView mTestDialogClose;

    private Toast toast;


    /**
     * These defaults are read once, in init, which runs from the constructor. init passes padding
     * to setDigitHeight and cornerRadius to setDigitWidth, so setting them through the setters
     * afterwards does not reach the timer.
     */
    private int padding = 4;
    private int cornerRadius = 4;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoLiveTestView(LiveTestPresenter liveTestInfo) {
        super(liveTestInfo.mActivity);
        context = liveTestInfo.mActivity;
        // The cast throws ClassCastException if mActivity is not a LiveBaseActivity, before any
        // view is created.
        LiveBaseActivity activity = (LiveBaseActivity) context;
        this.liveTestInfo = liveTestInfo;
        init(activity);
    }

    /**
     * The order matters: the layout must be inflated before the findViewById calls, and the views
     * must exist before the timer and listeners are attached.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20538, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView = setContentView(context);
        mTestDialogTitle = rootView.findViewById(R.id.tv_tantang_test_dialog_title);
        mTestDialogTime = rootView.findViewById(R.id.tv_tantang_test_dialog_time);
        mTestDialogBtnClick = rootView.findViewById(R.id.tv_tantang_test_dialog_btn_click);
        mTestDialogClose = rootView.findViewById(R.id.iv_tantang_test_dialog_close);

        showTimerHelper = new CountdownDisplay(liveTestInfo);
        showTimerHelper.setDigitHeight(padding);
        showTimerHelper.setDigitWidth(cornerRadius);
        // The listener field is read at click time, so setiDialogBtnClickListener works even after
        // init; with no listener set, the click is ignored.
        mTestDialogBtnClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20549, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (iDialogBtnClickListener != null) {
                    iDialogBtnClickListener.onClick(v);
                }
            }
        });

        Drawable drawable = mTestDialogBtnClick.getBackground();
        // Only a GradientDrawable background is recolored; any other background keeps the color it
        // has in the layout.
        if (drawable instanceof  GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(LessonResources.getBannerColor(context, liveTestInfo.mType));
        }

        mTestDialogTime.setTextColor(LessonResources.getBannerColor(context, liveTestInfo.mType));

        // The close icon starts hidden and stays so until setTestCloseVisible(true) is called.
        mTestDialogClose.setVisibility(GONE);
        mTestDialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20550, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (iDialogCloseBtnClickListener != null) {
                    iDialogCloseBtnClickListener.onClick(v);
                }
            }
        });
    }

    private View setContentView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20542, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with a null parent ignores the root's XML layout params. addView then gives it
        // FrameLayout's default params, which are MATCH_PARENT in both directions.
        View rootView = layoutInflater.inflate(R.layout.live_layout_tantang_test_dialog, null);
        addView(rootView);
        return rootView;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Each visibility setter maps false to GONE, so a hidden view also gives up its layout space.
     * The null checks matter after release, which clears only the title and time fields, so only
     * those setters turn into no-ops.
     */
    public void setTestCloseVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20539, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogClose != null) {
            mTestDialogClose.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setTestTitleVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20543, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogTitle != null) {
            mTestDialogTitle.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setBtnVisibility(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20541, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogBtnClick != null) {
            mTestDialogBtnClick.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 20540, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogBtnClick != null) {
            mTestDialogBtnClick.setText(text);
        }
    }

    /**
     * The value goes to TextView.setTextSize(float), which treats it as sp.
     */
    public void setTestTimeSize(int textSize) {
        if (PatchProxy.proxy(new Object[]{textSize}, this, changeQuickRedirect, false, 20544, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogTime != null) {
            mTestDialogTime.setTextSize(textSize);
        }
    }

    public void setTestQuestionNum(int finishNum) {
        if (PatchProxy.proxy(new Object[]{finishNum}, this, changeQuickRedirect, false, 20545, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mTestDialogTitle == null) {
            return;
        }

        final SpannableTextBuilder tb = new SpannableTextBuilder();
        tb.append("本次练习共计");
        // Negative counts are clamped, so -3 shows as 0 while 12 shows as 12. The count gets the
        // banner color, and the text that follows gets the tantang_cloor_595959 color.
        tb.append(String.valueOf(finishNum > 0 ? finishNum : 0)).setColor(LessonResources.getBannerColor(context, liveTestInfo.mType));
        tb.append("题，练习已进行").setColor(getResources().getColor(R.color.tantang_cloor_595959));

        tb.applyWithTextSize(context, mTestDialogTitle);
    }

    public void setUsedTime(long deltaTime) {
        if (PatchProxy.proxy(new Object[]{deltaTime}, this, changeQuickRedirect, false, 20546, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike the other setters this one has no null check. It relies on init having created
        // showTimerHelper, and it hands the current time view to it.
        showTimerHelper.start(mTestDialogTime, deltaTime);
    }

    /**
     * Listeners and the cached toast are not cleared here, and the button and close views keep
     * their references.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20548, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (showTimerHelper != null) {
            showTimerHelper.release();
        }

        if (rootView != null) {
            removeView(rootView);
            rootView = null;
        }
        mTestDialogTime = null;
        mTestDialogTitle = null;
        context = null;
    }

    public void setiDialogBtnClickListener(BtnClickListener iDialogBtnClickListener) {
        this.iDialogBtnClickListener = iDialogBtnClickListener;
    }

    public void setiDialogCloseBtnClickListener(CloseClickListener iDialogCloseBtnClickListener) {
        this.iDialogCloseBtnClickListener = iDialogCloseBtnClickListener;
    }


    /**
     * The two callback interfaces share the same shape but are separate types, so the button
     * handler and the close handler are set independently.
     */
    public interface BtnClickListener {
        void onClick(View v);
    }

    public interface CloseClickListener {
        void onClick(View v);
    }

    public void showCircleToast(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, this, changeQuickRedirect, false, 20547, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The toast and its inflated view are built once. Later calls only replace the tv_content
        // text, so the context argument matters only on the first call.
        if (toast == null) {
            toast = new Toast(context);
            View toastView = LayoutInflater.from(context).inflate(
                    R.layout.live_layout_rank_turntable__toast, null);
            TextView txtView = toastView.findViewById(R.id.tv_content);
            txtView.setText(msg);
            toast.setView(toastView);
        } else {
            TextView txtView = toast.getView().findViewById(R.id.tv_content);
            txtView.setText(msg);
        }
        ToastSecureChecker.makeSafeContext(toast.getView());
        // The toast is anchored at bottom centre. Its y offset is 80dp when DeviceUtil2.isMeizu()
        // is true and 50dp otherwise, converted to pixels before use.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, ScreenDensityUtil.dpToPx(DeviceUtil2.isMeizu() ? 80.0F : 50.0F));
        toast.show();
    }
}
