/*
 * Holds the settings for a wheel-based date picker as mutable public fields: texts, colours,
 * sizes, date range and selection, wheel visibility, layout style and callbacks. Only the layout
 * resource is chosen in the constructor, from its int argument. Every other field starts at its
 * declared default or the Java default and is set by callers afterwards.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.picker.contrarywind.view.WheelView;

import java.util.Calendar;

// CalendarPickerConfig：日期选择器的配置项，构造时按类型选择布局资源
//
public class CalendarPickerConfig {
    public Context context;
    public DateBinder pickerData;
    // 点击监听器
    public View.OnClickListener clickListener;
    public String dateFormat;
    // 布局资源
    public int layoutRes;
    public String confirmText;
    public String cancelText;
    public String titleText;
    public String subtitleText;
    public String labelText;
    public int textSize;
    public int textColor;
    public int confirmTextColor;
    public int cancelTextColor;
    public int titleTextColor;
    // 开始日期
    public Calendar startCalendar;
    // 结束日期
    public Calendar endCalendar;
    // 选中日期
    public Calendar selectedCalendar;
    public String yearText;
    public String monthText;
    public String dayText;
    // 开始年份
    public int startYear;
    // 结束年份
    public int endYear;
    public boolean cyclic = false;
    public boolean centerLabel = false;
    public boolean dialogMode = false;
    public boolean showLabel = false;
    /**
     * Six entries; the first three start true and the last three false.
     */
    public boolean[] visibleFlags= {true, true, true, false, false, false};
    public PickerCallback listener;
    // 线宽
    public float lineWidth = 3f;
    public int selectedIndex = -1;
    public int layoutStyle = 0;
    public int gravity = Gravity.CENTER;
    public int headerSize = 18;
    /**
     * Packed ARGB colours in the Android int format, with alpha in the high byte, so these three
     * are black at three different opacities.
     */
    public int selectedColor = 0x61000000;
    public int shadowColor = 0x14000000;
    public int dividerColor = 0xDE000000;
    public boolean scrollable = true;
    /**
     * Evaluated once when each instance is built: screen height minus ScreenUtil.dp2px(48f), so it
     * reflects the screen at that moment.
     */
    public int pickerHeight = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(48f);
    public boolean fadingEdge = true;
    public boolean useWeight = false;
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.gtk fillMode = WheelView.gtk.FILL;
    public boolean outOfRange = false;
    public PickerStyle pickerStyle;
    public boolean showHeader = false;
    public int itemHeight;
    public int visibleItems;
    public int lastIndex = 0;
    /**
     * Alpha byte 0xFF makes this colour fully opaque.
     */
    public int backgroundColor = 0xFF45B7FF;
    public boolean autoDismiss = false;
    public int cancelColor = 0xFFFFFFFF;
    public int offsetY = 0;
    public int offsetX = 0;
    public int titleSize = 14;
    public int contentSize = 14;
    public ViewGroup contentView;
    /** Whether the back key may cancel the dialog. */
    public boolean cancelable = true;
    /** Whether the picker is shown in a bottom sheet dialog instead of over the content view. */
    public boolean useBottomSheet = false;


    /**
     * 构造函数 - 根据类型选择对话框布局资源
     * @param themePickerShut 类型（1、2 或其他值各对应一种布局）
     */
    public CalendarPickerConfig(int themePickerShut) {
        // Values 1 and 2 each select their own layout; any other value, including 0 or a negative,
        // falls through to the third layout.
        if (themePickerShut == 1) {
            layoutRes = 2131558695;
        } else if (themePickerShut == 2) {
            layoutRes = 2131558698;
        } else {
            layoutRes = 2131558697;
        }
    }

}
