/*
 * Text button with two looks, chosen and unchosen, drawn on one GradientDrawable that the view
 * keeps as its background. init loads the three theme colours, creates and attaches the drawable,
 * centres 16 sp text and starts in the unchosen look. setChoose then rewrites the stroke, fill and
 * text colour, while setBackGroundType changes only the corner radius. Because the two touch
 * different properties of the same drawable, they combine in either order.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QuestionItemButton extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CommonLog log = CommonLog.getLog("QuestionItemButton");
    private int colorGreen;
    private int colorHalfGreen;
    private int colorWhite;
    /**
     * Mutated in place by setChoose and setBackGroundType and reattached after each change.
     */
    private GradientDrawable backgroundDraw;

    public QuestionItemButton(Context context) {
        this(context, null);
    }

    public QuestionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAnim();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The colours must be read before the setChoose(false) call below, which uses them.
        this.colorWhite = getResources().getColor(R.color.basic_color_ffffff);
        this.colorHalfGreen = getResources().getColor(R.color.half_theme_color);
        this.colorGreen = getResources().getColor(R.color.theme_color);
        // The drawable must exist before setChoose runs, since every branch writes to it.
        this.backgroundDraw = new GradientDrawable();
        setBackgroundDrawable(this.backgroundDraw);
        setGravity(Gravity.CENTER);
        setTextSize(16.0f);
        setChoose(false);
    }

    private void initAnim() {
    }

    public void clearResource() {
        this.backgroundDraw = null;
    }

    public void setBackGroundType(boolean round) {
        if (PatchProxy.proxy(new Object[]{new Byte(round ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15484,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (round) {
            // Round corners use a 100 dp radius and square ones use 3 dp, each converted to pixels
            // by ScreenUtil.dp2px.
            this.backgroundDraw.setCornerRadius((float) ScreenUtil.dp2px(100.0f));
        } else {
            this.backgroundDraw.setCornerRadius((float) ScreenUtil.dp2px(3.0f));
        }
        setBackgroundDrawable(this.backgroundDraw);
    }

    public void setChoose(boolean isChoose) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChoose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15485,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChoose) {
            // Chosen look: a stroke width of 0 removes the outline, leaving a solid theme-green
            // fill with white text.
            this.backgroundDraw.setStroke(0, 0);
            this.backgroundDraw.setColor(this.colorGreen);
            setTextColor(this.colorWhite);
            setBackgroundDrawable(this.backgroundDraw);
            return;
        }
        // Unchosen look: a 2 dp half-green outline around a white fill, with green text.
        this.backgroundDraw.setStroke(ScreenUtil.dp2px(2.0f), this.colorHalfGreen);
        this.backgroundDraw.setColor(this.colorWhite);
        setTextColor(this.colorGreen);
        setBackgroundDrawable(this.backgroundDraw);
    }
}
