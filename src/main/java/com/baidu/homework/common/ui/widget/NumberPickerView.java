package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker of the profile page (enrollment year): the platform NumberPicker, with its
 * displayed values, range and wrap switch.
 */
public class NumberPickerView extends android.widget.NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
