/*
 * Wraps an activity's layout in a frame with an optional title bar and offers setters for the
 * bar's title, subtitle, right-hand control and progress indicator. setContentView inflates the
 * wrapper and, unless noTitleBar is set, adds the default or custom title layout and caches that
 * bar's views. It then adds the caller's layout with a top margin equal to the bar height. Later
 * calls either read those cached views or look them up again by id, so they assume setContentView
 * has run and that the title layout has the ids they query. rightViewType records which right-hand
 * control was last chosen, and setRightButtonVisible uses it to pick the view to show or hide.
 */
package com.baidu.homework.activity.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleActivity extends YKBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;

    private TextView titleText;
    protected TextView subTitleText;
    private Button rightTextButton;
    private ImageButton rightSecondImageButton;
    private ImageButton rightImageButton;
    private View rightButtonView;


    private int customTitleLayout = -1;
    private boolean noTitleBar = false;

    /**
     * -1 means no right-hand control has been chosen. setRightButtonView sets 3, setSubTitleText
     * sets 4, and setRightButtonVisible switches on these values.
     */
    private int rightViewType = -1;
    private final int rightViewTypeOne = 1;
    private final int rightViewTypeTwo = 2;
    private final int rightViewTypeFour = 4;
    private final int rightViewTypeThree = 3;
    private SwapBackLayout swapBackLayout;
    protected FrameLayout contentContainer;

    @Override
    public SwapBackLayout getSwapBackLayout() {
        return swapBackLayout;
    }

    @Override
    public void setSwapBackEnabled(boolean enanbled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enanbled ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 541, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // swapBackLayout is assigned in setContentView, so this must run after it.
        this.swapBackLayout.setEnabled(enanbled);
    }

    /**
     * 设置是否显示标题栏
     *
     * @param visibleFlag
     */
    public void setTitleVisible(boolean visibleFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibleFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 551, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always updates the content margin together with the visibility.
        this.setTitleBarVisible(visibleFlag, true);
    }

    /**
     * 设置标题栏可见性
     *
     * @param visibleFlag
     * @param updateMargin
     */
    public void setTitleBarVisible(boolean visibleFlag, boolean updateMargin) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibleFlag ? (byte)1 : (byte)0), new Byte(updateMargin ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 550, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null when no title layout was inflated; in that case neither the visibility nor the
        // margin changes.
        View titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        if (titleBar != null) {
            // Example: a visible bar gives a top margin of title_bar_h; a hidden bar gives 0, so
            // the content moves up into the space the GONE bar leaves.
            int topMargin = visibleFlag ? (int) getResources().getDimension(R.dimen.title_bar_h) : 0;
            titleBar.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);

            if (updateMargin) {
            	FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
                layoutParam.setMargins(0, topMargin, 0, 0);
                // Replaces contentView's params outright rather than editing them. contentView is
                // set by setContentView, so this needs to run after it.
                contentView.setLayoutParams(layoutParam);
            }
        }
        if (titleBar != null) {
            titleBar.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
        }

    }
    
    /**
     * 显示子标题
     * 
     * @param txt
     */
    public void setSubTitleText(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 554, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
    	// Passing -1 as the color keeps the current text color.
    	setSubTitleText(txt, -1);
    }
    
    
    /**
     * 设置主标题内容
     *
     * @param txt
     */
    public void setTitleText(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 549, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Looked up by id on each call instead of using the cached field; without a title layout
        // the lookup returns null and setText throws.
        TextView titleText = (TextView) this.findViewById(R.id.title_text);
        titleText.setText(txt);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置主标题内容
     *
     * @param txtId
     */
    public void setTitleText(int txtId) {
        if (PatchProxy.proxy(new Object[]{new Integer(txtId)}, this, changeQuickRedirect, false, 548, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource and forwards it to the String overload.
        setTitleText(getString(txtId));
    }

    /**
     * 设置子标题内容
     *
     * @param subTitleText
     * @param color
     */
    public void setSubTitleText(String subTitleText, int color) {
        if (PatchProxy.proxy(new Object[]{subTitleText, new Integer(color)}, this, changeQuickRedirect, false, 555, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The subtitle takes the right-hand slot, so the text button is hidden first; the null
        // check covers a screen that has no title bar.
        if (rightTextButton != null) {
            rightTextButton.setVisibility(View.GONE);
        }
        this.subTitleText.setText(subTitleText);
        // -1 is the no-color sentinel, which also means opaque white (0xFFFFFFFF) cannot be
        // applied through this method.
        if (-1 != color) {
            this.subTitleText.setTextColor(color);
        }
        this.subTitleText.setVisibility(View.VISIBLE);
        // Recorded so that setRightButtonVisible toggles the subtitle.
        rightViewType = rightViewTypeFour;
    }

    /**
     * 左键点击处理
     *
     * @param view
     */
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 569, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * 设置右键是否显示
     *
     * @param visibleFlag
     */
    public void setRightButtonVisible(boolean visibleFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibleFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 567, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // rightTextButton is only assigned when the title layout is inflated, so without a title
        // bar this call does nothing, and -1 leaves nothing to toggle. Example: after
        // setSubTitleText, type 4 makes this show or hide the subtitle.
        if (rightTextButton != null && rightViewType != -1) {
            if (rightViewTypeOne == rightViewType) {
                rightTextButton.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
            } else if (rightViewTypeTwo == rightViewType) {
                rightImageButton.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
            } else if (rightViewTypeThree == rightViewType) {
                rightButtonView.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
            } else if (rightViewTypeFour == rightViewType) {
                subTitleText.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
            } else {
                // Reached only for values other than -1 and 1 to 4; the custom view is toggled if
                // one exists.
                if (rightButtonView != null) {
                    rightButtonView.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to react to the right button.
     */
    public void onRightButtonClicked(View view) {
    }

    ;

    @Override
    public void setContentView(int layoutId) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The wrapper replaces the requested layout, which is added into contentContainer below.
        super.setContentView(R.layout.title_activity_layout);
        contentContainer = (FrameLayout) findViewById(R.id.contentContainer);
        this.swapBackLayout = findViewById(R.id.base_layout);

        if (noTitleBar == false) {
            // The custom layout is used when set; otherwise the default title layout is used.
            int titleId = (-1 == customTitleLayout) ? R.layout.title : customTitleLayout;
            LayoutInflater.from(this).inflate(titleId, contentContainer);
            rightTextButton = (Button) findViewById(R.id.title_right_text);
            rightImageButton = (ImageButton) findViewById(R.id.title_right_image);
            rightSecondImageButton = (ImageButton) findViewById(R.id.title_right_text_second);
            subTitleText = (TextView) findViewById(R.id.title_sub_title);
            titleText = (TextView) findViewById(R.id.title_text);
        }
        contentView = LayoutInflater.from(this).inflate(layoutId, null);
        android.widget.FrameLayout.LayoutParams pm = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        // The top margin equals title_bar_h, the same value setTitleBarVisible applies when the
        // bar is shown.
        pm.setMargins(0, noTitleBar ? 0 : (int) getResources().getDimension(R.dimen.title_bar_h), 0, 0);
        contentContainer.addView(contentView, pm);
    }

    /**
     * 右键替换视图
     *
     * @param rightView
     */
    public void setRightButtonView(View rightView) {
        if (PatchProxy.proxy(new Object[]{rightView}, this, changeQuickRedirect, false, 563, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rightViewType = rightViewTypeThree;
        this.rightButtonView = rightView;
        // Passes the right image button's layout params so that the custom view takes the button's
        // position; the button must exist in the title layout.
        ViewGroup.LayoutParams radioParams = rightImageButton.getLayoutParams();
        ((RelativeLayout) findViewById(R.id.title_bar)).addView(rightView, radioParams);
    }

    /**
     * 隐藏右侧进度
     */
    public void hideRightProgress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 578, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both public progress methods delegate here with a fixed flag.
        showRightProgress(false);
    }

    /**
     * 显示右侧进度
     */
    public void showRightProgressIndicator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 577, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        showRightProgress(true);
    }

    /**
     * 设置右侧进度的可见性
     *
     * @param visibleFlag
     */
    private void showRightProgress(boolean visibleFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibleFlag ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 579, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a title_right_progress view in the inflated title layout; otherwise the lookup
        // returns null and setVisibility throws.
        View rightProgress = findViewById(R.id.title_right_progress);
        rightProgress.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
    }

}
