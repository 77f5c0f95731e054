/*
 * Backs a list of course rows. setItems replaces and appendItems extends one ArrayList, and each
 * then calls notifyDataSetChanged. The base adapter builds a ViewHolder through onCreateViewHolder
 * and buildViewHolder, which look up each row's views once. It fills the holder through bindView,
 * which casts and hands off to bindItem. bindItem sets the margin, labels, exercise notice and
 * status text from one ListItem, and listMode picks one of two text layouts. Most methods first
 * ask PatchProxy.proxy for a replacement; when the result reports isSupported they return at once,
 * with its result where they have one.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseListAdapter<Object, BaseListAdapter.ItemHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; being static, it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero selects the first text layout in bindItem and a 10 dp first-row margin; any other value
     * selects the second layout and 5 dp.
     */
    private int listMode = 0;
    private ArrayList<Studentcourselistv1.ListItem> items = new ArrayList<>();

    public CourseListAdapter(Context context, int listMode) {
        super(context, R.layout.live_vertical_list_item);
        this.listMode = listMode;
    }

    private void updateExerciseStatus(ViewHolder viewHolder, Studentcourselistv1.ListItem listItem) {
        if (PatchProxy.proxy(new Object[]{viewHolder, listItem}, this, changeQuickRedirect, false, 3066, new Class[]{ViewHolder.class, Studentcourselistv1.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A hide flag of 1 takes precedence over any status value.
        if (listItem.hideExerciseNotice == 1) {
            viewHolder.exerciseLayout.setVisibility(View.GONE);
            return;
        }
        // Statuses 0, 1 and 2 each pick a text, a color and an icon, and status 1 takes its color
        // from a resource rather than a hex string. Any other value hides the notice.
        int i = listItem.exerciseStatus;
        if (i == 0) {
            viewHolder.exerciseLayout.setVisibility(View.VISIBLE);
            setStatusText(viewHolder, Color.parseColor("#FD672B"), "需要完成课后作业", R.drawable.exercise_undo);
            return;
        }
        if (i == 1) {
            viewHolder.exerciseLayout.setVisibility(View.VISIBLE);
            setStatusText(viewHolder, this.context.getResources().getColor(R.color.live_common_yellow_one), "待老师批改作业", R.drawable.exercise_correcting);
        } else if (i == 2) {
            viewHolder.exerciseLayout.setVisibility(View.VISIBLE);
            setStatusText(viewHolder, Color.parseColor("#45b7ff"), "课后作业已批改", R.drawable.exercise_correct);
        } else {
            viewHolder.exerciseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gives row 0 a top margin of the first dp value and every other row the second, converted to
     * pixels. For example, mode 1 passes 5 and 0, so row 0 gets dpToPx(5) and row 3 gets
     * dpToPx(0). The cast needs the view's layout params to be LinearLayout.LayoutParams, or it
     * throws ClassCastException.
     */
    public static void setTopMargin(int n, View view, int dpToPx, int dpToPx2) {
        Object[] objects = {new Integer(n), view, new Integer(dpToPx), new Integer(dpToPx2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] arrclass = {Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(objects, null, changeQuickRedirect2, true, 3069, arrclass, Void.TYPE).isSupported) {
            return;
        }
        if (n == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.topMargin = ScreenDensityUtil.dpToPx(dpToPx);
            view.setLayoutParams(layoutParams);
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.topMargin = ScreenDensityUtil.dpToPx(dpToPx2);
        view.setLayoutParams(layoutParams);
    }

    /**
     * n is the text color and n2 the icon resource id.
     */
    private void setStatusText(ViewHolder viewHolder, int n, String string2, int n2) {
        Object[] arrobject = {viewHolder, new Integer(n), string2, new Integer(n2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class<?>[] arrclass = {ViewHolder.class, Integer.TYPE, String.class, Integer.TYPE};
        if (PatchProxy.proxy(arrobject, this, changeQuickRedirect2, false, 3067, arrclass, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.exerciseText.setText(string2);
        viewHolder.exerciseText.setTextColor(n);
        viewHolder.exerciseIcon.setImageResource(n2);
    }

    /**
     * The casts require the item to be a ListItem and the holder to come from buildViewHolder;
     * anything else throws ClassCastException.
     */
    @Override
    public void bindView(int n, BaseListAdapter.ItemHolder itemHolder, Object object) {
        if (PatchProxy.proxy(new Object[]{new Integer(n), itemHolder, object}, this, changeQuickRedirect, false, 3072, new Class[]{Integer.TYPE, BaseListAdapter.ItemHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bindItem(n, (ViewHolder)itemHolder, (Studentcourselistv1.ListItem)object);
    }

    /**
     * Adds after the existing items; an empty list still triggers a refresh.
     */
    public void appendItems(List<Studentcourselistv1.ListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3062, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the held items; bindItem compares against this count to find the last row.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3063, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer)patchProxyResult.result;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int n) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 3070, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        // Goes through getItemAt, so an out-of-range position yields null instead of an exception.
        return this.getItemAt(n);
    }

    @Override
    public long getItemId(int n) {
        // The id is the position itself, so it names a row slot, not a particular course.
        return n;
    }

    public ViewHolder buildViewHolder(View view, int n) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(n)}, this, changeQuickRedirect, false, 3068, new Class[]{View.class, Integer.TYPE}, ViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (ViewHolder)patchProxyResult.result;
        }
        // Stores each looked-up row view in a new holder for bindItem to fill.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.titleText = (TextView)view.findViewById(R.id.title);
        viewHolder.teacherText = (TextView)view.findViewById(R.id.teacher);
        viewHolder.courseTypeText = (TextView)view.findViewById(R.id.act_tag1);
        viewHolder.seasonText = (TextView)view.findViewById(R.id.list_item_season_type);
        viewHolder.liveStatusText = (TextView)view.findViewById(R.id.listtime);
        viewHolder.lessonInfoText = (TextView)view.findViewById(R.id.butcount);
        viewHolder.statusIcon = (ImageView)view.findViewById(R.id.intro_status_icon);
        viewHolder.exerciseText = (TextView)view.findViewById(R.id.theme_course_after_class_status);
        viewHolder.exerciseIcon = (ImageView)view.findViewById(R.id.theme_course_after_class_status_icon);
        viewHolder.exerciseLayout = (RelativeLayout)view.findViewById(R.id.exercise_layout);
        viewHolder.topSpacer = view.findViewById(R.id.live_subject_list_head_spacer);
        viewHolder.bottomDivider = view.findViewById(R.id.live_subject_list_bottom_divider);
        return viewHolder;
    }

    public void bindItem(int n, ViewHolder viewHolder, Studentcourselistv1.ListItem listItem) {
        if (PatchProxy.proxy(new Object[]{new Integer(n), viewHolder, listItem}, this, changeQuickRedirect, false, 3065, new Class[]{Integer.TYPE, ViewHolder.class, Studentcourselistv1.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // First-row spacing depends on listMode; all later rows get zero.
        if (this.listMode == 0) {
            CourseListAdapter.setTopMargin(n, viewHolder.topSpacer, 10, 0);
        } else {
            CourseListAdapter.setTopMargin(n, viewHolder.topSpacer, 5, 0);
        }
        // The season label shows only when a season name exists and the item type is 2.
        if (!TextUtils.isEmpty(listItem.seasonName) && listItem.type == 2) {
            viewHolder.seasonText.setVisibility(View.VISIBLE);
            viewHolder.seasonText.setText(listItem.seasonName);
        } else {
            viewHolder.seasonText.setVisibility(View.GONE);
        }
        // The type label falls back from courseType to subjectOne, and it is cleared and hidden
        // when both are empty. The title is courseName in every branch, and a null name prints as
        // the text null.
        if (!TextUtils.isEmpty(listItem.courseType)) {
            viewHolder.courseTypeText.setVisibility(View.VISIBLE);
            viewHolder.courseTypeText.setText(listItem.courseType);
            viewHolder.titleText.setText(String.format("%s", listItem.courseName));
        } else if (!TextUtils.isEmpty(listItem.subjectOne)) {
            viewHolder.courseTypeText.setVisibility(View.VISIBLE);
            viewHolder.courseTypeText.setText(listItem.subjectOne);
            viewHolder.titleText.setText(String.format("%s", listItem.courseName));
        } else {
            viewHolder.courseTypeText.setText("");
            viewHolder.courseTypeText.setVisibility(View.GONE);
            viewHolder.titleText.setText(String.format("%s", listItem.courseName));
        }
        this.updateExerciseStatus(viewHolder, listItem);
        // The first layout needs listMode 0 and a non-null status. Otherwise the second layout
        // shows the lesson time and the lesson and video counts, and hides liveStatusText.
        if (this.listMode == 0 && listItem.status != null) {
            viewHolder.teacherText.setText(String.format("\u4e3b\u8bb2\u8001\u5e08\uff1a%s | \u5171%s\u8282\u8bfe", listItem.teacherName, listItem.lessonCnt));
            viewHolder.lessonInfoText.setText(listItem.nextLessonTime);
            // Only two status literals are handled. Any other status leaves the lessonInfoText
            // color, statusIcon and liveStatusText as an earlier bind of this holder set them.
            if (listItem.status.equals("\u76f4\u64ad\u4e2d")) {
                viewHolder.lessonInfoText.setTextColor(Color.parseColor("#FD672B"));
                viewHolder.statusIcon.setBackgroundResource(R.drawable.lesson_status_icon_living);
                viewHolder.liveStatusText.setVisibility(View.VISIBLE);
                viewHolder.liveStatusText.setText("\u6b63\u5728\u4e0a\u8bfe");
                viewHolder.liveStatusText.setTextColor(Color.parseColor("#FD672B"));
            } else if (listItem.status.equals("\u672a\u5f00\u59cb")) {
                viewHolder.statusIcon.setBackgroundResource(R.drawable.lesson_status_icon_finish);
                viewHolder.lessonInfoText.setTextColor(Color.parseColor("#999999"));
                viewHolder.liveStatusText.setVisibility(View.VISIBLE);
                viewHolder.liveStatusText.setText("\u8fd8\u672a\u5f00\u59cb");
                viewHolder.liveStatusText.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            viewHolder.teacherText.setText(String.format("\u4e3b\u8bb2\u8001\u5e08\uff1a%s | %s", listItem.teacherName, listItem.lessonTime));
            viewHolder.lessonInfoText.setText(String.format("\u5171%s\u8282\uff0c\u6709%s\u8282\u56de\u653e", listItem.lessonCnt, listItem.videoCnt));
            viewHolder.lessonInfoText.setTextColor(Color.parseColor("#999999"));
            viewHolder.statusIcon.setBackgroundResource(R.drawable.lesson_status_icon_finish);
            viewHolder.liveStatusText.setVisibility(View.GONE);
        }
        // The divider is hidden only on the last row: with 4 items, row 3 hides it and rows 0 to 2
        // show it.
        if (n == this.getCount() - 1) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
            return;
        }
        viewHolder.bottomDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseListAdapter.ItemHolder onCreateViewHolder(View view, int n) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(n)}, this, changeQuickRedirect, false, 3071, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ItemHolder.class);
        if (patchProxyResult.isSupported) {
            return (BaseListAdapter.ItemHolder)patchProxyResult.result;
        }
        return this.buildViewHolder(view, n);
    }

    public Studentcourselistv1.ListItem getItemAt(int n) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(n)}, this, changeQuickRedirect, false, 3064, new Class[]{Integer.TYPE}, Studentcourselistv1.ListItem.class);
        if (patchProxyResult.isSupported) {
            return (Studentcourselistv1.ListItem)patchProxyResult.result;
        }
        // Bounds check: with 3 items, positions 0 to 2 return items, and -1 or 3 return null.
        if (n >= 0 && n <= this.items.size() - 1) {
            return this.items.get(n);
        }
        return null;
    }

    public void setItems(List<Studentcourselistv1.ListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3061, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing and then adding replaces the contents in place, keeping the same list object.
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Holds one row's views in package-private fields that buildViewHolder fills.
     */
    public static class ViewHolder
    implements BaseListAdapter.ItemHolder {
        TextView courseTypeText;
        TextView exerciseText;
        ImageView exerciseIcon;
        RelativeLayout exerciseLayout;
        TextView liveStatusText;
        TextView lessonInfoText;
        TextView seasonText;
        ImageView statusIcon;
        TextView teacherText;
        TextView titleText;
        View topSpacer;
        View bottomDivider;

    }

}
