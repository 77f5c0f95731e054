/*
 * A centred 16sp text button whose background is a single GradientDrawable that it changes in
 * place. setChoose switches stroke, fill and text colour between a normal set and a chosen set of
 * colour resources, and setBackGroundType sets the corner radius. setButtonStyle only stores new
 * colours, so setChoose must be called after it before they show. After clearResource, setChoose
 * and setBackGroundType would throw NullPointerException.
 */
package com.syronix.airclass.live.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.media.LessonType;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.util.ScreenUtil;

public class QuestionItemButton extends AppCompatTextView {

    private static CommonLog log = CommonLog.getLog("QuestionItemButton");

    /**
     * By default the chosen background and text reuse the normal text and background colours, so
     * choosing swaps the two.
     */
    private @ColorRes int normalStrokeColor = R.color.live_choice_btn_stroke_color;
    private @ColorRes int normalBackgroundColor = R.color.live_choice_btn_out_background_color;
    private @ColorRes int normalTextColor = R.color.live_choice_btn_text_color;
    private @ColorRes int choseStrokeColor = R.color.live_choice_btn_stroke_color;
    private @ColorRes int choseBackgroundColor = R.color.live_choice_btn_text_color;
    private @ColorRes int choseTextColor = R.color.live_choice_btn_out_background_color;
    private GradientDrawable backgroundDraw;

    public QuestionItemButton(Context context) {
        this(context, null);
    }

    public QuestionItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The drawable must exist before setChoose(false) runs, because setChoose changes it
        // directly.
        backgroundDraw = new GradientDrawable();
        setBackgroundDrawable(backgroundDraw);
        setGravity(Gravity.CENTER);
        setTextSize(16);
        setChoose(false);
    }

    public void clearResource(){
        backgroundDraw = null;
    }

    /**
     * 设置边框弧度
     *
     * @param isMath 设置边框弧度
     */
    public void setBackGroundType(boolean isMath, LessonType lessonType) {
        // isMath gives a 100dp radius. Otherwise the two math lesson types get 4.5dp and every
        // other type gets 3dp.
        if (isMath) {
            backgroundDraw.setCornerRadius(ScreenUtil.dp2px(100));
        } else {
            if (lessonType == LessonType.MATH_PLAY_BACK || lessonType == LessonType.MATH_LIVE) {
                backgroundDraw.setCornerRadius(ScreenUtil.dp2px(4.5f));
            } else {
                backgroundDraw.setCornerRadius(ScreenUtil.dp2px(3));
            }
        }
        // The same drawable is set again after its radius changes.
        setBackgroundDrawable(backgroundDraw);
    }

    public void setButtonStyle(@ColorRes int normalStrokeColor, @ColorRes int normalBackgroundColor, @ColorRes int normalTextColor,
                               @ColorRes int choseStrokeColor, @ColorRes int choseBackgroundColor, @ColorRes int choseTextColor) {
        this.normalStrokeColor = normalStrokeColor;
        this.normalBackgroundColor = normalBackgroundColor;
        this.normalTextColor = normalTextColor;
        this.choseStrokeColor = choseStrokeColor;
        this.choseBackgroundColor = choseBackgroundColor;
        this.choseTextColor = choseTextColor;
    }

    public void setChoose(boolean isChoose) {
        if (isChoose) {
            // The chosen state uses a zero-width stroke, so it shows no border; the normal state
            // draws a 2dp border.
            backgroundDraw.setStroke(0, getResources().getColor(choseStrokeColor));
            backgroundDraw.setColor(getResources().getColor(choseBackgroundColor));
            setTextColor(getResources().getColor(choseTextColor));
            setBackgroundDrawable(backgroundDraw);
        } else {
            backgroundDraw.setStroke(ScreenUtil.dp2px(2), getResources().getColor(normalStrokeColor));
            backgroundDraw.setColor(getResources().getColor(normalBackgroundColor));
            setTextColor(getResources().getColor(normalTextColor));
            setBackgroundDrawable(backgroundDraw);
        }
    }


}
