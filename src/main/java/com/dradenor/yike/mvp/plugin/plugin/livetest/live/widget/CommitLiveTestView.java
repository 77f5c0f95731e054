/*
 * Builds a panel from the common_dialog_commit_live_test layout. init inflates the layout and
 * finds the title, close image, time, message and button views. It wires the button and close
 * image to the two listener interfaces, tints the button and time text with the theme color for
 * mType, and only then attaches the root. The LiveTestInfo constructor captures the activity and
 * mType before calling init, while the two Context/AttributeSet constructors call init directly.
 * Callers fill text through the setters; setTestMsgTv also drives the message visibility and the
 * button's bottom margin. release detaches the root.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.SpannableTextBuilder;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ThemeColorUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;

public class CommitLiveTestView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IDialogBtnClickListener iDialogBtnClickListener;
    private IDialogCloseListener iDialogCloseListener;
    private TextView mTestDialogTitle;
    private TextView mTestDialogTime;
    private TextView mTestDialogBtnClick;
    private TextView mTestMsgTv;
    private View rootView;
    private ImageView mCloseImg;
    private int padding = 4;
    private int cornerRadius = 4;

    private Activity activity;
    /**
     * Plugin type used to pick theme colors. It is set from LiveTestInfo before init runs, so the
     * tinting in init can read it.
     */
    public PluginType mType;

    public CommitLiveTestView(LiveTestInfo liveTestInfo) {
        super(liveTestInfo.mActivity);
        // Both assignments precede init: init reads mType for the theme color and receives the
        // activity as its context.
        this.mType = liveTestInfo.mType;
        activity = liveTestInfo.mActivity;
        init(activity);
    }

    public CommitLiveTestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommitLiveTestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A supported PatchProxy result means the redirected code ran, so the body is skipped. The
        // other guarded methods in this class work the same way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74234, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The root is inflated with a null parent and added last, after the listeners and colors
        // are set. FrameLayout's default params then make it match_parent in both directions.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog_commit_live_test,null);
        mTestDialogTitle = rootView.findViewById(R.id.test_dialog_title);
        mCloseImg = rootView.findViewById(R.id.test_dialog_close);
        mTestDialogTime = rootView.findViewById(R.id.test_dialog_time);
        mTestMsgTv = rootView.findViewById(R.id.test_dialog_msg);
        mTestDialogBtnClick = rootView.findViewById(R.id.test_dialog_btn_click);
        mTestDialogBtnClick.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74244, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read on each click, so a null or later-replaced listener is
                // handled without rewiring the view.
                if (iDialogBtnClickListener != null) {
                    iDialogBtnClickListener.onClick(v);
                }
            }
        });
        // The close image reports through IDialogCloseListener.close(), which receives no View,
        // unlike the button listener.
        mCloseImg.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 74245, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (iDialogCloseListener != null) {
                    iDialogCloseListener.close();
                }
            }
        });

        Drawable drawable = mTestDialogBtnClick.getBackground();
        // Only a GradientDrawable background takes the theme color; other drawable types are left
        // as they are.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(ThemeColorUtil.getThemeColor(context, mType));
        }
        mTestDialogTime.setTextColor(ThemeColorUtil.getThemeColor(context, mType));
        addView(rootView);
    }


    public TextView getTestDialogTitle() {
        return mTestDialogTime;
    }


    /**
     * Detaches the root and clears the title, time and activity references. Setters that
     * null-check the title or time view then do nothing.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            removeView(rootView);
            rootView = null;
        }
        mTestDialogTime = null;
        mTestDialogTitle = null;
        this.activity = null;
    }

    public void setBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 74235, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogBtnClick != null) {
            mTestDialogBtnClick.setText(text);
        }
    }

    public void setBtnVisibility(boolean v) {
        if (PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74236, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogBtnClick != null) {
            mTestDialogBtnClick.setVisibility(v ? VISIBLE : GONE);
        }
    }

    /**
     * Reuses the time view for plain content text and replaces its theme color with the fixed
     * common_color_191919 resource. Nothing in this class restores the theme color afterwards.
     */
    public void setContentTv(String contentTv) {
        if (PatchProxy.proxy(new Object[]{contentTv}, this, changeQuickRedirect, false, 74242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTime != null) {
            mTestDialogTime.setText(contentTv);
            mTestDialogTime.setTextColor(getResources().getColor(R.color.common_color_191919));
        }
    }


    public void setiDialogBtnClickListener(IDialogBtnClickListener listener) {
        this.iDialogBtnClickListener = listener;
    }

    public interface IDialogBtnClickListener {
        void onClick(View view);
    }

    public void setiDialogCloseListener(IDialogCloseListener listener) {
        this.iDialogCloseListener = listener;
    }

    public interface IDialogCloseListener {
        void close();
    }

    public void setTestMsgTv(String testMsg) {
        if (PatchProxy.proxy(new Object[]{testMsg}, this, changeQuickRedirect, false, 74238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text that TextUtil.isEmpty accepts hides the message view; anything else shows it. The
        // text is written in both branches, so an empty value also clears any previous message.
        if (!TextUtil.isEmpty(testMsg)) {
            setTestMsgTvVisibility(true);
            if (mTestMsgTv != null) {
                mTestMsgTv.setText(testMsg);
            }
        } else {
            setTestMsgTvVisibility(false);
            if (mTestMsgTv != null) {
                mTestMsgTv.setText(testMsg);
            }
        }
    }

    public void setTestMsgTvVisibility(boolean v) {
        if (PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74237, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestMsgTv != null) {
            mTestMsgTv.setVisibility(v ? VISIBLE : GONE);
            // The cast requires the button's parent in the layout to be a LinearLayout; any other
            // parent type would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTestDialogBtnClick.getLayoutParams();
            // A shown message sets the button's bottom margin to 0dp; a hidden one sets it to
            // 20dp.
            if (v) {
                layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(0.0F);
            } else {
                layoutParams.bottomMargin = ScreenDensityUtil.dpToPx(20.0F);
            }
            // Changing the LayoutParams fields in place does not by itself start a new layout
            // pass, so requestLayout is called here.
            mTestDialogBtnClick.requestLayout();
        }
    }


    public void setTestTimeSize(int fontSizeSp) {
        if (PatchProxy.proxy(new Object[]{new Integer(fontSizeSp)}, this, changeQuickRedirect, false, 74240, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTime != null) {
            // The sp unit is explicit here, matching the fontSizeSp parameter.
            mTestDialogTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp);
        }
    }


    public void setTestTitleVisibility(boolean v) {
        if (PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74239, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTitle != null) {
            mTestDialogTitle.setVisibility(v ? VISIBLE : GONE);
        }
    }

    public void setTestQuestionNum(int testQuesNum) {
        if (PatchProxy.proxy(new Object[]{testQuesNum}, this, changeQuickRedirect, false, 74241, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTitle == null) {
            return;
        }
        // The title is a fixed prefix, the count in the theme color, and a black suffix, using the
        // activity captured at construction as the context. A count of 0 or below, for example -1,
        // is shown as 0.
        SpannableTextBuilder titleBuilder = new SpannableTextBuilder();
        titleBuilder.append("本次练习共计");
        titleBuilder.append(String.valueOf(testQuesNum > 0 ? testQuesNum : 0)).setColor(ThemeColorUtil.getThemeColor(activity, mType));
        titleBuilder.append("题").setColor(getResources().getColor(R.color.black));
        titleBuilder.applyWithTextSize(activity, mTestDialogTitle);
    }

    public void setCornerRadius(int corner) {
        cornerRadius = corner;
    }

    public void setPadding(int usedPadding) {
        padding = usedPadding;
    }
}
