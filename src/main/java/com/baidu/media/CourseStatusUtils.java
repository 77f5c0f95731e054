/*
 * Static helpers that fill course card views. resolveStatusCode collapses enrollment flags into a
 * code from 0 to 4, which setCourseStatus turns into a label, color and visibility on a TextView.
 * setTextOrHide shows or hides a TextView depending on whether its text is empty. fillTagLayout
 * rebuilds a set of tag views from a list of strings, and formatRemainingTime renders a countdown
 * in seconds as days or hours:minutes:seconds. No state is shared beyond the Robust redirect
 * field.
 */
package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class CourseStatusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serializable card data whose fields default to empty strings and zero, so a fresh instance
     * holds no nulls.
     */
    public static class ItemData implements Serializable {
        public String title = "";
        public String subtitle = "";
        public long startTime = 0L;
        public String tag = "";
    }

    // 按优先级把各状态标志换算成 setCourseStatus 使用的状态码
    public static int resolveStatusCode(int isFinished, int hasEnroll, int hasEnrollEnd, int isFull) {
        // Checks run in this order and the first hit wins: (1,1,0,1) gives 0, (0,0,1,1) reaches
        // the isFull test and gives 3, and (0,0,1,0) falls through to 4.
        if (isFinished == 1) {
            return 0;
        } else if (hasEnroll == 1) {
            return 1;
        } else if (hasEnrollEnd == 0) {
            return 2;
        } else if (isFull == 1) {
            return 3;
        }
        return 4;
    }

    public static void setCourseStatus(TextView txtCourseStatus, int statusCode) {
        // When a patch handles the call, the view is left to the patch.
        if (PatchProxy.proxy(new Object[]{txtCourseStatus, Integer.valueOf(statusCode)}, null, changeQuickRedirect, true, 1177, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Codes 0 to 3 show text with VISIBLE. Code 4 sets GONE. Any other code
        // leaves the view untouched.
        if (statusCode == 0) {
            txtCourseStatus.setVisibility(View.VISIBLE);
            txtCourseStatus.setText("已结课");
            txtCourseStatus.setTextColor(txtCourseStatus.getResources().getColor(R.color.color_898988));
        } else if (statusCode == 1) {
            txtCourseStatus.setVisibility(View.VISIBLE);
            txtCourseStatus.setText("已报名");
            txtCourseStatus.setTextColor(txtCourseStatus.getResources().getColor(R.color.color_898988));
        } else if (statusCode == 2) {
            txtCourseStatus.setVisibility(View.VISIBLE);
            txtCourseStatus.setText("报名结束");
            txtCourseStatus.setTextColor(txtCourseStatus.getResources().getColor(R.color.color_898988));
        } else if (statusCode == 3) {
            txtCourseStatus.setVisibility(View.VISIBLE);
            txtCourseStatus.setText("已报满");
            // Only code 3 uses color_61A81E; codes 0 to 2 share color_898988.
            txtCourseStatus.setTextColor(txtCourseStatus.getResources().getColor(R.color.color_61A81E));
        } else if (statusCode == 4) {
            // GONE also frees the layout space, and the previous text and color stay set on the
            // view.
            txtCourseStatus.setVisibility(View.GONE);
        }
    }

    public static void setTextOrHide(TextView text, String content, int margin) {
        if (PatchProxy.proxy(new Object[]{text, content, Integer.valueOf(margin)}, null, changeQuickRedirect, true, 1178, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty both hide the view; clearing the text means a later
        // setVisibility(VISIBLE) alone shows nothing stale.
        if (TextUtils.isEmpty(content)) {
            text.setVisibility(View.GONE);
            text.setText("");
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(content);
        }
    }

    public static void fillTagLayout(Context mContext, LinearLayout mTagLayout, List<String> tags) {
        // A null context or layout returns early; tags itself must be non-null for the loop below.
        if (PatchProxy.proxy(new Object[]{mContext, mTagLayout, tags}, null, changeQuickRedirect, true, 1179, new Class[]{Context.class, LinearLayout.class, List.class}, Void.TYPE).isSupported || mContext == null || mTagLayout == null) {
            return;
        }
        // Clearing first makes repeated calls replace the tags instead of appending to them.
        mTagLayout.removeAllViews();
        for (String tag : tags) {
            mTagLayout.addView(createTagView(mContext, tag));
        }
    }

    private static LinearLayout createTagView(Context context, String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, text}, null, changeQuickRedirect, true, 1180, new Class[]{Context.class, String.class}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        // Each tag sits in a horizontal WRAP_CONTENT wrapper with a 10dp top margin.
        // Empty text still adds the empty wrapper and its margin.
        LinearLayout tagLayout = new LinearLayout(context);
        ViewGroup.MarginLayoutParams tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dpToPx scales the 10dp gap with screen density.
        tagLayoutParams.setMargins(0, ScreenDensityUtil.dpToPx(10.0f), 0, 0);
        tagLayout.setLayoutParams(tagLayoutParams);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(text)) {
            TextView tagTv = new TextView(context);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvLayoutParams.setMargins(ScreenDensityUtil.dpToPx(0.0f), 0, ScreenDensityUtil.dpToPx(5.0f), 0);
            tvLayoutParams.gravity = Gravity.LEFT;
            tagTv.setLayoutParams(tvLayoutParams);
            // Size in sp follows the user's font scale as well as density.
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tagTv.setText(text);
            tagTv.setTextColor(context.getResources().getColor(R.color.color_0B8BF7));
            tagTv.setBackgroundResource(R.drawable.card_tag_shape);
            tagLayout.addView(tagTv);
        }
        return tagLayout;
    }

    // 超过一天显示天数，否则格式化为 时:分:秒
    public static String formatRemainingTime(long seconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(seconds)}, null, changeQuickRedirect, true, 1181, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long secondsPerDay = 86400;
        // Strictly greater than one day: 86400 itself falls through and formats as hours, while
        // 90000 gives 90000 / 86400 = 1, shown as "1天", since integer division drops the
        // remainder.
        if (seconds > secondsPerDay) {
            return seconds / secondsPerDay + "天";
        }
        // Zero and negative counts both show 00:00:00.
        if (seconds <= 0L) {
            return "00:00:00";
        }
        // Values reaching this cast are between 1 and 86400, so the int conversion cannot
        // overflow.
        int totalSeconds = (int) seconds;
        int totalMinutes = totalSeconds / 60;
        // Under an hour: 125 seconds gives totalMinutes 2 and secondPart 5, each passed through
        // DateUtils.unitFormat after a literal 00 hour field.
        if (totalMinutes < 60) {
            int secondPart = totalSeconds % 60;
            return "00:" + DateUtils.unitFormat(totalMinutes) + ":" + DateUtils.unitFormat(secondPart);
        }
        int hours = totalMinutes / 60;
        int minutePart = totalMinutes % 60;
        // Worked example with 3725: totalMinutes 62, hours 1, minutePart 2, secondPart 3725 - 3600
        // - 120 = 5.
        int secondPart = totalSeconds - hours * 3600 - minutePart * 60;
        if (hours > 99) {
            return hours + ":" + DateUtils.unitFormat(minutePart) + ":" + DateUtils.unitFormat(secondPart);
        }
        // Hours up to 99 go through unitFormat like the other fields; 86400 seconds reaches here
        // with hours 24, minutePart 0 and secondPart 0.
        return DateUtils.unitFormat(hours) + ":" + DateUtils.unitFormat(minutePart) + ":" + DateUtils.unitFormat(secondPart);
    }
}
