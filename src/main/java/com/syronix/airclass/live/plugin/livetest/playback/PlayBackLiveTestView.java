/*
 * A frame layout that inflates the test dialog card and offers setters for its title, content
 * text, message line and action button, each skipping views that are already null. Clicks on the
 * button and on the close icon go to listeners set from outside, so the owner decides what each
 * one does. When it is built with a LiveTestPresenter, that presenter supplies the activity used
 * for inflation and the lesson type used for banner colors. release() drops the views, the timer
 * and that presenter link.
 */
package com.syronix.airclass.live.plugin.livetest.playback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.CountdownDisplay;
import com.baidu.media.LessonResources;
import com.baidu.media.LiveTestPresenter;
import com.baidu.media.SpannableTextBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayBackLiveTestView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either listener may be null; the matching click is then ignored.
     */
    private DialogBtnClickListener iDialogBtnClickListener;
    private DialogCloseListener iDialogCloseListener;
    private ImageView mCloseImg;
    private TextView mTestDialogBtnClick;
    private TextView mTestDialogTime;
    private TextView mTestDialogTitle;
    private TextView mTestMsgTv;
    private View rootView;
    /**
     * Created on the first setUsedTime call and reused after; release() stops and drops it.
     */
    private CountdownDisplay showTimerHelper;
    /**
     * padding and cornerRadius are handed to showTimerHelper as digit height and digit width in
     * setUsedTime; both start at 4.
     */
    private int padding = 4;
    private int cornerRadius = 4;
    /**
     * Null when built through the Context constructors; setters that read it need the presenter
     * constructor.
     */
    private LiveTestPresenter inputer;

    public interface DialogBtnClickListener {
        void onClick(View view);
    }

    public interface DialogCloseListener {
        void close();
    }

    public PlayBackLiveTestView(LiveTestPresenter inputer) {
        super(inputer.mActivity);
        // inputer is assigned before init, so init can color the button and content text by lesson
        // type.
        this.inputer = inputer;
        init(inputer.mActivity);
    }

    public PlayBackLiveTestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayBackLiveTestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout without a parent, wires both clicks and colors, then adds the root as
     * this frame's child.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20627, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rootView = LayoutInflater.from(context).inflate(R.layout.plugin_livetest_test_dialog_view, (ViewGroup) null);
        this.mTestDialogTitle = (TextView) this.rootView.findViewById(R.id.test_view_title);
        this.mCloseImg = (ImageView) this.rootView.findViewById(R.id.test_view_close);
        this.mTestDialogTime = (TextView) this.rootView.findViewById(R.id.test_view_content_tv);
        this.mTestMsgTv = (TextView) this.rootView.findViewById(R.id.test_dialog_tishi_tv);
        this.mTestDialogBtnClick = (TextView) this.rootView.findViewById(R.id.test_dialog_btn);
        this.mTestDialogBtnClick.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20638, new Class[]{View.class}, Void.TYPE).isSupported || PlayBackLiveTestView.this.iDialogBtnClickListener == null) {
                    return;
                }
                PlayBackLiveTestView.this.iDialogBtnClickListener.onClick(v);
            }
        });
        this.mCloseImg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20639, new Class[]{View.class}, Void.TYPE).isSupported || PlayBackLiveTestView.this.iDialogCloseListener == null) {
                    return;
                }
                PlayBackLiveTestView.this.iDialogCloseListener.close();
            }
        });
        // Only a GradientDrawable background is recolored in place; any other background keeps its
        // layout color.
        Drawable drawable = this.mTestDialogBtnClick.getBackground();
        if (drawable instanceof GradientDrawable && this.inputer != null) {
            ((GradientDrawable) drawable).setColor(LessonResources.getBannerColor(context, this.inputer.mType));
        }
        if (this.inputer != null) {
            this.mTestDialogTime.setTextColor(LessonResources.getBannerColor(context, this.inputer.mType));
        }
        addView(this.rootView);
    }

    /**
     * Returns the content text view (mTestDialogTime), which the presenter fills with its
     * suggested-time line, not mTestDialogTitle.
     */
    public TextView getTestDialogTitle() {
        return this.mTestDialogTime;
    }

    public void setiDialogBtnClickListener(DialogBtnClickListener iDialogBtnClickListener) {
        this.iDialogBtnClickListener = iDialogBtnClickListener;
    }

    public void setiDialogCloseListener(DialogCloseListener iDialogCloseListener) {
        this.iDialogCloseListener = iDialogCloseListener;
    }

    public void setBtnText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20628, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.mTestDialogBtnClick;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public void setBtnVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20629, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.mTestDialogBtnClick;
        if (textView != null) {
            // A hidden button also gives up its space in
            // the layout.
            textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Also resets the text color to the fixed gray resource, replacing the banner color set in
     * init; it reads inputer.mActivity, so it needs the presenter constructor.
     */
    public void setContentTv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20636, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.mTestDialogTime;
        if (textView != null) {
            textView.setText(str);
            this.mTestDialogTime.setTextColor(this.inputer.mActivity.getResources().getColor(R.color.common_color_424A55));
        }
    }

    public void setTestTitleVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20632, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = this.mTestDialogTitle;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Showing the message line removes the button's bottom margin and hiding it sets 20dp, so the
     * gap under the card stays. The cast requires the button's parent to be a LinearLayout.
     */
    public void setTestMsgTvVisibility(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20630, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = this.mTestMsgTv;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams btnlp = (LinearLayout.LayoutParams) this.mTestDialogBtnClick.getLayoutParams();
            if (visible) {
                btnlp.bottomMargin = ScreenDensityUtil.dpToPx(0.0f);
            } else {
                btnlp.bottomMargin = ScreenDensityUtil.dpToPx(20.0f);
            }
            this.mTestDialogBtnClick.requestLayout();
        }
    }

    /**
     * A non-empty string shows the line with that text; an empty one, by TextUtil.isEmpty, hides
     * the line and still writes the text.
     */
    public void setTestMsgTv(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20631, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtil.isEmpty(str)) {
            setTestMsgTvVisibility(true);
            TextView textView = this.mTestMsgTv;
            if (textView != null) {
                textView.setText(str);
                return;
            }
            return;
        }
        setTestMsgTvVisibility(false);
        TextView textView2 = this.mTestMsgTv;
        if (textView2 != null) {
            textView2.setText(str);
        }
    }

    /**
     * Writes a prefix, the count in the banner color and a gray suffix into the title; negative
     * counts print 0, so -3 prints 0 and 10 prints 10.
     */
    public void setTestQuestionNum(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 20634, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.mTestDialogTitle;
        if (textView == null) {
            return;
        }
        SpannableTextBuilder builder = new SpannableTextBuilder();
        builder.append("本次练习共计");
        if (num <= 0) {
            num = 0;
        }
        builder.append(String.valueOf(num)).setColor(LessonResources.getBannerColor(this.inputer.mActivity, this.inputer.mType));
        builder.append("题").setColor(getResources().getColor(R.color.common_color_747C88));
        builder.applyWithTextSize(this.inputer.mActivity, this.mTestDialogTitle);
    }

    public void setTestTimeSize(int spSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(spSize)}, this, changeQuickRedirect, false, 20633, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = this.mTestDialogTime;
        if (textView != null) {
            // spSize is in scaled pixels and follows the
            // user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        }
    }

    /**
     * Starts a countdown display in the content text view for the given time; the digit sizes are
     * read from padding and cornerRadius on each call, so set them first.
     */
    public void setUsedTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 20635, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.showTimerHelper == null) {
            this.showTimerHelper = new CountdownDisplay(this.inputer);
        }
        this.showTimerHelper.setDigitHeight(this.padding);
        this.showTimerHelper.setDigitWidth(this.cornerRadius);
        this.showTimerHelper.start(this.mTestDialogTime, time);
    }

    /**
     * This setter and setPadding take effect only on the next setUsedTime call.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Stops the timer, detaches the inflated root and clears references; setters that find their
     * view null then do nothing. It also sets the shared presenter's mActivity to null, and any
     * other holder of that presenter will see that.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CountdownDisplay countdownDisplay = this.showTimerHelper;
        if (countdownDisplay != null) {
            countdownDisplay.release();
            this.showTimerHelper = null;
        }
        View view = this.rootView;
        if (view != null) {
            removeView(view);
            this.rootView = null;
        }
        this.mTestDialogTime = null;
        this.mTestDialogTitle = null;
        this.inputer.mActivity = null;
        this.inputer = null;
    }
}
