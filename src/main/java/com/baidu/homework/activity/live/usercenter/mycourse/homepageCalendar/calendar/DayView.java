/*
 * Draws one cell of a calendar month grid: a FrameLayout holding a day label, a small
 * course-status dot and a border image shown when the cell is selected. A caller first gives the
 * cell its date through setTimeRange, then setDay fills the label, setDayCourseStatus records
 * whether the day has a course, and setSelect switches between the selected and plain looks using
 * that flag and the colors stored by setTheme. getTime turns the stored date into an eight-digit
 * key. Most methods first ask the Robust PatchProxy hook and return early when it reports the call
 * as supported.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.homepageCalendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView courseStatusView;
    /**
     * Hex color strings read later through Color.parseColor, so a malformed value fails only when
     * setSelect or setTheme parses it.
     */
    private String courseStatusColor;
    private String dateColor;
    private String dateSelectColor;
    private Date date;
    private int day;
    private TextView dayview;
    private boolean isHasCourse;
    private Context context;
    private int month;
    private View mRootView;
    private RecyclingImageView recyclingImageView;

    public DayView(Context context) {
        super(context);
        // These defaults hold until setTheme replaces them, and the layout is inflated here so the
        // child views exist before any setter runs.
        this.dateColor="#FFFFFF";
        this.dateSelectColor="#4cc760";
        this.courseStatusColor="#FFFFFF";
        this.context = context;
        initView();
    }

    private void initView() {
        // When the patch hook reports the call as supported, the method returns at once and skips
        // its own body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // With attachToRoot true, the layout becomes a child of this FrameLayout and the
            // returned root is this view, so the lookups below search this cell's own children.
            this.mRootView = LayoutInflater.from(this.context).inflate(R.layout.day_main, this, true);
            this.dayview = this.mRootView.findViewById(R.id.calen_day_view);
            this.courseStatusView = this.mRootView.findViewById(R.id.iv_calen_point);
            this.recyclingImageView = this.mRootView.findViewById(R.id.iv_calen_border);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Date getDate() {
        return this.date;
    }

    public String getTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3158, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Needs setTimeRange to have run first; the pattern gives a four-digit year followed by a
        // zero-padded month and day.
        return new SimpleDateFormat("yyyyMMdd").format(this.date);
    }

    public void setDay(boolean isClick, boolean isCurMonth) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isClick ? (byte) 1 : (byte) 0), Byte.valueOf(isCurMonth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3156, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For grid rendering: a day outside the current month, such as a trailing day from the
        // next month, gets blank text and is disabled, while a current-month day shows its number
        // and is enabled.
        if (!isClick) {
            String dayText = "";
            if (isCurMonth) {
                dayText = new StringBuilder().append(this.day).toString();
            }
            setEnabled(isCurMonth);
            setText(dayText);
        } else {
            // The click path always shows the number and leaves the enabled state as it was.
            setText(String.valueOf(this.day));
        }
    }

    public void setDayCourseStatus(boolean isHasCourse) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHasCourse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3159, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isHasCourse = isHasCourse;
        // INVISIBLE, not GONE, so the dot keeps its space and the day text does not
        // shift. The flag is stored so setSelect can restore the dot after deselection.
        this.courseStatusView.setVisibility(isHasCourse ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSelect(boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A selected cell shows the border image and hides the course dot with GONE, whatever
        // isHasCourse says.
        if (isSelect) {
            this.recyclingImageView.setVisibility(View.VISIBLE);
            this.dayview.setTextColor(Color.parseColor(this.dateSelectColor));
            this.courseStatusView.setVisibility(View.GONE);
            return;
        }
        this.recyclingImageView.setVisibility(View.GONE);
        // Clears any background on the label so only the text color marks the plain state.
        this.dayview.setBackgroundColor(0);
        this.dayview.setTextColor(Color.parseColor(this.dateColor));
        this.courseStatusView.setVisibility(this.isHasCourse ? View.VISIBLE : View.INVISIBLE);
    }

    public void setText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3151, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dayview.setText(text);
    }

    public void setTheme(String dateColor, String dateSelectColor, String borderUrl, String courseStatusColor) {
        if (PatchProxy.proxy(new Object[]{dateColor, dateSelectColor, borderUrl, courseStatusColor}, this, changeQuickRedirect, false, 3153, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new colors are only stored; the label's text color changes on the next setSelect
        // call.
        this.dateColor = dateColor;
        this.dateSelectColor = dateSelectColor;
        this.courseStatusColor=courseStatusColor;
        // Loads the border image from borderUrl, passing the built-in select icon for both
        // drawable arguments; both callbacks are empty.
        recyclingImageView.bind(borderUrl, R.drawable.live_icon_calen_select, R.drawable.live_icon_calen_select, null, new RecyclingImageView.BindCallback() {
            public void onSuccess(Drawable drawable, RecyclingImageView instance) {
            }

            public void onError(RecyclingImageView instance) {
            }
        });
        // Fill and stroke share one color and the stroke width is 0, giving a solid dot in
        // courseStatusColor.
        GradientDrawable gradientDrawable = getDrawable(Color.parseColor(courseStatusColor), Color.parseColor(courseStatusColor), 0);
        courseStatusView.setBackground(gradientDrawable);
    }

    public void setTimeRange(Calendar range) {
        if (PatchProxy.proxy(new Object[]{range}, this, changeQuickRedirect, false, 3157, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calendar field 5 is DAY_OF_MONTH and 2 is MONTH, which counts from 0, so March is stored
        // as 2.
        this.day = range.get(5);
        this.month = range.get(2);
        this.date = range.getTime();
    }

    public void setTodayText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the day number with a one-character label; a later setText or setDay call
        // overwrites it.
        this.dayview.setText("今");
    }

    private GradientDrawable getDrawable(int bgcolor, int strokecolor, int strokeradius) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bgcolor), new Integer(strokecolor), new Integer(strokeradius)}, this, changeQuickRedirect, false, 3154, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, GradientDrawable.class);
        if (result.isSupported) {
            return (GradientDrawable) result.result;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgcolor);
        gradientDrawable.setStroke(strokeradius, strokecolor);
        // Shape 1 is GradientDrawable.OVAL, so the square dot view is drawn as a circle.
        gradientDrawable.setShape(1);
        return gradientDrawable;
    }
}
