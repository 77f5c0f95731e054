/*
 * Builds a panel from the common_dialog_answer_live_test layout. The constructor stores the
 * LiveTestInfo and calls init, which inflates and attaches the layout, looks up the title, time,
 * button and close views, and tints the button background and time text with the theme color for
 * the info's mType. Callers then fill the panel through the setters and register the two click
 * listeners, which the inner OnClickListeners forward to on each click. They call release when
 * done. The class keeps one Toast and reuses it on every showCircleToast call.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.live.widget;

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

import com.baidu.media.DeviceUtil2;
import com.baidu.media.SpannableTextBuilder;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.ThemeColorUtil;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.util.ShowTimerHelper;

public class AnswerLiveTestView extends FrameLayout {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; each anonymous
     * listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IDialogBtnClickListener iDialogBtnClickListener;
    private IDialogCloseBtnClickListener iDialogCloseBtnClickListener;
    private TextView mTestDialogTitle;
    private TextView mTestDialogTime;
    private TextView mTestDialogBtnClick;
    private View rootView;
    private ImageView mTestDialogClose;
    private Context context;
    private ShowTimerHelper showTimerHelper;
    private Toast toast;
    private LiveTestInfo liveTestInfo;
    /**
     * Both default to 4. Field initializers run before the constructor body, so init hands these
     * values to ShowTimerHelper.
     */
    private int padding = 4;
    private int cornerRadius = 4;

    public AnswerLiveTestView(LiveTestInfo liveTestInfo) {
        super(liveTestInfo.mActivity);
        context = liveTestInfo.mActivity;
        // The cast requires mActivity to be a LiveBaseActivity; any other Activity makes
        // construction throw ClassCastException.
        LiveBaseActivity activity = (LiveBaseActivity) context;
        // Must be assigned before init, which reads liveTestInfo.mType for the theme colors and
        // passes liveTestInfo to ShowTimerHelper.
        this.liveTestInfo = liveTestInfo;
        init(activity);
    }

    private void init(Context context) {
        // When PatchProxy reports the call as supported, the redirected code has handled it and
        // the body below is skipped. Every guarded method in this class follows the same pattern.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 74221, new Class[] { Context.class },
                Void.TYPE).isSupported) {
            return;
        }
        // Inflation must come first, since the findViewById lookups below search the returned
        // root.
        rootView = setContentView(context);
        mTestDialogTitle = rootView.findViewById(R.id.test_dialog_title);
        mTestDialogTime = rootView.findViewById(R.id.test_dialog_time);
        mTestDialogBtnClick = rootView.findViewById(R.id.test_dialog_btn_click);
        mTestDialogClose = rootView.findViewById(R.id.test_dialog_close);
        // The helper gets the padding and corner radius values once, here, at construction time.
        showTimerHelper = new ShowTimerHelper(liveTestInfo);
        showTimerHelper.setPadding(padding);
        showTimerHelper.setCornerRadius(cornerRadius);
        mTestDialogBtnClick.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 74232, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // A null listener means button clicks are ignored. The field is read on each
                // click, so the listener can be set or replaced at any time.
                if (iDialogBtnClickListener != null) {
                    iDialogBtnClickListener.onClick(v);
                }
            }
        });
        // Only a GradientDrawable background is recolored to the theme color; any other background
        // type keeps its original color.
        Drawable drawable = mTestDialogBtnClick.getBackground();
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(ThemeColorUtil.getThemeColor(context, liveTestInfo.mType));
        }
        mTestDialogTime.setTextColor(ThemeColorUtil.getThemeColor(context, liveTestInfo.mType));

        // The close button starts hidden and stays hidden until setTestCloseVisible(true) is
        // called. Its clicks go to iDialogCloseBtnClickListener.
        mTestDialogClose.setVisibility(GONE);
        mTestDialogClose.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 74233, new Class[] { View.class },
                        Void.TYPE).isSupported) {
                    return;
                }
                if (iDialogCloseBtnClickListener != null) {
                    iDialogCloseBtnClickListener.onClick(v);
                }
            }
        });
    }


    private View setContentView(Context context) {
        // Unlike the void guards, this one returns the View carried in the PatchProxyResult when
        // the call is supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 74225, new Class[] { Context.class },
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        this.context = context;
        // Inflating with a null parent drops the root's XML layout params. addView then gives the
        // root FrameLayout's default params, which are match_parent in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_answer_live_test,null);
        addView(view);
        return view;
    }



    /**
     * Stops the timer helper, detaches the inflated root and clears the title, time and context
     * references. After this, setters that null-check the title or time view do nothing.
     */
    public void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 74231, new Class[0], Void.TYPE).isSupported) {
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
        this.context = null;

    }

    public void setBtnText(String text) {
        if (PatchProxy.proxy(new Object[]{text},
                this, changeQuickRedirect, false, 74223,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogBtnClick != null) {
            mTestDialogBtnClick.setText(text);
        }
    }

    public void setBtnVisibility(boolean v) {
        if (PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 74224,
                new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogBtnClick != null) {
            // GONE rather than INVISIBLE, so a hidden button gives up its layout space.
            mTestDialogBtnClick.setVisibility(v ? VISIBLE : GONE);
        }
    }

    public void setiDialogBtnClickListener(IDialogBtnClickListener listener) {
        this.iDialogBtnClickListener = listener;
    }
    public interface IDialogBtnClickListener {
        void onClick(View view);
    }
    public void setTestTimeSize(int fontSize) {
        if (PatchProxy.proxy(new Object[]{fontSize},
                this, changeQuickRedirect, false, 74227,
                new Class[] { int.class }, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTime != null) {
            // The single-argument TextView.setTextSize treats fontSize as sp.
            mTestDialogTime.setTextSize(fontSize);
        }
    }


    public void setTestTitleVisibility(boolean v) {
        if (PatchProxy.proxy(new Object[]{new Byte(v ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 74226,
                new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTitle != null) {
            mTestDialogTitle.setVisibility(v ? VISIBLE : GONE);
        }
    }




    public void setTestCloseVisible(boolean testCloseVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(testCloseVisible ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 74222,
                new Class[] { boolean.class }, Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogClose != null) {
            mTestDialogClose.setVisibility(testCloseVisible ? VISIBLE : GONE);
        }
    }

    public void setiDialogCloseBtnClickListener(IDialogCloseBtnClickListener iDialogCloseBtnClickListener ) {
        this.iDialogCloseBtnClickListener = iDialogCloseBtnClickListener;
    }
    public interface IDialogCloseBtnClickListener {
        void onClick(View view);
    }

    public void setTestQuestionNum(int testQuesNum) {
        if (PatchProxy.proxy(new Object[]{testQuesNum},
                this, changeQuickRedirect, false, 74228,
                new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }
        if (mTestDialogTitle == null) {
            return;
        }
        // The title is built from three spans: a fixed prefix, the count in the theme color, and a
        // suffix in black. A negative count such as -3 is shown as 0, while 5 stays 5.
        SpannableTextBuilder titleBuilder = new SpannableTextBuilder();
        titleBuilder.append("本次练习共计");
        titleBuilder.append(String.valueOf(testQuesNum > 0 ? testQuesNum : 0))
                .setColor(ThemeColorUtil.getThemeColor(context, liveTestInfo.mType));
        titleBuilder.append("题，练习已进行").setColor(getResources().getColor(R.color.black));
        titleBuilder.applyWithTextSize(context, mTestDialogTitle);
    }

    public void setUsedTime(long usedTime) {
        if (PatchProxy.proxy(new Object[]{usedTime}, this, changeQuickRedirect, false, 74229,
                new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rendering of usedTime into the time view is delegated to the ShowTimerHelper built in
        // init.
        showTimerHelper.showTimeView(mTestDialogTime, usedTime);
    }

    /**
     * Only stores the value in the field. The field is passed to ShowTimerHelper in init, which
     * already ran in the constructor.
     */
    public void setCornerRadius(int corner) {
        cornerRadius = corner;
    }

    /**
     * Only stores the value in the field; init is where it is handed to ShowTimerHelper.
     */
    public void setPadding(int usedPadding) {
        padding = usedPadding;
    }

    public void showCircleToast(Context context, String mMsg){
        if (PatchProxy.proxy(new Object[]{context, mMsg},
                this, changeQuickRedirect, false, 74230,
                new Class[] { Context.class, String.class },
                Void.TYPE).isSupported) {
            return;
        }

        // One Toast is created lazily and then reused. The context argument is used only on this
        // first call; later calls just replace the message text in the existing toast view.
        if (toast == null) {
            toast=new Toast(context);
            View view = LayoutInflater.from(context).inflate(R.layout.common_circle_toast, null);
            TextView textView=(TextView) view.findViewById(R.id.map_toast_msg);
            textView.setText(mMsg);
            toast.setView(view);
        }else {
            TextView textView = (TextView) toast.getView().findViewById(R.id.map_toast_msg);
            textView.setText(mMsg);
        }

        // The bottom offset is 80dp when the DeviceUtil2 check returns true and 50dp otherwise. It
        // is converted to pixels before being passed to setGravity.
        float circle_toast_position = DeviceUtil2.isMeizu() ? 80.0F : 50.0F;
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0,
                ScreenDensityUtil.dpToPx(circle_toast_position));
        toast.show();
    }
}
