/*
 * RadioButton whose text is built from one of three string resources, chosen by an Integer tag of
 * 2, 3 or 4. The text is formatted with gradeName and a color string and rendered as HTML.
 * setChecked, setPressed and setTag each rebuild the text through setStatus. The two color setters
 * change a color and then replay the remembered checked state. Set the grade name and colors
 * before the tag or checked state, because setGradeName alone does not rebuild the text.
 */
package com.baidu.homework.livecommon.choose.core;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.baidu.homework.livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 根据选中状态切换文字颜色的RadioButton,文字由tag对应的字符串资源生成。<br>
 * <font color=red>注意:tag必须为Integer</font><br>
 */

public class StatusRadioButton extends RadioButton {
    /**
     * Static, so setColorNormal and setColorSelected change the color for every instance, though
     * only the calling button redraws at once.
     */
    private static String COLOR_NORMAL = "#999999";//一般情况下的字体颜色;
    private static String COLOR_SELECTED = "#cccccc";//选中或按下状态时字体颜色;

    public static ChangeQuickRedirect changeQuickRedirect;
    private String gradeName = "";
    /**
     * Last isChecked value seen by setStatus. setTag and the color setters replay it to redraw.
     */
    private boolean checked = false;

    public StatusRadioButton(Context context) {
        super(context);
    }

    public StatusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setStatus(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13582, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recorded before the tag check, so it stays current even while no tag is set.
        checked = isChecked();

        // A non-Integer tag throws ClassCastException here. A tag other than 2, 3 or 4 leaves the
        // text untouched.
        Integer tag = (Integer) getTag();
        if (null == tag) return;
        int IntegerTag = tag;
        String temp = null;

        if (selected) {
            if (IntegerTag == 2) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_primary, gradeName, COLOR_SELECTED);
            } else if (IntegerTag == 3) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_junior, gradeName, COLOR_SELECTED);
            } else if (IntegerTag == 4) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_senior, gradeName, COLOR_SELECTED);
            }
            if (!TextUtils.isEmpty(temp)) {
                setText(Html.fromHtml(temp));
            }
        } else {
            // A checked button keeps its selected color when a press ends, because
            // setPressed(false) reaches this branch.
            if (isChecked()) return;
            if (IntegerTag == 2) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_primary, gradeName, COLOR_NORMAL);
            } else if (IntegerTag == 3) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_junior, gradeName, COLOR_NORMAL);
            } else if (IntegerTag == 4) {
                temp = getResources().getString(R.string.live_common_choose_item_status_radio_button_status_senior, gradeName, COLOR_NORMAL);
            }
            if (!TextUtils.isEmpty(temp)) {
                setText(Html.fromHtml(temp));
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13581, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setChecked(checked);
        // The text follows the new value: true uses COLOR_SELECTED, and false uses COLOR_NORMAL.
        setStatus(checked);
    }

    public void setColorNormal(String colorStr) {
        if (PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, 13578, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        COLOR_NORMAL = colorStr;
        setChecked(checked);
    }

    public void setColorSelected(String colorStr) {
        if (PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, 13579, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        COLOR_SELECTED = colorStr;
        setChecked(checked);
    }

    @Override
    public void setPressed(boolean pressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13580, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setPressed(pressed);
        // Pressing shows the selected color. Releasing reverts to the normal color only if the
        // button is unchecked.
        setStatus(pressed);
    }

    @Override
    public void setTag(Object tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 13577, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setTag(tag);
        // Uses the stored checked flag, so a new tag shows the matching text at once.
        setStatus(checked);
    }

    /**
     * Only stores the name. It appears on the next setChecked, setPressed, setTag or color setter
     * call.
     */
    public void setGradeName(String name) {
        gradeName = name;
    }
}
